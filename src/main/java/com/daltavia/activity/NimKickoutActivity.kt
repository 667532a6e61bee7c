/*
 * Exists only to host a CustomDialog that cannot be cancelled, and finishes when that dialog is
 * dismissed. The dialog shows the kick-out time read from preferences and offers re-login or
 * logout. showDialog starts the activity only when the application reports no existing instance,
 * so repeated kick-outs show a single prompt.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elvavik.MiApplication
import com.elvavik.utils.PrefUtils
import com.elvavik.view.CustomDialog
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NimLiveUtils

/**
 * 账号在其他设备登录（IM 被踢）提示：重新登录或退出
 */
class NimKickoutActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no stored time, the message simply shows no time.
        val time = PrefUtils.getString(this, "netease_im_kick_out_time", "")
        val dialog = CustomDialog(this, CustomDialog.DialogType.CONFIRM_NO_TITLE, object : CustomDialog.CustomDialogCallback {
            override fun onPositiveBtnClick(dialog: CustomDialog) {
                NimLiveUtils.doLiveLogin(applicationContext)
            }

            override fun onNegativeBtnClick(dialog: CustomDialog) {
                AppUtils.logout(this@NimKickoutActivity)
            }
        })
        // The back key can't dismiss the dialog, so the member has to choose. Any dismissal
        // finishes the activity.
        dialog.setCancelable(false)
        dialog.setOnDismissListener { finish() }
        dialog.textContent.text = "你的账号于${time}在其他设备登录，如非本人操作，请重新登录"
        dialog.btnPositive.text = "重新登录"
        dialog.btnNegative.text = "退出"
    }

    companion object {
        fun showDialog(context: Context) {
            // This lookup is what keeps a second kick-out from stacking another prompt.
            if ((context.applicationContext as MiApplication).getActivity(NimKickoutActivity::class.java) == null) {
                context.startActivity(Intent(context, NimKickoutActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
