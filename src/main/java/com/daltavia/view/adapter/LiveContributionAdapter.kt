/*
 * Binds a ranked list of room contributions into rows, each showing the member's nickname,
 * circular avatar, age and location, and their consume_record amount. Rank comes only from list
 * order: the first three positions get a red amount and a rank badge, and the others get a gray
 * amount and a hidden badge. Tapping a row opens the member's detail page and logs a stat event.
 * Both calls use a page label picked from the type given to setType.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.common.CommonUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.StatUtil
import com.daltavia.model.live.RoomContribution
import com.daltavia.view.ContributionListDialog

import java.util.ArrayList

import me.daltavia.R

/**
 * 送礼物排行榜适配器
 *
 */
class LiveContributionAdapter(var context: Context?, var list: ArrayList<RoomContribution>) : RecyclerView.Adapter<LiveContributionAdapter.ViewHolder>() {
    /**
     * Null until setType is called. Any value other than VIDEO, including null, makes clicks
     * report "page_live_love_room".
     */
    private var type: ContributionListDialog.RoomType? = null

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with no parent, so the layout_* attributes on the row's root view are not
        // applied against the RecyclerView.
        val view = View.inflate(context, R.layout.daltavia_item_live_contrebution, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        val member = list[position].member

        itemView.findViewById<TextView>(R.id.nickname).text = member.nickname
        ImageDownloader.getInstance().loadCirCle(itemView.context, itemView.findViewById(R.id.avatar), member.avatar_url, R.drawable.daltavia_img_avatar_bg)
        // For age 25 and location "L", this gives "25岁 | L".
        itemView.findViewById<TextView>(R.id.baseInfo).text = member.age.toString() + "岁 | " + member.location

        // Index 0–2 turns red and every later index gray. Both branches are set so that a recycled
        // row does not keep the wrong color.
        itemView.findViewById<TextView>(R.id.rose_amount).setTextColor(itemView.resources.getColor(if (position < 3) R.color.mi_primary_red_color else R.color.mi_text_gray_color))

        itemView.findViewById<TextView>(R.id.rose_amount).text = list[position].consume_record.toString()

        // Positions from 3 onward get resource 0, which clears any badge left from a recycled
        // top-three row.
        itemView.findViewById<ImageView>(R.id.image_rank).setImageResource(when (position) {
            0 -> R.drawable.daltavia_icon_contribution_first
            1 -> R.drawable.daltavia_icon_contribution_second
            2 -> R.drawable.daltavia_icon_contribution_third
            else -> 0
        })
        // INVISIBLE rather than GONE keeps the badge's space, so lower-ranked rows stay aligned
        // with the top three.
        itemView.findViewById<ImageView>(R.id.image_rank).visibility = if(position < 3) View.VISIBLE else View.INVISIBLE

        itemView.findViewById<ImageView>(R.id.image_rank).visibility = when (position) {
            0 -> View.VISIBLE
            1 -> View.VISIBLE
            2 -> View.VISIBLE
            else -> View.INVISIBLE
        }

        // Set again on every bind because rows are recycled. The listener captures this position's
        // member.
        itemView.findViewById<RelativeLayout>(R.id.layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // type is read when the click happens, not at bind time, so a later setType still
                // affects rows that are already shown.
                CommonUtils.gotoMemberDetail(itemView.context, member.member_id, if(ContributionListDialog.RoomType.VIDEO == type) "page_live_video_room" else "page_live_love_room")
                StatUtil.count(itemView.context, "click_contribution_member_detail",  if(ContributionListDialog.RoomType.VIDEO == type) "page_live_video_room" else "page_live_love_room")
            }

        })
    }


    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Does not notify the adapter; the new type only matters for clicks made afterwards.
     */
    fun setType(type: ContributionListDialog.RoomType?) {
        this.type = type
    }

}
