/*
 * Shows one moment at position 0, followed by its comments, so comment index = adapter position −
 * 1 and the item count is comments + 1. The moment row is bound through MomentItemView.setView
 * with a single shared grid adapter. A like-avatar strip is added only when the moment belongs to
 * the current member and has likes and avatars. Comment rows get a section title either as the
 * first comment or where the hot comments give way to ordinary ones, and the last comment shows a
 * trailing blank view. setMoment swaps the moment and rebinds everything, while commentList is
 * kept by reference, not copied.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.elvavik.model.CurrentMember
import com.elvavik.utils.Logger
import com.daltavia.activity.MomentDetailActivity
import com.daltavia.model.Moment
import com.daltavia.model.MomentComment
import com.daltavia.view.AvatarListView
import com.daltavia.view.CommentItemView
import com.daltavia.view.MomentItemView

import java.util.ArrayList

import me.daltavia.R

/**
 * Moment detail recyclerview adapter, which has the concept of multiple view type.
 */
open class MomentDetailAdapter(private val context: Context, moment: Moment, private val commentList: ArrayList<MomentComment>, private val momentListener: MomentItemView.OnClickViewListener, private val commentListener: CommentItemView.OnClickViewListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced by setMoment.
     */
    private var moment: Moment = moment
    /**
     * Used only for position 0; every other position gets ITEM_VIEW_TYPE_COMMENT.
     */
    private var ITEM_VIEW_TYPE_MOMENT = 0
    private val ITEM_VIEW_TYPE_COMMENT = 1

    //帖子的九宫格图片列表
    private val gridViewAdapter: MyGridViewAdapter

    /**
     * Uses MomentDetailActivity's simple name, so this adapter's logs appear under that activity's
     * tag.
     */
    private val TAG = MomentDetailActivity::class.java!!.getSimpleName()
    private val pageStat = "page_moment_detail"

    /**
     * Read once at construction and used to decide whether the moment is the current member's own.
     */
    private val currentMember: CurrentMember

    init {
        // A single grid adapter, handed to the moment row each time it is bound.
        this.gridViewAdapter = MyGridViewAdapter(context)
        currentMember = CurrentMember.mine(context)
    }

    fun setMoment(moment: Moment) {
        this.moment = moment
        // Refreshes every row, not just the moment, because the comment titles also read
        // moment.comment_count.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 comments, position 0 is the moment and positions 1–3 are comments 0–2.
        return if (position == 0) ITEM_VIEW_TYPE_MOMENT else ITEM_VIEW_TYPE_COMMENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Logger.i(TAG, "MomentDetailAdapter -> onCreateViewHolder :: viewType = $viewType")
        var holder: RecyclerView.ViewHolder? = null
        if (viewType == ITEM_VIEW_TYPE_MOMENT) {
            val item = MomentItemView(context)
            // The moment row gets full width and wraps its height.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            item.layoutParams = params
            holder = MomentViewHolder(item)
        } else {
            holder = CommentViewHolder(CommentItemView(context))
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.i(TAG, "MomentDetailAdapter -> onBindViewHolder :: position = $position")
        if (holder is MomentViewHolder) {
            // On the detail page the footer divider is hidden and the bottom divider is shown.
            holder.item?.footerDivide!!.visibility = View.GONE
            holder.item?.bottomDivide!!.visibility = View.VISIBLE
            holder.item?.setView(context, this.moment, position, gridViewAdapter, pageStat, momentListener)

            //如果是自己的帖子,并且有点赞处理
            if (currentMember.id == moment.member?.id && moment.like_count != 0 && moment.avatar_arr != null) {
                holder.item?.laudAvatarLayout!!.visibility = View.VISIBLE
                // Fills the strip with avatar_arr in POSITIVE_SEQUENCE.
                holder.item?.avatarListView!!.addItems(30, 30, 8, AvatarListView.POSITIVE_SEQUENCE, moment.avatar_arr)
                // The like count is formatted into moment_detail_laud_count.
                holder.item?.laudMomentCount!!.text = context.getString(R.string.moment_detail_laud_count, moment.like_count)
                holder.item?.laudAvatarDivide!!.visibility = View.VISIBLE
            } else {
                holder.item?.laudAvatarLayout!!.visibility = View.GONE
                holder.item?.laudAvatarDivide!!.visibility = View.GONE
            }
        } else if (holder is CommentViewHolder) {
            // Shifts past the moment row, so adapter position 1 maps to comment index 0.
            val newPosition = position - 1
            val item = commentList[newPosition]

            //显示热门评论或者最新评论的四种情况
            if (newPosition == 0) { //0-有热门评论, 0-没有热门评论
                val count = moment.comment_count
                // A hot first comment gets "最热评论". Otherwise a comment_count of 0 or less gives
                // "最新评论", and for example 12 gives moment_detail_comment_count formatted with 12.
                val commenTitle = if (item.hot) "最热评论" else if (count <= 0) "最新评论" else context.getString(R.string.moment_detail_comment_count, moment.comment_count)
                holder.item?.commentTitle!!.text = commenTitle
                holder.item?.commentTitle!!.visibility = View.VISIBLE
                Logger.i(TAG, "onBindViewHolder :: newPosition = $newPosition, commentTitle = $commenTitle")
            } else {
                // Titles the point where hot comments end. For hot, hot, new, only index 2 gets a
                // title here, so this expects hot comments to come first in commentList.
                if (!item.hot && commentList[newPosition - 1].hot) { //第一个最新评论, 上一个是热门评论, 这种情况下有热门评论
                    val count = moment.comment_count
                    // Uses the same count fallback as the first comment.
                    val commentTitle = if (count <= 0) "最新评论" else context.getString(R.string.moment_detail_comment_count, moment.comment_count)
                    holder.item?.commentTitle!!.text = commentTitle
                    holder.item?.commentTitle!!.visibility = View.VISIBLE
                } else { //不显示标题
                    // Set to GONE explicitly because a recycled row may have shown a title before.
                    holder.item?.commentTitle!!.visibility = View.GONE
                }
            }

            holder.item?.setView(context, item, newPosition, pageStat, commentListener)
            // Only the last comment shows the blank view. With 5 comments, that is newPosition 4.
            holder.item?.blankView!!.visibility = if (newPosition == commentList.size - 1) View.VISIBLE else View.GONE
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the moment row, so an empty comment list still shows the moment.
        return commentList.size + 1
    }

    /**
     * Each holder keeps its typed item view so onBindViewHolder can reach that view's own fields.
     */
    private class MomentViewHolder(var item: MomentItemView) : RecyclerView.ViewHolder(item)
    private class CommentViewHolder(var item: CommentItemView) : RecyclerView.ViewHolder(item)
}
