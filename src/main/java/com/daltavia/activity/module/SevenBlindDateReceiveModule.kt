/*
 * Shows a dialog that cannot be cancelled for an incoming video date invite, sends the accept or
 * reject choice to the server, and acts on the invite status the server returns. The dialog's
 * buttons call acceptOrRejectSevenInvite, which puts the pressed button into a loading state
 * through setLoadVisibility around an asynchronous Retrofit call. needRoses is set while the
 * dialog is built and read later in the response handler, so the gift reported on success depends
 * on the config read when the dialog was shown. All three methods share the dialog field.
 */
package com.daltavia.activity.module

import android.content.Context
import android.view.View
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.activity.LiveActivity
import com.daltavia.model.RoomInviteInfo
import com.daltavia.model.SevenInviteMessage
import com.daltavia.model.live.Gift
import com.daltavia.model.live.Room
import com.daltavia.utils.AppUtils
import com.daltavia.view.CustomAcceptDialog

import me.daltavia.R
import me.daltavia.growing.EventToMicSpeakerManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 收到视频约会邀请后，选择是否接受的弹窗
 */
class SevenBlindDateReceiveModule(private val context: Context, private val listener: OnClickViewListener?) {

    /**
     * The tag is LiveActivity's simple class name, so log lines from this module appear under that
     * activity's tag.
     */
    private val TAG = LiveActivity::class.java.simpleName

    // 是否接受视频邀请 - 接受按钮ID
    private val ACCEPT_STATUS = 1
    // 是否接受视频邀请 - 拒绝按钮ID
    private var REJECT_STATUS = 0

    /**
     * Read once at construction; its sex decides the rose text, whether a gift is built, and the
     * wording of the too-late toast.
     */
    private val currentMember = CurrentMember.mine(context)

    /**
     * Stays 0 unless a sex 0 member sees a positive configured count; nothing in this class resets
     * it, so a value set while building one dialog remains for later ones.
     */
    private var needRoses = 0 // 红玫瑰数量

    /**
     * Kept so that an invite arriving while a dialog is showing is ignored, and so
     * setLoadVisibility can reach the dialog's buttons.
     */
    private var sevenBlindDateAcceptDialog: CustomAcceptDialog? = null

    /**
     * 显示是否接受视频约会邀请的弹窗
     */
    fun showSevenBlindDateAcceptDialog(sevenInviteMessage: SevenInviteMessage?) {
        Logger.i(TAG, "SevenBlindDateReceiveModule -> showSevenBlindDateAcceptDialog :: sevenInviteMessage = $sevenInviteMessage")
        // Context 存在时再弹出弹窗
        if (AppUtils.contextExist(context) && sevenInviteMessage != null && sevenInviteMessage.room_invite_id != 0) {
            // A new dialog is built only when none exists or the previous one is no longer
            // showing; otherwise this invite is dropped.
            if (sevenBlindDateAcceptDialog == null || !(sevenBlindDateAcceptDialog?.isShowing!!)) {
                // Both callbacks capture this invite's room_invite_id; pressing a button only
                // starts the request and does not dismiss the dialog here.
                sevenBlindDateAcceptDialog = CustomAcceptDialog(context, object : CustomAcceptDialog.CustomAcceptDialogCallback {
                    override fun onNegativeBtnClick(dialog: CustomAcceptDialog) {
                        acceptOrRejectSevenInvite(sevenInviteMessage.room_invite_id, REJECT_STATUS)
                        StatUtil.count(context, "click_reject_video_invite", "page_live_love_room")
                    }

                    override fun onPositiveBtnClick(dialog: CustomAcceptDialog) {
                        acceptOrRejectSevenInvite(sevenInviteMessage.room_invite_id, ACCEPT_STATUS)
                        StatUtil.count(context, "click_accept_video_invite", "page_live_love_room")
                    }
                })
                // Tags the mic speaker manager with the invite-dialog type before the dialog
                // appears.
                EventToMicSpeakerManager.instance.setOnMicType(EventToMicSpeakerManager.OnMicType.SEVEN_INVITE_DIALOG)
                sevenBlindDateAcceptDialog?.let {
                    it.show()
                    VdsAgent.showDialog(it)
                }
                // Set after show so the back key and outside touches cannot close the dialog; the
                // user has to choose.
                sevenBlindDateAcceptDialog?.setCancelable(false)
                val presenterSex = sevenInviteMessage.room?.presenter
                // A presenter with sex 0 gives "月老"; any other sex, or a missing presenter, gives
                // "红娘". The label fills the description string.
                val dialogDesc = if (presenterSex != null && presenterSex.sex == 0) "月老" else "红娘"
                // Dialog 提示 - 是否接受请求视频约会
                sevenBlindDateAcceptDialog?.setContentText(context.getString(R.string.live_video_invite_dialog_desc, dialogDesc))
                // For sex 0 members the text is rebuilt and switches to the rose-cost string when
                // the configured count is positive; for example, a count of 5 sets needRoses to 5
                // and shows 5 in the text.
                if (currentMember.sex == 0) {
                    var contentText = context.getString(R.string.live_video_invite_dialog_desc, dialogDesc)
                    val mConfiguration = PrefUtils.getConfig(context)
                    // 后台配置视频约会消耗玫瑰数量
                    if (mConfiguration != null && mConfiguration.room_video_rose_count > 0) {
                        needRoses = mConfiguration.room_video_rose_count
                        contentText = context.getString(R.string.live_video_dialog_consume_roses, dialogDesc, needRoses)
                    }
                    // Dialog 提示 - 配置了玫瑰数量时提示需要消耗的玫瑰
                    sevenBlindDateAcceptDialog?.setContentText(contentText)
                }
            }
        }
    }

