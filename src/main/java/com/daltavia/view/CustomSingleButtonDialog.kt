/*
 * Builds a one-button dialog whose avatar, text and button are filled in by setPerfectInfoView
 * after construction. The chosen Model decides both the button label and which screen the click
 * opens. The click handler records a statistic, starts the activity and then informs the optional
 * callback. The companion helper creates, shows and fills a phone-verification dialog in one call.
 */
package com.daltavia.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.elvavik.UploadAvatarActivity
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.StatUtil
import com.daltavia.activity.PhoneAuthActivity
import com.daltavia.activity.VideoCertificationActivity
import com.daltavia.utils.AppUtils
import me.daltavia.R

/**
 * Asks the member to complete the profile (avatar, video or phone verification) with one button
 * that closes the dialog and opens the matching screen.
 */
class CustomSingleButtonDialog(context: Context, private val callback: CustomSingleButtonDialogCallback?) : Dialog(context, R.style.mi_custom_dialog) {

    enum class Model {
        UPLOAD_AVATAR, PICTURE_AUTH, PHONE_AUTH
    }

    interface CustomSingleButtonDialogCallback {
        fun onBtnClick(dialog: CustomSingleButtonDialog)
    }

    init {
        setContentView(R.layout.daltavia_dialog_single_button)
    }

    /**
     * statPage names the page in the click statistic; null sends the bare action.
     */
    fun setPerfectInfoView(avatarUrl: String?, content: String?, statPage: String?, model: Model) {
        val avatar = findViewById<ImageView>(R.id.avatar)
        // An empty or null avatarUrl hides the avatar instead of loading it, as in the phone
        // helper, which passes null.
        avatar.visibility = if (TextUtils.isEmpty(avatarUrl)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageDownloader.getInstance().loadCirCle(context, avatar, avatarUrl, R.drawable.daltavia_img_avatar_bg)
        }
        findViewById<TextView>(R.id.contentText).text = content
        val button = findViewById<Button>(R.id.singleButton)
        button.text = when (model) {
            Model.UPLOAD_AVATAR -> "上传头像"
            Model.PICTURE_AUTH -> "去视频认证"
            Model.PHONE_AUTH -> "去手机认证"
        }
        // The dialog is dismissed before the screen starts, and the callback runs only after the
        // activity has been started.
        button.setOnClickListener {
            dismiss()
            when (model) {
                Model.UPLOAD_AVATAR -> {
                    // Each case sends its own statistic key with statPage before launching its
                    // screen.
                    StatUtil.count(context, "click_upload_avatar", statPage)
                    context.startActivity(Intent(context, UploadAvatarActivity::class.java))
                }
                Model.PICTURE_AUTH -> {
                    StatUtil.count(context, "click_auth_video", statPage)
                    context.startActivity(Intent(context, VideoCertificationActivity::class.java))
                }
                Model.PHONE_AUTH -> {
                    StatUtil.count(context, "click_phone_validate", statPage)
                    context.startActivity(Intent(context, PhoneAuthActivity::class.java))
                }
            }
            callback?.onBtnClick(this)
        }
    }

    companion object {
        fun showPhoneAuthDialog(context: Context, content: String?, statPage: String?) {
            // Returns without creating a dialog when AppUtils.contextExist rejects the context.
            if (!AppUtils.contextExist(context)) {
                return
            }
            // No callback is passed, so a click only records the statistic and opens the phone
            // screen.
            val dialog = CustomSingleButtonDialog(context, null)
            dialog.show()
            dialog.setPerfectInfoView(null, content, statPage, Model.PHONE_AUTH)
        }
    }
}
