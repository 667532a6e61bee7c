/*
 * Binds LikedMeMember records into rows, each pairing a cupid with a guest member and a creation
 * date. The cupid half fills the left avatar and a matchmaker badge. The guest half fills the
 * guest avatar, nickname, an age-and-city line and a VIP icon. Each half falls back to defaults
 * when its object is null. Tapping the cupid avatar opens the cupid's detail page and tapping the
 * row opens the guest's page. Both are tagged with statPage and the record's video room id, if
 * any, and counted through StatUtil.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elvavik.common.CommonUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.StatUtil
import com.daltavia.model.LikedMeMember
import kotlinx.android.synthetic.main.yidui_item_blind_date_record.view.*

import me.daltavia.R

class BlindDateRecordAdapter(private val context: Context, private val likedMeList: ArrayList<LikedMeMember>, private val statPage: String?) : RecyclerView.Adapter<BlindDateRecordAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.daltavia_item_blind_date_record, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        initItem(holder, position)
    }

    override fun getItemCount(): Int = likedMeList.size

    inner class MyViewHolder(var v: View) : RecyclerView.ViewHolder(v)

    private fun initItem(holder: MyViewHolder, position: Int) {
        val likeMeMember = likedMeList[position]
        //Cupid操作
        val cupid = likeMeMember.cupid
        if (null != cupid) {
            ImageDownloader.getInstance().loadCirCle(context, holder.v.avatarImage, cupid.avatar_url, R.drawable.daltavia_img_avatar_bg)
            // The badge uses the male matchmaker drawable when sex is 0 and guanrenzheng for any
            // other value. It is shown only when is_matchmaker is true.
            holder.v.cupidIcon.setImageResource(if (cupid.sex == 0) R.drawable.daltavia_icon_male_matchmaker else R.drawable.guanrenzheng)
            holder.v.cupidIcon.visibility = if (cupid.is_matchmaker) View.VISIBLE else View.GONE
        } else {
            holder.v.avatarImage.setImageResource(R.drawable.daltavia_img_avatar_bg)
            holder.v.cupidIcon.visibility = View.GONE
        }
        //Guest操作
        val member = likeMeMember.member
        if (null != member) {
            ImageDownloader.getInstance().loadCirCle(context, holder.v.guestAvatarImage, member.avatar_url, R.drawable.daltavia_img_avatar_bg)
            holder.v.nickname.text = member.nickname
            val age = member.age
            val city = member.location
            // The line needs both parts. Age 28 with location "Hangzhou" gives "28 | Hangzhou",
            // while age 0 or an empty location gives "" and the info line is hidden.
            val yearInfo = if (age == 0) "" else if (TextUtils.isEmpty(city)) "" else "$age | $city"
            if (TextUtils.isEmpty(yearInfo)) {
                holder.v.infoText.text = ""
                holder.v.infoText.visibility = View.GONE
            } else {
                holder.v.infoText.text = yearInfo
                holder.v.infoText.visibility = View.VISIBLE
            }
            holder.v.vipIcon.visibility = if (member.is_vip) View.VISIBLE else View.GONE
        } else {
            holder.v.guestAvatarImage.setImageResource(R.drawable.daltavia_img_avatar_bg)
            holder.v.nickname.text = ""
            holder.v.infoText.text = ""
            holder.v.vipIcon.visibility = View.GONE
        }
        //Date
        holder.v.dateText.text = if (TextUtils.isEmpty(likeMeMember.created_at)) "" else likeMeMember.created_at

        //点击事件委托
        holder.v.avatarImage.setOnClickListener {
            if (null != cupid) {
                // room_id is read with a safe call, so a record without video_room passes null
                // instead of throwing.
                CommonUtils.gotoMemberDetailWithPageId(context, cupid.id, statPage, null, likeMeMember.video_room?.room_id)
                StatUtil.count(context, "click_member_detail", statPage)
            }
        }

        holder.v.itemLayout.setOnClickListener {
            // Rows with no guest member ignore taps, and nothing is counted for them.
            if (null != member) {
                CommonUtils.gotoMemberDetailWithPageId(context, member.id, statPage, null, likeMeMember.video_room?.room_id)
                StatUtil.count(context, "click_member_detail", statPage)
            }
        }
    }
}
