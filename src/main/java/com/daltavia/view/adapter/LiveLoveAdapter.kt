/*
 * Binds live rooms into cards. Each card's background cycles through five drawables by position,
 * and each card shows an online-count badge, the room name and the host, and starts the room
 * through NimLiveUtils when tapped. A wave indicator is tinted from a theme attribute and shown
 * while the room is processing. Multi-person rooms show an avatar strip of everyone on stage next
 * to the presenter's avatar. Other rooms show the current guest's avatar and nickname when one is
 * found and the presenter's otherwise.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.StatUtil
import com.daltavia.model.live.Room
import com.daltavia.utils.NimLiveUtils
import com.daltavia.view.AvatarListView
import com.daltavia.view.WaveView

import java.util.ArrayList

import me.daltavia.R

class LiveLoveAdapter(val context: Context, val list: ArrayList<Room>) : RecyclerView.Adapter<LiveLoveAdapter.ViewHolder>() {

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * The item view that every lookup in init goes through.
         */
        var v: View = item
    }

    /**
     * Card backgrounds picked by position modulo five, so positions 0–4 use bg_1 to bg_5 and
     * position 5 starts over at bg_1.
     */
    private val bgs = intArrayOf(
            R.drawable.daltavia_img_live_item_bg_1,
            R.drawable.daltavia_img_live_item_bg_2,
            R.drawable.daltavia_img_live_item_bg_3,
            R.drawable.daltavia_img_live_item_bg_4,
            R.drawable.daltavia_img_live_item_bg_5)

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.daltavia_item_live_view, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        init(holder, pos)
    }

    private fun init(holder: ViewHolder, pos: Int) {
        // Returns without binding anything when the list is empty.
        if (list.isEmpty()) {
            return
        }
        val item = list[pos]
        // For example, position 7 gives 7 % 5 = 2, so bg_3 is used.
        var bgIndex = pos % bgs.size
        if (bgIndex >= bgs.size)
            bgIndex = 0
        holder.v.findViewById<RelativeLayout>(R.id.daltavia_love_live_item_layout).setBackgroundResource(bgs[bgIndex])
        // A count of zero hides the whole badge instead of showing "0人".
        if (item.online_num == 0) {
            holder.v.findViewById<RelativeLayout>(R.id.layout_online_number).visibility = View.GONE
        } else {
            holder.v.findViewById<RelativeLayout>(R.id.layout_online_number).visibility = View.VISIBLE
            if (item.isLive) {
                // Live rooms show the larger of active_num and online_num. For active 40 and
                // online 25 the badge reads "40人".
                holder.v.findViewById<TextView>(R.id.daltavia_love_live_item_number).text = (if (item.active_num > item.online_num) item.active_num else item.online_num).toString() + "人"
            } else {
                holder.v.findViewById<TextView>(R.id.daltavia_love_live_item_number).text = item.online_num.toString() + "人"
            }
        }
        holder.v.findViewById<TextView>(R.id.daltavia_love_live_item_theme).text = item.name
        // Set on every bind before the guest check below, which may replace it with the guest's
        // nickname. This keeps a recycled card from keeping an earlier room's guest name.
        holder.v.findViewById<TextView>(R.id.daltavia_love_live_item_host).text = item.presenter.live_name
        // The lambda captures this bind's room, so a recycled card always starts the room it
        // currently shows.
        holder.v.findViewById<RelativeLayout>(R.id.daltavia_love_live_item_layout).setOnClickListener {
            NimLiveUtils.startLive(context, item, null)

            StatUtil.count(context, "click_into_room", "page_live_love")
        }

        // With a null AttributeSet and zero defaults, the values come only from the context's
        // theme. If the attribute is unset, the translucent color is used.
        val attribute = context.obtainStyledAttributes(null, R.styleable.LiveAvatarView, 0, 0)
        val isLiving: Int = attribute.getColor(7, ContextCompat.getColor(context, R.color.daltavia_bg_translucent_color6))
        holder.v.findViewById<WaveView>(R.id.iconLiving).setColor(isLiving)
        // Recycled right after reading because the TypedArray is returned to a shared pool and
        // must not be used afterwards.
        attribute.recycle()

        val iconLiving = holder.v.findViewById<WaveView>(R.id.iconLiving)
        // INVISIBLE keeps the indicator's space, so the layout does not shift between processing
        // and idle rooms.
        iconLiving.visibility = if (item.is_processing) View.VISIBLE else View.INVISIBLE

        if (item.isMoreVideoMode) { // 多人直播
            holder.v.findViewById<AvatarListView>(R.id.avatarListView).visibility = View.VISIBLE
            holder.v.findViewById<AvatarListView>(R.id.avatarListView).setStrokenSize(1.8f)
            // Fills the strip with stageAllAvatar in REVERSE_ORDER.
            holder.v.findViewById<AvatarListView>(R.id.avatarListView).addItems(30, 30, 9, AvatarListView.REVERSE_ORDER, item.stageAllAvatar)
            ImageDownloader.getInstance().loadCirCle(holder.v.findViewById(R.id.daltavia_love_live_item_avatar), item.presenter.avatar_url, R.drawable.mi_user_default_avatar)
        } else {
            // When this returns a guest, that guest's avatar and nickname replace the presenter's.
            // Otherwise the presenter's avatar is used and the host text set above stays.
            val guest = item.getCurrentBlindGuest("1")
            if (guest != null) {
                ImageDownloader.getInstance().loadCirCle(holder.v.findViewById(R.id.daltavia_love_live_item_avatar), guest.avatar_url, R.drawable.mi_user_default_avatar)
                val textView = holder.v.findViewById<TextView>(R.id.daltavia_love_live_item_host)
                textView.text = guest.nickname
            } else {
                ImageDownloader.getInstance().loadCirCle(holder.v.findViewById(R.id.daltavia_love_live_item_avatar), item.presenter.avatar_url, R.drawable.mi_user_default_avatar)
            }
            // Hidden in this branch so that a card recycled from a multi-person room does not keep
            // its avatar strip.
            holder.v.findViewById<AvatarListView>(R.id.avatarListView).visibility = View.GONE
        }
    }
}
