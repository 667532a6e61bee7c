/*
 * Checks the IM client status and, when it is neither logged in nor logging in, shows a confirm
 * dialog offering a retry. Confirming stops and then restarts the live, and cancelling does
 * nothing.
 */
package com.daltavia.activity

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.elvavik.view.CustomDialog
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NimLiveUtils

class ShowError408Runnable(private val activity: LiveBaseActivity) : Runnable {
    override fun run() {
        if (NIMClient.getStatus() != StatusCode.LOGINED && NIMClient.getStatus() != StatusCode.LOGINING) {
            // The dialog is skipped if the activity's context no longer exists.
            if (AppUtils.contextExist(activity.context)) {
                val dialog = CustomDialog(activity.context, CustomDialog.DialogType.CONFIRM_NO_TITLE,
                        object : CustomDialog.CustomDialogCallback {
                            override fun onPositiveBtnClick(dialog: CustomDialog) {
                                // Stop runs before start so the restart begins from a stopped
                                // live.
                                activity.stopLive()
                                activity.startLive()
                            }

                            override fun onNegativeBtnClick(dialog: CustomDialog) {
                            }
                        })
                dialog.show()
                // The message is filled in after show() and combines an offline notice, the error
                // text for code 408 and a retry prompt.
                val textContent = dialog.textContent
                textContent.text = "您可能已离线\n" + NimLiveUtils.getErrorMessage(408) + "\n点击确定重试"
            }
        }
    }
}
