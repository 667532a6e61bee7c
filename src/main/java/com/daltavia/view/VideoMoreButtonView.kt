/*
 * A pop-up panel of extra buttons for a live room, which fades its inner baseLayout in or out.
 * setVisibilityWithAnim toggles the panel based on its current visibility. Opening makes the panel
 * visible before the animation starts, while closing hides it only when the close animation ends.
 * refreshView wires the self-choose and edit-notice buttons to the given room and listener, and
 * each of those clicks also closes the panel.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.daltavia.interfaces.LiveVideoClickListener
import com.daltavia.model.live.VideoRoom

/**
 * 直播间点击更多时弹出的按钮视图
 */
class VideoMoreButtonView : RelativeLayout {

    private var view: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        view = View.inflate(context, me.daltavia.R.layout.daltavia_view_live_more_button, this)
        visibility = View.GONE
    }

    fun setVisibilityWithAnim() {
        // VISIBLE means close, while GONE or INVISIBLE means open. During a close animation the
        // panel is still VISIBLE, so a second tap starts another close.
        startAnimation(visibility != View.VISIBLE)
    }

    private fun startAnimation(open: Boolean) {
        if (open) {
            visibility = View.VISIBLE
        }
        val animation = AnimationUtils.loadAnimation(context, if (open) me.daltavia.R.anim.window_open_alpha_anim else me.daltavia.R.anim.window_close_alpha_anim)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // On close, the inner layout becomes INVISIBLE and the panel GONE only after the
                // fade, so the close animation stays on screen.
                if (!open) {
                    view!!.findViewById<LinearLayout>(me.daltavia.R.id.baseLayout).visibility = View.INVISIBLE
                    visibility = View.GONE
                }
                view!!.findViewById<LinearLayout>(me.daltavia.R.id.baseLayout).clearAnimation()
            }

            override fun onAnimationStart(animation: Animation) {
                if (open) {
                    view!!.findViewById<LinearLayout>(me.daltavia.R.id.baseLayout).visibility = View.VISIBLE
                }
            }
        })
        // Clearing first drops any running animation before the new one starts.
        view!!.findViewById<LinearLayout>(me.daltavia.R.id.baseLayout).clearAnimation()
        view!!.findViewById<LinearLayout>(me.daltavia.R.id.baseLayout).startAnimation(animation)
    }

    fun refreshView(context: Context, videoRoom: VideoRoom?, listener: LiveVideoClickListener?) {
        // A null room leaves any click listeners set by an earlier call unchanged.
        if (videoRoom != null) {
            view!!.findViewById<SelfChooseButton>(me.daltavia.R.id.selfChooseButton).setOnClickListener {
                // Without an invite_female or a listener, the click does nothing and the panel
                // stays open.
                if (videoRoom.invite_female != null && listener != null) {
                    view!!.findViewById<SelfChooseButton>(me.daltavia.R.id.selfChooseButton).letFemaleChoose(videoRoom.invite_female.video_invite_id, listener)
                    setVisibilityWithAnim()
                }
            }
            view!!.findViewById<EditNoticeButton>(me.daltavia.R.id.editNoticeButton).setOnClickListener {
                // Opens the notice dialog for this room, then closes the panel.
                view!!.findViewById<EditNoticeButton>(me.daltavia.R.id.editNoticeButton).showEditNoticeDialog(context, videoRoom, listener!!)
                setVisibilityWithAnim()
            }
        }
    }
}
