/*
 * Builds a room's message input bar that forwards taps on its gift, close, rose-packet and edit
 * areas to a ClickListener, and it hosts a single-rose combo button. It can share the room as a
 * mini program by packing room and member details into a Base64 path handed to ShareFriendsModule.
 * For members registered within the last 24 hours it loops a hint animation on the single-rose
 * count, and a counter in preferences caps how many view instances start that hint. Attaching the
 * view resumes the loop and detaching cancels it.
 */
package com.daltavia.view

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.daltavia.activity.module.ShareFriendsModule
import com.daltavia.model.Configuration
import com.daltavia.model.ShareFriendsData
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.YDHandler
import java.util.Date
import kotlinx.android.synthetic.main.yidui_view_msg_input.view.*
import me.daltavia.R

class RoomMsgInputView : RelativeLayout, View.OnClickListener {

    companion object {
        val TAG: String = RoomMsgInputView.javaClass.simpleName
    }

    private var configuration: Configuration? = null

    var mView: View? = null

    /**
     * Set once this view instance has bumped the stored hint counter, so the counter rises at most
     * once per instance.
     */
    var hasStartAnim = false

    private var inputMethodManager: InputMethodManager? = null

    private var listener: ClickListener? = null

    private var shareFriendsModule: ShareFriendsModule? = null

    private var currentMember: CurrentMember? = null

    private var mHandler: YDHandler = YDHandler(Looper.getMainLooper())