    /**
     * 接受 / 拒绝视频约会邀请
     */
    private fun acceptOrRejectSevenInvite(inviteId: Int, status: Int) {
        // While loading, the pressed button is unclickable, which stops repeat taps on it; the
        // other button stays clickable.
        setLoadVisibility(status, View.VISIBLE)
        Logger.i(TAG, "SevenBlindDateReceiveModule -> acceptOrRejectSevenInvite :: room invite id = $inviteId, status = $status")
        // The callback runs later; both branches clear the loading state first, then check that
        // the context still exists before touching the UI.
        MiApi.getInstance().acceptOrRejectSevenInvite(inviteId, status).enqueue(object : Callback<Room> {

            override fun onFailure(call: Call<Room>?, t: Throwable?) {
                setLoadVisibility(status, View.GONE)
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }

            override fun onResponse(call: Call<Room>?, response: Response<Room>?) {
                setLoadVisibility(status, View.GONE)
                if (AppUtils.contextExist(context)) {
                    // An unsuccessful response is shown through MiApi.makeText; a successful one
                    // with a null body or null room_invite shows nothing.
                    if (response != null && response.isSuccessful) {
                        val mRoom = response.body()
                        if (mRoom?.room_invite != null) {
                            // REFUSE returns silently, while SUCCESS and NO_ROSE_ACCEPT return
                            // after handling; any other status falls through to the too-late
                            // toast.
                            when (mRoom.room_invite.status) {
                                // 邀请已被拒绝
                                RoomInviteInfo.Status.REFUSE -> {
                                    return
                                }
                                // 接受成功
                                RoomInviteInfo.Status.SUCCESS -> {
                                    var presentedId: String? = null
                                    var gift: Gift? = null
                                    // With needRoses at 5, a sex 0 member gets a gift named 玫瑰花
                                    // with price 1 and count 5, plus the presenter's id; otherwise
                                    // both values passed on are null.
                                    if (currentMember.sex == 0 && needRoses > 0) {
                                        presentedId = mRoom?.presenter?.id
                                        gift = Gift()
                                        gift.name = "玫瑰花"
                                        gift.price = 1
                                        gift.count = needRoses
                                    }
                                    listener?.onAcceptSuccess(mRoom, gift, presentedId)
                                    return
                                }
                                // 玫瑰不足，跳转购买
                                RoomInviteInfo.Status.NO_ROSE_ACCEPT -> {
                                    // Sends the user to buy roses, passing a statistics tag
                                    // string.
                                    CommonUtils.gotoBuyRose(context, "click_accept_video_invite_no_rose%page_live_love_room")
                                    return
                                }
                                // 其他状态
                                else -> {
                                }
                            }
                            // Toast 提示 - 机会被别人抢走了
                            val toast = Toast.makeText(context, if (currentMember.sex == 0) "手慢了，机会被别人抢走了" else "手慢了，别人先你一步", Toast.LENGTH_SHORT)
                            toast.show()
                            VdsAgent.showToast(toast)
                        }
                    } else {
                        MiApi.makeText(context, response)
                    }
                }
            }
        })
    }

    /**
     * 点击按钮时的 Loading
     */
    private fun setLoadVisibility(buttonType: Int, visibility: Int) {
        Logger.i(TAG, "SevenBlindDateReceiveModule -> setLoadVisibility :: buttonType = $buttonType, visibility = $visibility")
        // Maps the status back to a button: 0 to the negative button, 1 to the positive one; any
        // other value does nothing. A button is unclickable exactly while its loading view is
        // VISIBLE.
        when (buttonType) {
            REJECT_STATUS -> {
                sevenBlindDateAcceptDialog?.negativeButton?.setLoadVisibility(visibility)
                sevenBlindDateAcceptDialog?.negativeButton?.isClickable = visibility != View.VISIBLE
            }
            ACCEPT_STATUS -> {
                sevenBlindDateAcceptDialog?.positiveButton?.setLoadVisibility(visibility)
                sevenBlindDateAcceptDialog?.positiveButton?.isClickable = visibility != View.VISIBLE
            }
        }
    }

    /**
     * Called only on a SUCCESS status; gift and memberId are null unless the rose cost applied.
     */
    interface OnClickViewListener {
        fun onAcceptSuccess(room: Room?, gift: Gift?, memberId: String?)
    }
}
