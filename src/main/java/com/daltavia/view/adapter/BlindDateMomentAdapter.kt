/*
 * Binds LiveStatus entries into rows that show a member's avatar, nickname and relation text,
 * followed by either a live badge or a plain description. The badge image depends on the scene
 * type and on phrases in the simple description. When a member is present, tapping the avatar
 * opens member detail. Tapping the whole row enters the live or video room if the entry is live
 * and otherwise opens member detail. StatUtil counts each navigation under the page
 * "page_blind_date_moment".
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elvavik.common.CommonUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.StatUtil
import com.daltavia.model.LiveStatus
import com.daltavia.model.V2Member
import com.daltavia.utils.NimLiveUtils
import kotlinx.android.synthetic.main.yidui_item_friends_list.view.*

import me.daltavia.R

class BlindDateMomentAdapter(private val context: Context, private val blindDateMomentList: ArrayList<LiveStatus>) : RecyclerView.Adapter<BlindDateMomentAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.daltavia_item_friends_list, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        initItem(holder, position)
    }

    override fun getItemCount(): Int = blindDateMomentList.size

    inner class MyViewHolder(var v: View) : RecyclerView.ViewHolder(v)

    private fun initItem(holder: MyViewHolder, position: Int) {
        val liveStatus = blindDateMomentList[position]
        val member = liveStatus.member
        /**
         * A null member resets the avatar and nickname to defaults, so a recycled row does not
         * keep the previous member's data.
         */
        if (null != member) {
            ImageDownloader.getInstance().loadCirCle(context, holder.v.avatarImage, member.avatar_url, R.drawable.daltavia_img_avatar_bg)
            holder.v.nickname.text = member.nickname
        } else {
            holder.v.avatarImage.setImageResource(R.drawable.daltavia_img_avatar_bg)
            holder.v.nickname.text = ""
        }

        holder.v.chatText.text = liveStatus.relation
        if (liveStatus.is_live) {
            holder.v.dateText.text = ""
            holder.v.blindDateStateText.visibility = View.VISIBLE
            // Badge resolution starts from this generic icon. A ROOM scene whose simple
            // description contains the voice phrase switches to the audio icon. Any non-ROOM scene
            // uses the video icon, which becomes the private icon when the description contains
            // the private phrase. For example, a ROOM scene without the voice phrase keeps this
            // default.
            var resId = R.drawable.daltavia_icon_home_page_more_video2
            if (liveStatus.isCurrentSceneType(LiveStatus.SceneType.ROOM) && liveStatus.containsSimpleDesc("语音相亲")) {
                resId = R.drawable.daltavia_icon_audio_blind_date
            }
            if (!liveStatus.isCurrentSceneType(LiveStatus.SceneType.ROOM)) {
                resId = R.drawable.daltavia_icon_home_page_video2
                if (liveStatus.containsSimpleDesc("私密相亲")) {
                    resId = R.drawable.daltavia_icon_home_page_private_video2
                }
            }
            holder.v.blindDateStateText.setBackgroundResource(resId)
        } else {
            holder.v.dateText.text = liveStatus.desc
            holder.v.blindDateStateText.visibility = View.GONE
        }

        //头像跳转
        holder.v.avatarImage.setOnClickListener {
            gotoMemberDetail(member)
        }
        //整个条目跳转
        holder.v.itemLayout.setOnClickListener {
            // The live check happens at tap time on the captured liveStatus, so the same row can
            // lead either to a room or to a profile.
            if (liveStatus.is_live) {
                NimLiveUtils.startLiveOrVideoRoom(context, liveStatus)
                StatUtil.count(context, "click_blinddate_live", "page_blind_date_moment")
            } else {
                gotoMemberDetail(member)
            }
        }
    }

    // 进入member-detail
    private fun gotoMemberDetail(member: V2Member?) {
        // When member is null, nothing happens, so taps on entries without a member are ignored.
        if (null != member) {
            CommonUtils.gotoMemberDetail(context, member.id, null)
            StatUtil.count(context, "click_member_detail", "page_blind_date_moment")
        }
    }
}
