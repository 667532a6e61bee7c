/*
 * Shows one comment followed by its level_two replies in a RecyclerView. Position 0 binds the top
 * comment and position n binds level_two[n - 1]. Every row is a CommentItemView that receives the
 * page stat label and the click listener.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.daltavia.model.MomentComment
import com.daltavia.view.CommentItemView

class CommentDetailAdapter(
        private val context: Context,
        private val comment: MomentComment,
        private val commentListener: CommentItemView.OnClickViewListener) : RecyclerView.Adapter<CommentDetailAdapter.CommentViewHolder>() {
    private val pageStat = "page_comment_detail"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        return CommentViewHolder(CommentItemView(context))
    }

    /**
     * With 3 replies the count is 4; position 1 binds reply 0 and shows the divider, and position
     * 3 binds reply 2 and shows the blank view.
     */
    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        var item = comment
        if (position != 0) {
            val pos = position - 1
            // The assertion holds because getItemCount returns 1 when level_two is null, so
            // positions above 0 exist only when it is set.
            val level2 = comment.level_two!!
            item = level2[pos]
            holder.item.divide.visibility = if (pos == 0) View.VISIBLE else View.GONE
            val level = comment.level_two!!
            holder.item.blankView.visibility = if (pos == level.size - 1) View.VISIBLE else View.GONE
        }
        holder.item.setView(context, item, position, pageStat, commentListener)
    }

    override fun getItemCount(): Int {
        return if (comment.level_two == null) 1 else comment.level_two!!.size + 1
    }

    inner class CommentViewHolder(var item: CommentItemView) : RecyclerView.ViewHolder(item)
}
