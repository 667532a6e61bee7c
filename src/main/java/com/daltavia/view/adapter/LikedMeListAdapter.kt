/*
 * Shows a list of LikedMeMember entries in a RecyclerView, one row per entry, built from the
 * daltavia_item_friends_list layout. onCreateViewHolder inflates a row and onBindViewHolder passes
 * it to initItem. initItem finds each child view by id and fills it from the entry's member, or
 * blanks it when member is null. Tapping a row opens that member's detail page and records a stat
 * under statPage. The adapter only reads likedMeList by position and never changes it, so the
 * caller must notify the adapter after changing the list.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.common.CommonUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.StatUtil
import com.daltavia.activity.VisitorRecordActivity
import com.daltavia.model.LikedMeMember
import com.daltavia.view.EmojiconTextView

import me.daltavia.R

/**
 * statPage is passed unchanged to StatUtil.count on each row tap and may be null.
 */
class LikedMeListAdapter(private val context: Context, private val likedMeList: ArrayList<LikedMeMember>, private val statPage: String?) : RecyclerView.Adapter<LikedMeListAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.daltavia_item_friends_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        initItem(holder, position)
    }

    override fun getItemCount(): Int {
        return likedMeList.size
    }

    /**
     * 初始化样式
     */
    private fun initItem(holder: MyViewHolder, position: Int) {
        // position comes from RecyclerView and stays within likedMeList, because getItemCount
        // returns the list's size.
        val likedMeMember = likedMeList[position]
        val member = likedMeMember.member

        // Views are reset in the null branch because recycled rows would otherwise keep showing an
        // earlier entry's values.
        if (member != null) {
            ImageDownloader.getInstance().loadCirCle(context, (holder.v.findViewById<View>(R.id.avatarImage) as ImageView),
                    member.avatar_url, R.drawable.daltavia_img_avatar_bg)

            (holder.v.findViewById<View>(R.id.nickname) as TextView).text = member.nickname

            // The monologue is blanked when it is empty, when it equals the literal "保密", or when
            // monologue_status is anything but 0. For example, status 1 blanks a filled monologue.
            if (TextUtils.isEmpty(member.monologue) || "保密" == member.monologue || member.monologue_status != 0) {
                (holder.v.findViewById<View>(R.id.chatText) as EmojiconTextView).text = ""
            } else {
                (holder.v.findViewById<View>(R.id.chatText) as EmojiconTextView).text = member.monologue
            }

            val age = member.age
            val location = member.location
            val infoText: String
            // Age and location are both needed. Age 25 with location "A" gives "25 | A", while age
            // 0 or an empty location gives an empty string.
            infoText = if (age == 0) {
                ""
            } else if (TextUtils.isEmpty(location)) {
                ""
            } else {
                "$age | $location"
            }
            // An empty info line uses GONE so the view takes no space in the row.
            if (TextUtils.isEmpty(infoText)) {
                (holder.v.findViewById<View>(R.id.infoText) as TextView).text = ""
                (holder.v.findViewById<View>(R.id.infoText) as TextView).visibility = View.GONE
            } else {
                (holder.v.findViewById<View>(R.id.infoText) as TextView).text = infoText
                (holder.v.findViewById<View>(R.id.infoText) as TextView).visibility = View.VISIBLE
            }

            (holder.v.findViewById<View>(R.id.vipIcon) as ImageView).visibility = if (member.is_vip) View.VISIBLE else View.GONE
        } else {
            (holder.v.findViewById<View>(R.id.avatarImage) as ImageView).setImageResource(R.drawable.daltavia_img_avatar_bg)
            (holder.v.findViewById<View>(R.id.nickname) as TextView).text = ""
            (holder.v.findViewById<View>(R.id.chatText) as EmojiconTextView).text = ""
            (holder.v.findViewById<View>(R.id.infoText) as TextView).text = ""
            (holder.v.findViewById<View>(R.id.vipIcon) as ImageView).visibility = View.GONE
        }

        (holder.v.findViewById<View>(R.id.dateText) as TextView).text = if (TextUtils.isEmpty(likedMeMember.created_at)) "" else likedMeMember.created_at

        (holder.v.findViewById<View>(R.id.itemLayout) as RelativeLayout).setOnClickListener {
            // member is captured at bind time. For a null member the tap does nothing, and no stat
            // is counted either.
            if (member != null) {
                // The page name is "page_moment" only when the hosting context is a
                // VisitorRecordActivity; otherwise null is passed on.
                val pageName = if (context is VisitorRecordActivity) "page_moment" else null
                CommonUtils.gotoMemberDetail(context, member.id, pageName)
                StatUtil.count(context, "click_member_detail", statPage)
            }
        }
    }

    /**
     * Holds only the row view. initItem calls findViewById on it for every child on each bind.
     */
    inner class MyViewHolder(var v: View) : RecyclerView.ViewHolder(v)
}
