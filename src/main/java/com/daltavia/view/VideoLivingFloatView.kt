/*
 * Shows an entry bar in a conversation when the other side is live. The layout is inflated on the
 * first live conversation and reused afterwards. showView hides both the inner layout and this
 * view when there is no target conversation, no live status, or a status that is not live.
 * Otherwise it fills in the live description and the target member's nickname and avatar, and
 * wires a click that opens the live or video room and counts the click.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.StatUtil
import com.daltavia.model.NewConversation
import com.daltavia.utils.NimLiveUtils

import me.daltavia.R

/**
 * 会话中显示对方正在直播的入口条
 */
class VideoLivingFloatView : RelativeLayout {

    private var mView: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        visibility = View.GONE
    }

    /**
     * 对方在直播时显示入口，点击进入直播间
     */
    fun showView(conversation: NewConversation) {
        if (conversation.target_conversation == null
                || conversation.live_status == null || !conversation.live_status!!.is_live) {
            // Uses ?. because the layout is inflated only on the first live conversation, so mView
            // can still be null here.
            mView?.findViewById<RelativeLayout>(R.id.layout)?.visibility = View.GONE
            visibility = View.GONE
            return
        }

        if (mView == null) {
            // Inflated once with this view as parent, so later calls reuse the same children.
            mView = RelativeLayout.inflate(context, R.layout.daltavia_view_top_team_video, this)
        }

        mView!!.findViewById<RelativeLayout>(R.id.layout).visibility = View.VISIBLE
        visibility = View.VISIBLE
        mView!!.findViewById<TextView>(R.id.text_nickname).text =
                if (TextUtils.isEmpty(conversation.live_status!!.desc)) "相亲中" else conversation.live_status!!.desc
        mView!!.findViewById<TextView>(R.id.text_team_name).text =
                conversation.target_conversation!!.member!!.nickname
        mView!!.findViewById<TextView>(R.id.text_right).text = "立即进入"
        ImageDownloader.getInstance().loadCirCle(context, mView!!.findViewById<ImageView>(R.id.avatar),
                conversation.target_conversation!!.member!!.avatar_url, R.drawable.daltavia_img_avatar_bg)
        mView!!.findViewById<RelativeLayout>(R.id.layout).setOnClickListener {
            // The listener captures this conversation and is replaced on each showView call, so a
            // click always uses the latest live status.
            NimLiveUtils.startLiveOrVideoRoom(context, conversation.live_status)
            StatUtil.count(context, "click_enter_viedo_room", "conversation_detail")
        }
    }
}
