/*
 * A single shared instance that prepares a confirm dialog for entering a private blind-date room
 * and sends the entry application. The dialog field lives only until the dialog is dismissed, and
 * while one is showing, later calls return at once. Confirming calls apply, which posts the room
 * id and reports the result with a toast or the server's error text.
 */
package com.daltavia.activity.module

import android.content.Context
import android.widget.Toast
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.view.CustomDialog
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 私密相亲房间（错误码 50047）：弹窗申请进入
 */
class ApplyPrivateBlindDateModule private constructor() {
    private var dialog: CustomDialog? = null

    fun showApplyPrivateBlindDateDialog(context: Context, roomId: String?) {
        // Returns early for an empty room id, a context that no longer exists, or a dialog already
        // on screen.
        if (TextUtils.isEmpty(roomId) || !AppUtils.contextExist(context) || dialog?.isShowing == true) {
            return
        }
        dialog = CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, object : CustomDialog.CustomDialogCallback {
            override fun onPositiveBtnClick(dialog: CustomDialog) {
                apply(context, roomId!!)
            }

            override fun onNegativeBtnClick(dialog: CustomDialog) {
            }
        })
        // Clearing the field on dismiss lets the next call build a fresh dialog.
        dialog?.setOnDismissListener { dialog = null }
        dialog?.textContent?.text = "这是私密相亲房间，申请通过后才能进入"
        dialog?.btnPositive?.text = "申请进入"
    }

    private fun apply(context: Context, roomId: String) {
        MiApi.getInstance().applyPrivateBlindDate(roomId).enqueue(object : Callback<VideoRoom> {
            override fun onResponse(call: Call<VideoRoom>, response: Response<VideoRoom>) {
                // Results that arrive after the context is gone are dropped.
                if (!AppUtils.contextExist(context)) {
                    return
                }
                if (response.isSuccessful) {
                    Toast.makeText(context, "申请已发送，请等待通过", Toast.LENGTH_SHORT).show()
                } else {
                    MiApi.makeText(context, response)
                }
            }

            override fun onFailure(call: Call<VideoRoom>, t: Throwable) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }

    companion object {
        private val INSTANCE = ApplyPrivateBlindDateModule()

        fun getInstance() = INSTANCE
    }
}
