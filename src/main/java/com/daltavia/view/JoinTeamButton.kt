/*
 * Join-group button for a video room. It hides itself when the room has no team and otherwise
 * shows a joined (disabled) or join (enabled) state from the team's is_team_member. Tapping the
 * join state opens a JoinTeamVideoDialog that is created once and reused. The dialog's success
 * callback switches the button to the joined state.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.elvavik.utils.StatUtil
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.live.VideoRoom

import kotlinx.android.synthetic.main.yidui_view_join_team_btn.view.*

import me.daltavia.R

class JoinTeamButton : RelativeLayout {
    private var view: View? = null
    private var dialog: JoinTeamVideoDialog? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Inflated into this layout. Every later joinTeamBtn access goes through view, so init
        // must run before showView.
        view = View.inflate(context, R.layout.daltavia_view_join_team_btn, this)
        view!!.joinTeamBtn.text = "加群"
        visibility = View.VISIBLE
    }

    fun showView(videoRoom: VideoRoom?) {
        if (videoRoom?.team == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // Captured when showView runs. The click listener checks this snapshot, not the team's
            // current value.
            val hasAdded = videoRoom.team.is_team_member
            if (hasAdded) {
                view!!.joinTeamBtn.text = "已加群"
                view!!.joinTeamBtn.isEnabled = false
            } else {
                view!!.joinTeamBtn.text = "加群"
                view!!.joinTeamBtn.isEnabled = true
            }
            // Replaced on each showView call, so a tap uses the room from the latest call.
            view!!.joinTeamBtn.setOnClickListener {
                if (!hasAdded) {
                    // 点击【加群】按钮
                    StatUtil.count(context, "click_join_team", "page_live_video_room")
                    showJoinTeamDialog(videoRoom)
                }
            }
        }
    }

    private fun showJoinTeamDialog(videoRoom: VideoRoom) {
        // The dialog and its callback are created only on the first tap, and later taps reuse
        // them.
        if (null == dialog) {
            dialog = JoinTeamVideoDialog(context, object : ApiRequestCallBack<Any> {
                override fun onSuccess(data: Any) {
                    view!!.joinTeamBtn.text = "已加群"
                    view!!.joinTeamBtn.isEnabled = false
                }

                override fun onError(error: String) {
                }

                override fun onEnd() {
                }

                override fun onStart() {
                }
            })
        }
        dialog?.show()
        // Called after show on every tap, so the reused dialog gets the room passed this time.
        dialog?.setParams(videoRoom, videoRoom.team)
    }
}
