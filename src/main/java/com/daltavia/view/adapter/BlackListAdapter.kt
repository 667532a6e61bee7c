/*
 * Shows blocked members in a RecyclerView, one row per BlackMember, and passes taps to a listener
 * supplied by the caller. A tap on the avatar goes straight to the listener's clickDetail. A tap
 * on the row opens one shared BlackOperateDialog, which gets the same listener along with the
 * tapped member and position.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.elvavik.utils.ImageDownloader
import com.daltavia.model.BlackMember
import com.daltavia.model.V2Member
import com.daltavia.utils.AppUtils
import com.daltavia.view.BlackOperateDialog
import kotlinx.android.synthetic.main.yidui_item_black_list.view.*

import me.daltavia.R

/**
 * context must be non-null by the time rows are inflated, because onCreateViewHolder unwraps it
 * with !!.
 */
class BlackListAdapter(var context: Context?, var list: ArrayList<BlackMember>, var listener: ClickBlackMemberListerer?) : RecyclerView.Adapter<BlackListAdapter.ViewHodler>() {
    /**
     * Created on the first row tap and reused for every later tap, so one dialog instance serves
     * the whole list.
     */
    private var operateDialog: BlackOperateDialog? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHodler, position: Int) {
        holder.itemView.let {

            // Rows whose target is null get no text, image or click listener bound here.
            if (list[position].target != null) {
                it.nickName.text = list[position].target!!.nickname
                it.blackTime.text = "拉黑时间：${list[position].created_at}"

                ImageDownloader.getInstance().loadCirCle(it.context, it.avatar, list[position].target!!.avatar_url, R.drawable.mi_img_avatar_default)

                it.avatar.setOnClickListener {
                    listener?.clickDetail(list[position].target!!, position)
                }

                it.layout.setOnClickListener {
                    showOperateDialog(list[position].target!!, position)

                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHodler {
        var v = View.inflate(context!!, R.layout.daltavia_item_black_list, null)
        return ViewHodler(v)
    }


    class ViewHodler(item: View) : RecyclerView.ViewHolder(item)

    private fun showOperateDialog(member: V2Member?, position: Int) {
        if (!AppUtils.contextExist(context) || member == null) {
            return
        }

        if (operateDialog == null) {
            operateDialog = BlackOperateDialog(context!!, listener)
        }

        operateDialog?.let {
            it.show()
        }

        /**
         * Data is passed after show(), and each call replaces the member and position from the
         * previous tap.
         */
        operateDialog?.refereshData(member, position)
    }

    interface ClickBlackMemberListerer {
        /**
         * Every callback has an empty default body, so an implementer overrides only the ones it
         * needs.
         */
        fun clickDetail(member: V2Member, position: Int) {}
        fun clickReport(member: V2Member) {}
        fun clickCancelBlack(member: V2Member, position: Int) {}
    }

}