    /**
     * Runs on the main looper. When the stored count is 0, 1 or 2 it shows the hint, bumps the
     * count the first time it runs in this instance, and reposts itself. At 3 only the instance
     * that wrote 3 keeps looping; any other instance hides the hint and does not repost. For
     * example, a fourth view finds 3 with hasStartAnim false and hides the hint.
     */
    private var mRunnable: Runnable = object : Runnable {
        override fun run() {
            val count = PrefUtils.getInt(context, "single_rose_effect_count", 0)
            if (count < 3 || (count == 3 && hasStartAnim)) {
                mView!!.single_rose_count.visibility = View.VISIBLE
                mView!!.single_rose_count.startAnimation(AnimationUtils.loadAnimation(context, R.anim.daltavia_anim_singlerose_count))
                if (!hasStartAnim) {
                    PrefUtils.putInt(context, "single_rose_effect_count", count + 1)
                    hasStartAnim = true
                }
                repeatSingleRoseAnim()
            } else {
                mView!!.single_rose_count.visibility = View.GONE
            }
        }
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        mView = View.inflate(context, R.layout.daltavia_view_msg_input, this)
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mView!!.findViewById<ImageView>(R.id.btnGift).setOnClickListener(this)
        mView!!.findViewById<ImageView>(R.id.btnClose).setOnClickListener(this)
        mView!!.rosePacketBtn.setOnClickListener(this)
        mView!!.layout_editText.setOnClickListener(this)
        // Combo taps on the single-rose button are forwarded to the listener as onClickSingleRose.
        mView!!.btnSingleRose.setView(null, 31, object : SingleRepeatClickView.RepeatClickListener {
            override fun onRepeatClick() {
                listener?.onClickSingleRose()
            }
        })

        // Configuration is read once here and later used to build the share description.
        configuration = PrefUtils.getConfig(context)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnGift -> listener?.onClickGift()
            R.id.btnClose -> listener?.onClickClose()
            R.id.rosePacketBtn -> listener?.onClickRosePack()
            R.id.layout_editText -> listener?.onClickEdit()
        }
    }

    fun getShareFriendsLayout(): LinearLayout? {
        return mView?.findViewById(R.id.shareFriendsLayout)
    }

    fun shareMiniProgram(mContext: Context, videoRoom: VideoRoom?) {

        Logger.i("LiveVideoActivity2", "setShareFriendsLayout :: videoRoomId = ${videoRoom?.room_id}")

        // Nothing is shared when the room or its id is missing or empty.
        if (!com.elvavik.notification.utils.TextUtils.isEmpty(videoRoom?.room_id)) {
            val shareFriendsData = ShareFriendsData()
            shareFriendsData.share_type = ShareFriendsData.ShareType.MINI_PROGRAM

            // The member is loaded once and cached for later shares.
            if (currentMember == null) {
                currentMember = CurrentMember.mine(mContext)
            }

            // The room id, member id and invite code, plus the share type and scene codes, are
            // inserted as given, without URL encoding.
            val sharePath = "/pages/video-rooms/show?id=${videoRoom!!.room_id}&from=${currentMember!!
                    .id}&inviteCode=${currentMember!!.invite_code}&shareType=${ShareFriendsModule.PathShareType
                    .APP_TO_MINI.value}&shareScene=${ShareFriendsModule.PathShareScene.VIDEOROOM.value}"

            // NO_WRAP keeps the encoded path on one line so it fits in a single query parameter.
            val encodeSharePath = android.util.Base64.encodeToString(sharePath.toByteArray(), android.util.Base64.NO_WRAP)

            shareFriendsData.mini_program_path = "/pages/video-rooms/video-rooms?sharePath=$encodeSharePath"

            val desc = videoRoom.getShareFriendsDesc(configuration)

            shareFriendsData.title = desc

            shareFriendsData.description = desc

            shareFriendsData.image_url = CommonUtils.getImageUrlWithResize(videoRoom.getGuestOrCupidAvatar())

            // The module is created with the context of the first share and reused after that.
            if (shareFriendsModule == null) {
                shareFriendsModule = ShareFriendsModule(mContext)
            }

            shareFriendsModule!!.setShareScene(ShareFriendsModule.PathShareScene.VIDEOROOM)

            shareFriendsModule!!.shareWithTypeAndLoadBitmap(shareFriendsData)
        }
    }

    fun setClickListener(listener: ClickListener?) {
        this.listener = listener
    }

    /**
     * Relies on mView, which both constructors inflate; the count is passed straight to the
     * single-rose button.
     */
    fun repeatClickGift(counts: Int) {
        mView!!.findViewById<SingleRepeatClickView>(R.id.btnSingleRose).showRepeatClick(counts)
    }

    /**
     * Every callback has an empty default, so a listener overrides only the taps it needs.
     */
    interface ClickListener {
        fun onClickClose() {}
        fun onClickGift() {}
        fun onClickEdit() {}
        fun onClickRosePack() {}
        fun onClickSingleRose() {}
    }

    fun getCloseView(): View? {
        return mView!!.findViewById<LinearLayout>(R.id.layout_close)
    }

    fun getRedPackView(): View? {
        return mView!!.findViewById<LinearLayout>(R.id.layout_rose_pack)
    }

    fun getSingleRoseView(): ImageView? {
        return mView!!.btnSingleRose.findViewById(R.id.repeatClickImage)
    }

    fun startSingleRoseAnim() {
        // 只在注册24小时内的用户出现
        val member = CurrentMember.mine(context)
        if (member == null || TextUtils.isEmpty(member.register_at)) {
            return
        }

        val today = Date().time
        // register_at is read as seconds since the epoch and multiplied by 1000 to compare with
        // milliseconds; a non-numeric value throws NumberFormatException.
        val register_at = member.register_at!!.toLong()
        // 24 * 3600 * 1000 is 86,400,000 ms, which fits in an Int; at exactly 24 hours the hint
        // still starts.
        if (today - (register_at * 1000) <= 24 * 3600 * 1000) {
            repeatSingleRoseAnim()
        }
    }

    /**
     * 单次动画结束后，2000毫秒后，重复动画
     *
     */
    fun repeatSingleRoseAnim() {
        mHandler.postDelayedThrottled(mRunnable, 2000)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the loop after reattaching only if this instance already started the hint,
        // because detaching removed the pending runnable.
        if (hasStartAnim) {
            repeatSingleRoseAnim()
        }
    }

    override fun onDetachedFromWindow() {
        // Removing the runnable stops the loop from updating a view that is no longer attached.
        mHandler.removeCallbacks(mRunnable)
        super.onDetachedFromWindow()
    }
}
