/*
 * Shows a like button for the other member of a video room, but only when that member's sex
 * differs from the current member's and the room has no conversation yet. showView must be called
 * first, because it stores the room and listener that the click handler and the shared
 * clickLaudCallback read later. A click reports loading through the listener, sends a like request
 * chosen by the current member's sex and records a praise event. The callback then clears loading,
 * saves the returned conversation id into the room, reports it and hides the button.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.daltavia.model.NewConversation
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils

import me.daltavia.growing.EventPraiseManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 视频房间中对异性嘉宾的点赞按钮
 */
class VideoLaudButton : LinearLayout {
    /**
     * Root returned by inflate: with this view passed as parent it is this view itself, and the
     * button is looked up from it.
     */
    private var view: View? = null
    private var currentMember: CurrentMember? = null
    private var videoRoom: VideoRoom? = null
    private var listener: OnClickViewListener? = null
    /**
     * Kept so the callback can check that the context still exists before it touches the view or
     * shows messages.
     */
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        view = LinearLayout.inflate(context, me.daltavia.R.layout.daltavia_view_video_laud_btn, this)
        currentMember = CurrentMember.mine(context)
        mContext = context
        // Stays hidden until showView decides whether the button applies.
        visibility = View.GONE
    }

    fun showView(videoRoom: VideoRoom?, listener: OnClickViewListener?) {
        // Hides the button when there is no room, no member, or a member of the same sex. The
        // early return leaves any room and listener from an earlier call in place.
        if (videoRoom?.member == null || videoRoom.member.sex == currentMember!!.sex) {
            visibility = View.GONE
            return
        }

        this.videoRoom = videoRoom
        this.listener = listener

        val conversationId = videoRoom.conversation_id
        // Any non-zero id counts as already lauded. For example, conversation_id 42 hides the
        // button, while 0 shows it with the like text and style.
        val hasLauded = if (conversationId == 0) false else true
        if (!hasLauded) {
            setButtonByType(hasLauded)
        }

        visibility = if (hasLauded) View.GONE else View.VISIBLE
    }

    private fun setButtonByType(hasLauded: Boolean) {
        var buttonText = "点赞"
        var buttonBackground = me.daltavia.R.drawable.daltavia_selector_large_btn
        if (hasLauded) {
            buttonText = "发消息"
            buttonBackground = me.daltavia.R.drawable.daltavia_selector_radius_gray_btn2
        }
        view!!.findViewById<Button>(me.daltavia.R.id.laudButton).text = buttonText
        view!!.findViewById<Button>(me.daltavia.R.id.laudButton).setBackgroundResource(buttonBackground)
        view!!.findViewById<Button>(me.daltavia.R.id.laudButton).setOnClickListener {
            if (hasLauded) {
                CommonUtils.gotoConversation(context, videoRoom!!.conversation_id)
            } else {
                listener?.onLoading(View.VISIBLE)
                // A sex of 0 sends maleLike and any other value sends feLike. Both pass false and
                // share one callback.
                if (currentMember!!.sex == 0) {
                    MiApi.getInstance().maleLike(videoRoom!!.member!!.member_id, false).enqueue(clickLaudCallback)
                } else {
                    MiApi.getInstance().feLike(videoRoom!!.member!!.member_id, false).enqueue(clickLaudCallback)
                }

                EventPraiseManager.instance.gioEventPraise(context, EventPraiseManager.PraiseScene.LIVE_VIDEO)
            }
        }
    }

    private val clickLaudCallback = object : Callback<NewConversation> {
        override fun onResponse(call: Call<NewConversation>, response: Response<NewConversation>) {
            // Skips all UI work when the context no longer exists, such as when the screen closed
            // while the request was in flight.
            if (AppUtils.contextExist(mContext)) {
                listener?.onLoading(View.GONE)
                if (response.isSuccessful) {
                    val conversation = response.body()
                    // With a null body only the loading state is cleared, and the button stays
                    // visible for another try.
                    conversation?.let {
                        // Writing the id back means a later showView with this same room sees it
                        // as lauded and keeps the button hidden.
                        videoRoom!!.conversation_id = conversation.id
                        listener?.onLaudSuccess(conversation.id)
                        visibility = View.GONE
                    }
                } else {
                    // On a non-2xx response the error is shown from the response, and the button
                    // stays visible.
                    MiApi.makeText(context, response)
                }
            }
        }

        override fun onFailure(call: Call<NewConversation>, t: Throwable) {
            if (AppUtils.contextExist(mContext)) {
                listener?.onLoading(View.GONE)
                MiApi.makeExceptionText(context, "请求失败", t)
            }
        }
    }

    interface OnClickViewListener {
        fun onLaudSuccess(conversationId: Int)
        fun onLoading(visibility: Int)
    }
}
