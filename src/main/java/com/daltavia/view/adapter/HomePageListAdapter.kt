/*
 * Feeds a RecyclerView with one fixed header row of four category tabs followed by one row per
 * V2Member, so adapter positions are shifted by one against the list. onCreateViewHolder picks the
 * layout from getItemViewType, and onBindViewHolder sends header holders to initTabItem and member
 * holders to initNormalItem with the list index. Member rows are rebound on recycled views, so
 * each visibility, image and text is set on every bind. Taps open activities directly or go to the
 * registered ClickListener, and most of them also record a StatUtil count.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.daltavia.activity.LiveLoveListActivity
import com.daltavia.activity.RecommondActivity
import com.daltavia.model.LiveStatus
import com.daltavia.model.V2Member
import com.daltavia.utils.NimLiveUtils
import com.daltavia.view.LiveClassifyTabView
import com.daltavia.view.WaveView

import me.daltavia.R

/**
 * Adapter positions map to the list as position minus one. For example, a list of 5 members gives
 * 6 rows, and row 3 shows list[2].
 */
class HomePageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val TAG = HomePageListAdapter::class.java.simpleName
    private var context: Context? = null
    private var list: ArrayList<V2Member>? = null
    private val NORMAL_ITEM_VIEW_TYPE = 1
    /**
     * Position 0 gets this type, which keeps it apart from NORMAL_ITEM_VIEW_TYPE's 1.
     */
    private var TAB_ITEM_VIEW_TYPE = 0
    private var listener: ClickListener? = null
    /**
     * Stores the first header holder that is bound. While it is set, initTabItem skips all tab
     * setup.
     */
    private var tabHolder: TabViewHolder? = null
    /**
     * Read once in the constructor from the styled attributes, with a translucent background color
     * as the fallback.
     */
    private var waveColor: Int = 0

    /**
     * Callbacks for member-row taps. The position passed is the list index, not the adapter
     * position.
     */
    interface ClickListener {
        fun onLike(targetId: String?, position: Int)

        fun gotoMemberDetail(targetId: String?, position: Int)

        fun onSendMsg(conversationId: Int)
    }

    constructor() {

    }

    /**
     * The list is kept by reference, so a caller that changes it has to notify the adapter itself.
     */
    constructor(context: Context, list: ArrayList<V2Member>) {
        this.list = list
        this.context = context

        // Passing null attrs means the values come only from the theme and the defaults. The
        // TypedArray must be recycled after reading, as done below.
        val a = context.obtainStyledAttributes(null, R.styleable.LiveAvatarView, 0, 0)
        waveColor = a.getColor(7,
                ContextCompat.getColor(context, R.color.daltavia_bg_translucent_color3))
        a.recycle()
    }

    fun setListener(listener: ClickListener?) {
        this.listener = listener
    }

    /**
     * Only adapter position 0 is the tab header; every other position is a member row, whatever
     * the list holds.
     */
    override fun getItemViewType(position: Int): Int {

        return if (position == 0) {
            TAB_ITEM_VIEW_TYPE
        } else {
            NORMAL_ITEM_VIEW_TYPE
        }
    }

    // One extra row for the tab header at position 0
    override fun getItemCount(): Int {
        return list!!.size + 1
    }

    /**
     * Both layouts are inflated with attachToRoot false, so the RecyclerView itself adds the view
     * to the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        if (viewType == TAB_ITEM_VIEW_TYPE) {
            val homeTabView = LayoutInflater.from(context).inflate(R.layout.daltavia_view_home_top_tab, parent, false)
            holder = TabViewHolder(homeTabView)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.daltavia_view_home_page_list, parent, false)
            holder = MyViewHolder(view)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position check and the type check must both pass. A holder of the wrong type for a
        // position is left unbound.
        if (position == 0 && holder is TabViewHolder) {
            initTabItem(holder)
        } else if (holder is MyViewHolder) {
            // The offset turns the adapter position into a list index, because the header uses
            // adapter position 0.
            initNormalItem(holder, position - 1)
        }
    }

    /**
     * Labels, images and click handlers are set only while tabHolder is null. A later bind, even
     * with a different holder instance, does not change anything.
     */
    private fun initTabItem(holder: TabViewHolder) {
        Logger.i(TAG, "initTabItem :: tabHolder = " + tabHolder)
        if (tabHolder == null) {
            tabHolder = holder

            (holder.v.findViewById(R.id.videoTabView) as LiveClassifyTabView).setView("http://img.cdn.example/banner/home/video.png",
                    R.drawable.daltavia_icon_home_page_video, "视频相亲")
            (holder.v.findViewById(R.id.audioTabView) as LiveClassifyTabView).setView("http://img.cdn.example/banner/home/room.png",
                    R.drawable.daltavia_icon_home_page_more_video, "多人交友")
            (holder.v.findViewById(R.id.privateTabView) as LiveClassifyTabView).setView("http://img.cdn.example/banner/home/private_video.png",
                    R.drawable.daltavia_icon_home_page_private_video, "专属相亲")
            (holder.v.findViewById(R.id.recommendTabView) as LiveClassifyTabView).setView("http://img.cdn.example/banner/home/meet.png",
                    R.drawable.daltavia_icon_home_page_recommond, "偶遇")

            (holder.v.findViewById(R.id.videoTabView) as LiveClassifyTabView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The Intent is built even when context is null, but it is only started when
                    // context is non-null. The stat count is recorded in either case.
                    val intent = Intent(context, LiveLoveListActivity::class.java)
                    intent.putExtra("liveType", "video")
                    intent.putExtra("title", "视频相亲")
                    if (context != null) {
                        context!!.startActivity(intent)
                    }
                    StatUtil.count(context, "click_home_video", "page_home")
                }
            })

            (holder.v.findViewById(R.id.audioTabView) as LiveClassifyTabView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(context, LiveLoveListActivity::class.java)
                    intent.putExtra("liveType", "live")
                    intent.putExtra("title", "多人交友")
                    if (context != null) {
                        context!!.startActivity(intent)
                    }
                    StatUtil.count(context, "click_home_live", "page_home")
                }
            })

            (holder.v.findViewById(R.id.privateTabView) as LiveClassifyTabView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(context, LiveLoveListActivity::class.java)
                    intent.putExtra("liveType", "video")
                    intent.putExtra("title", "专属相亲")
                    intent.putExtra("unVisible", true)
                    if (context != null) {
                        context!!.startActivity(intent)
                    }
                    StatUtil.count(context, "click_home_private_video", "page_home")
                }
            })

            (holder.v.findViewById(R.id.recommendTabView) as LiveClassifyTabView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // This tab opens a different activity and passes no extras.
                    val intent = Intent(context, RecommondActivity::class.java)
                    if (context != null) {
                        context!!.startActivity(intent)
                    }
                    StatUtil.count(context, "click_home_recommond", "page_home")
                }
            })
        }
    }

    /**
     * Sets every child view on each call, because recycled rows would otherwise keep state from
     * the member shown before.
     */
    private fun initNormalItem(holder: MyViewHolder, position: Int) {
        val member = list!![position]
        // The live status is captured here, so the row click handler below uses the value from
        // bind time.
        val liveStatus = member?.live_status
        ImageDownloader.getInstance().loadCirCle(context, holder.v.findViewById(R.id.img_avatar) as ImageView, member?.avatar_url, R.drawable.daltavia_img_avatar_bg)
        (holder.v.findViewById(R.id.text_name) as TextView).text = member?.nickname

        // Locations longer than 7 characters are cut to 7 plus "...". A 10-character city becomes
        // 7 characters followed by "...", and exactly 7 characters stay as they are.
        var location = member?.locationWithCity
        if (!TextUtils.isEmpty(location) && location!!.length > 7) {
            location = location.substring(0, 7) + "..."
        } else {
            location = member?.locationWithCity
        }

        (holder.v.findViewById(R.id.text_baseinfo) as TextView).text = "${member?.age} | $location"
        (holder.v.findViewById(R.id.text_praise) as TextView).visibility = if (member != null && member!!.like_me) View.VISIBLE else View.GONE
        (holder.v.findViewById(R.id.img_vip) as ImageView).visibility = if (member != null && member!!.vip) View.VISIBLE else View.GONE
        (holder.v.findViewById(R.id.text_monologue) as TextView).visibility = View.GONE

        // The monologue wins when its status is 0 and it is non-empty. Otherwise the relationship
        // proposal content is used. Both are cut to 13 characters plus "..." when longer than 13.
        if (member != null && !member.vip) {
            if (member.monologue_status == 0 && !TextUtils.isEmpty(member.monologue)) {
                (holder.v.findViewById(R.id.text_monologue) as TextView).text = if (member.monologue.length <= 13) member.monologue else (member.monologue.substring(0, 13) + "...")
                (holder.v.findViewById(R.id.text_monologue) as TextView).visibility = View.VISIBLE
            } else if (member.relationship_proposal != null) {
                val relationship_proposal = member.relationship_proposal
                if (!TextUtils.isEmpty(relationship_proposal!!.getContent())) {
                    (holder.v.findViewById(R.id.text_monologue) as TextView).text = if (relationship_proposal.getContent().length <= 13) relationship_proposal.getContent() else relationship_proposal.getContent().substring(0, 13) + "..."
                    (holder.v.findViewById(R.id.text_monologue) as TextView).visibility = View.VISIBLE
                }
            }
        }

        (holder.v.findViewById(R.id.layout_like) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (member != null && member!!.conversation_id == 0) {
                    if (listener != null) {
                        listener!!.onLike(member!!.id, position)
                    }
                } else {
                    if (listener != null) {
                        listener!!.onSendMsg(member!!.conversation_id)
                    }
                }
            }
        })

        (holder.v.findViewById(R.id.image_like) as ImageView).setImageResource(if (member != null && member!!.conversation_id == 0) R.drawable.daltavia_icon_like else R.drawable.daltavia_icon_send_msg)
        (holder.v.findViewById(R.id.text_like) as TextView).text = if (member != null && member!!.conversation_id == 0) "点赞" else "发消息"

        // Districts longer than 4 characters are cut to 4 plus "... " with a trailing space, so
        // "ABCDEF" shows as "ABCD... ". An empty district hides both the city icon and the text.
        var district = member?.current_location?.district
        if (!TextUtils.isEmpty(district)) {
            district = if (district!!.length > 4) district.substring(0, 4) + "... " else district
            (holder.v.findViewById(R.id.text_location_city) as TextView).text = district
            (holder.v.findViewById(R.id.img_city) as ImageView).visibility = View.VISIBLE
            (holder.v.findViewById(R.id.text_location_city) as TextView).visibility = View.VISIBLE
        } else {
            (holder.v.findViewById(R.id.img_city) as ImageView).visibility = View.GONE
            (holder.v.findViewById(R.id.text_location_city) as TextView).visibility = View.GONE
        }

        (holder.v.findViewById(R.id.img_online) as ImageView).visibility = View.VISIBLE
        // The icon is made visible first, then given a shape for online values 1 or 2. Any other
        // value, or a null member, hides it again.
        if (member != null && member!!.online == 1) {
            (holder.v.findViewById(R.id.img_online) as ImageView).setImageResource(R.drawable.daltavia_shape_online_1)
        } else if (member != null && member!!.online == 2) {
            (holder.v.findViewById(R.id.img_online) as ImageView).setImageResource(R.drawable.daltavia_shape_online_2)
        } else {
            (holder.v.findViewById(R.id.img_online) as ImageView).visibility = View.GONE
        }

        // The drawables default to the multi-person room style. A ROOM scene whose simple
        // description matches changes only the status background. A VIDEO_ROOM scene replaces all
        // three drawables, and a matching private description within it replaces them once more.
        if (liveStatus != null && liveStatus.is_live) {
            // Resource ids are chosen first and applied once after the branches, so later checks
            // override earlier ones.
            var live_background = R.drawable.daltavia_icon_home_page_more_video2
            var avatar_live_background = R.drawable.daltavia_icon_home_page_more_video3
            var avatar_background = R.drawable.daltavia_shape_avatar_bg2
            if (liveStatus.isCurrentSceneType(LiveStatus.SceneType.ROOM) && liveStatus.containsSimpleDesc("语音相亲")) {
                live_background = R.drawable.daltavia_icon_audio_blind_date
            }

            if (liveStatus.isCurrentSceneType(LiveStatus.SceneType.VIDEO_ROOM)) {
                live_background = R.drawable.daltavia_icon_home_page_video2
                avatar_live_background = R.drawable.daltavia_icon_home_page_video3
                avatar_background = R.drawable.daltavia_shape_avatar_bg
                if (liveStatus.containsSimpleDesc("私密相亲")) {
                    live_background = R.drawable.daltavia_icon_home_page_private_video2
                    avatar_live_background = R.drawable.daltavia_icon_home_page_private_video3
                    avatar_background = R.drawable.daltavia_shape_avatar_bg3
                }
            }

            (holder.v.findViewById(R.id.img_live_status) as ImageView).setBackgroundResource(live_background)
            (holder.v.findViewById(R.id.img_avatar_live_status) as ImageView).setImageResource(avatar_live_background)
            (holder.v.findViewById(R.id.layout_avatar_bg) as RelativeLayout).setBackgroundResource(avatar_background)
            (holder.v.findViewById(R.id.img_live_status) as ImageView).visibility = View.VISIBLE
            (holder.v.findViewById(R.id.img_avatar_live_status) as ImageView).visibility = View.VISIBLE
            (holder.v.findViewById(R.id.iconLiving) as WaveView).setColor(R.color.mi_color_text_dark)
            (holder.v.findViewById(R.id.iconLiving) as WaveView).visibility = View.VISIBLE
            (holder.v.findViewById(R.id.layout_like) as LinearLayout).visibility = View.GONE
        } else {
            (holder.v.findViewById(R.id.img_live_status) as ImageView).visibility = View.GONE
            (holder.v.findViewById(R.id.img_avatar_live_status) as ImageView).visibility = View.GONE
            (holder.v.findViewById(R.id.layout_avatar_bg) as RelativeLayout).setBackgroundResource(0)
            (holder.v.findViewById(R.id.iconLiving) as WaveView).visibility = View.GONE
            (holder.v.findViewById(R.id.layout_like) as LinearLayout).visibility = View.VISIBLE
        }

        (holder.v.findViewById(R.id.layout_item) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            // Live members go straight into their room through NimLiveUtils. Everyone else goes to
            // the listener's detail callback with the list index. Each path counts a different
            // stat.
            override fun onClick(v: View) {
                if (liveStatus?.is_live == true) {
                    NimLiveUtils.startLiveOrVideoRoom(context, liveStatus)
                    StatUtil.count(context, "click_blinddate_live", "page_home")
                } else {
                    if (listener != null) {
                        listener!!.gotoMemberDetail(member?.id, position)
                    }

                    StatUtil.count(context, "click_member_detail", "page_home")
                }

            }
        })
    }

    /**
     * Keeps only the row's root view. Children are looked up with findViewById on every bind.
     */
    private class MyViewHolder(var v: View) : RecyclerView.ViewHolder(v)

    /**
     * Holds the header view that initTabItem stores in tabHolder.
     */
    private class TabViewHolder(var v: View) : RecyclerView.ViewHolder(v)
}
