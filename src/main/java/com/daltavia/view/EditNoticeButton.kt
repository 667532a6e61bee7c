/*
 * A labelled view that builds a dialog for editing a video room's notice and sends the new text to
 * the server. The positive button trims the input and passes it to putVideoNotice. putVideoNotice
 * checks the room id and the length rule, then enqueues the request. The async callback shows a
 * toast and reports success through LiveVideoClickListener; it sends errors to MiApi helpers.
 */
package com.daltavia.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.elvavik.common.CommonUtils
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.view.CustomDialog
import com.daltavia.interfaces.LiveVideoClickListener
import com.daltavia.model.live.VideoRoom

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditNoticeButton : RelativeLayout {
    private var view: View? = null
    private var editDialog: CustomDialog? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        view = inflate(context, R.layout.daltavia_view_laughter, this)
        view!!.findViewById<TextView>(R.id.text).text = "公告"
    }

    fun showEditNoticeDialog(context: Context?, videoRoom: VideoRoom?, listener: LiveVideoClickListener) {
        // A new dialog is built only when none exists or the previous one is not showing, so an
        // open dialog keeps its typed text.
        if (editDialog == null || !editDialog!!.isShowing) {
            editDialog = CustomDialog(getContext(), CustomDialog.DialogType.EDIT, object : CustomDialog.CustomDialogCallback {
                override fun onNegativeBtnClick(dialog: CustomDialog) {

                }

                override fun onPositiveBtnClick(dialog: CustomDialog) {
                    if (dialog.editTextContent != null && dialog.editTextContent.text != null) {
                        // The trim lambda removes leading and trailing characters up to the space
                        // character, so a blank entry becomes an empty notice.
                        putVideoNotice(videoRoom!!.room_id,
                                dialog.editTextContent.text.toString().trim { it <= ' ' }, listener)
                    }
                }
            })
            editDialog!!.textHeader.text = "编辑公告"
            // An existing notice prefills the field and moves the cursor to its end; otherwise
            // only the hint is set.
            if (videoRoom != null && !TextUtils.isEmpty(videoRoom.notice)) {
                editDialog!!.editTextContent.setText(videoRoom.notice)
                editDialog!!.editTextContent.setSelection(videoRoom.notice.length)
            } else {
                editDialog!!.editTextContent.hint = "至少23个字(上传空内容，即为关闭公告)"
            }
        }
        // Reattached on every call, including when an open dialog is reused. It hides the keyboard
        // only when the passed context is an Activity.
        editDialog!!.setOnDismissListener {
            if (context is Activity) CommonUtils.hintSoftInput(context, editDialog!!.editTextContent)
        }
    }

    /**
     * 修改直播间公告
     */
    private fun putVideoNotice(roomId: String?, notice: String?, listener: LiveVideoClickListener?) {
        // Without a room id no request is made and no message is shown.
        if (TextUtils.isEmpty(roomId)) return
        // Empty text is allowed through and sent as is. Non-empty text shorter than 23 characters
        // is refused: "hello" (5) shows the toast and returns, while a 23-character notice is
        // sent.
        if (!TextUtils.isEmpty(notice) && notice!!.length < 23) {
            val toast: Toast = Toast.makeText(context, "请重新输入，至少23个字", Toast.LENGTH_SHORT)
            toast.show()
            VdsAgent.showToast(toast)
            return
        }
        MiApi.getInstance().putVideoNotice(roomId, notice).enqueue(object : Callback<VideoRoom> {
            override fun onResponse(call: Call<VideoRoom>, response: Response<VideoRoom>) {
                if (response.isSuccessful) {
                    val toast: Toast = Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                    // The parsed body is forwarded to the listener and may be null.
                    listener?.putVideoNoticeSuccess(response.body())
                } else {
                    // A non-2xx response is turned into a message by MiApi.
                    MiApi.makeText(context, response)
                }
            }

            override fun onFailure(call: Call<VideoRoom>, t: Throwable) {
                // Network or conversion failures reach here instead of onResponse.
                MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }
}
