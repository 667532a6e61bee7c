/*
 * A video-room button labelled either "加好友" (add friend) or "发消息" (send message) for one target
 * member, hidden for an empty id or the user's own id. showView stores the listener, sets the
 * label and makes a silent member-info request. A click clears hasInit, shows loading and requests
 * again with showSendGift set. A successful click request opens the chat if the member can receive
 * messages, and otherwise asks the listener for the gift dialog. memberId, hasInit and the
 * button's current label form the state shared by these methods.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.daltavia.model.V2Member
import com.daltavia.utils.AppUtils
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 视频房间内的加好友/发消息按钮组件
 */
class VideoAddFriendButton : LinearLayout {
    private val TAG = VideoAddFriendButton::class.java.simpleName
    /**
     * Kept so the network callbacks can check the context still exists before touching the UI or
     * showing toasts.
     */
    private var mContext: Context? = null
    private var view: View? = null
    private var currentMember: CurrentMember? = null
    /**
     * The target whose relation is loaded; it stays empty until setButtonByType receives a
     * non-empty id.
     */
    private var memberId = ""
    private var listener: OnClickViewListener? = null
    /**
     * Set true after a successful member response. While it is true, getMemberRelation makes no
     * request, so only a click clears it for a fresh check.
     */
    private var hasInit = false

    interface OnClickViewListener {
        fun onLoading(visibility: Int)
        fun onShowSendGiftDialog(memberId: String?)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        view = inflate(context, R.layout.daltavia_view_video_laud_btn, this)
        currentMember = CurrentMember.mine(context)
        mContext = context
        view!!.findViewById<Button>(R.id.laudButton).text = "加好友"
        visibility = View.GONE
    }

    fun showView(targetId: String?, listener: OnClickViewListener?) {
        // An empty or own id hides the button and returns before the listener is replaced.
        if (TextUtils.isEmpty(targetId) || targetId == currentMember?.id) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        this.listener = listener
        // Passing false keeps an existing "send message" label only when the target is unchanged;
        // the request then runs without loading or dialogs.
        setButtonByType(false, targetId)
        getMemberRelation(false)
    }

    /**
     * Label rules: a new target resets to add friend, true forces send message, and false keeps
     * whatever label is shown. For example, "发消息" for the same target with false stays "发消息". The
     * click listener is reassigned on each call.
     */
    fun setButtonByType(hasFriend: Boolean, targetId: String?) {
        if (TextUtils.isEmpty(targetId)) {
            return
        }
        if (targetId != memberId) {
            view!!.findViewById<Button>(R.id.laudButton).text = "加好友"
        }
        // Updated only after the comparison above, so that comparison sees the previous target.
        memberId = targetId ?: ""
        var text = "加好友"
        if (!hasFriend) {
            text = if (view!!.findViewById<Button>(R.id.laudButton).text == "发消息") "发消息" else "加好友"
        } else {
            text = "发消息"
        }
        view!!.findViewById<Button>(R.id.laudButton).text = text
        view!!.findViewById<Button>(R.id.laudButton).setBackgroundResource(R.drawable.daltavia_selector_large_btn)
        view!!.findViewById<Button>(R.id.laudButton).setOnClickListener {
            hasInit = false
            listener?.onLoading(View.VISIBLE)
            getMemberRelation(true)
        }
    }


    /**
     * 获取对方用户信息，判断能否直接发消息
     */
    fun getMemberRelation(showSendGift: Boolean) {
        if (!hasInit) {
            MiApi.getInstance()
                    .getMemberInfo(memberId, "video_room", null)
                    .enqueue(object : Callback<V2Member> {
                        override fun onFailure(call: Call<V2Member>, t: Throwable) {
                            // Failures show an error only for click-started requests; the initial
                            // request from showView fails silently.
                            if (AppUtils.contextExist(mContext) && showSendGift) {
                                MiApi.makeExceptionText(mContext, "请求失败", t)
                                listener?.onLoading(View.GONE)
                            }
                        }

                        override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                            if (AppUtils.contextExist(mContext)) {
                                if (showSendGift) {
                                    listener?.onLoading(View.GONE)
                                }
                                if (response.isSuccessful) {
                                    val member = response.body()
                                    hasInit = true
                                    // A null body counts as unable to send a message.
                                    setButtonByType(member != null && member.canSendMessage(), memberId)
                                    if (showSendGift) {
                                        // 能发消息则进入会话，否则打开送礼弹窗
                                        if (member != null && member.canSendMessage()) {
                                            if (view!!.findViewById<Button>(R.id.laudButton).text == "加好友") {
                                                Toast.makeText(mContext, "已申请好友", Toast.LENGTH_SHORT).show()
                                            }
                                            // Opens the chat with the current memberId.
                                            CommonUtils.gotoConversationWithChat(mContext, memberId)
                                        } else {
                                            // Members who cannot be messaged get the gift dialog
                                            // instead, chosen by the listener.
                                            listener?.onShowSendGiftDialog(memberId)
                                        }
                                    }
                                } else {
                                    // An unsuccessful response leaves hasInit false, so the next
                                    // showView or click requests again; an error is shown only on
                                    // the click path.
                                    if (showSendGift) {
                                        MiApi.makeErrorText(mContext, response)
                                    }
                                }
                            }
                        }

                    })
        }
    }
}
