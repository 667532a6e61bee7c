/*
 * Shows a horizontal, single-select strip of moment tags that stays hidden until a non-empty list
 * arrives. setView copies the tags into the shared list, optionally behind a synthetic id-0 tag,
 * and the inner adapter binds each entry, highlighting the one at selectedPosition. Tapping a tag
 * moves selectedPosition, reports the tag to the listener and rebinds every row so that only one
 * stays highlighted. resetMomentTagDefault only stores an index, so it takes effect on the next
 * setView or refresh.
 */
package com.daltavia.view

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elvavik.utils.Logger
import com.daltavia.fragment.MomentFragment
import com.daltavia.model.MomentTag
import kotlinx.android.synthetic.main.yidui_item_moment_tag_view.view.*
import kotlinx.android.synthetic.main.yidui_view_moment_tags.view.*
import me.daltavia.R

class MomentTagsView : LinearLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private val TAG = MomentFragment::class.java.simpleName

    private var view: View? = null
    private val tags = arrayListOf<MomentTag>()

    private var listener: OnClickViewListener? = null
    /**
     * An index into tags, not a tag id; it defaults to 0, so the first entry (the synthetic tag
     * when one is added) starts highlighted.
     */
    private var selectedPosition: Int = 0

    private fun init() {
        view = View.inflate(context, R.layout.daltavia_view_moment_tags, this)

        // Hidden from construction until setView receives at least one tag.
        this.visibility = View.GONE
    }

    fun resetMomentTagDefault(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun setView(tags: List<MomentTag>?, addDefaultTag: Boolean, listener: OnClickViewListener?) {
        Logger.i(TAG, "MomentTagsView -> setView :: tags list size = ${tags?.size}")
        this.listener = listener
        // On null or empty input the view is hidden and the previous tags list is left as it was.
        if (tags.isNullOrEmpty()) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE

            // The list is rebuilt on each call, so a repeated call replaces the tags rather than
            // appending to them.
            this.tags.clear()
            if (addDefaultTag) {
                // The synthetic tag goes first and shifts every real tag's position by one; with
                // selectedPosition 0 it is the highlighted entry.
                this.tags.add(0, MomentTag().apply {
                    id = 0
                    name = "全部"
                })
            }
            this.tags.addAll(tags)

            initRecyclerView()
        }
    }

    private fun initRecyclerView() {
        // The adapter and layout manager are attached only once; later calls just refresh the
        // bound rows.
        if (tagsAdapter == null) {
            tagsAdapter = TagsAdapter()

            val linearLayoutManager = LinearLayoutManager(this.context
                , LinearLayoutManager.HORIZONTAL
                , false)

            view!!.recyclerView.layoutManager = linearLayoutManager
            view!!.recyclerView.adapter = tagsAdapter
        }

        tagsAdapter!!.notifyDataSetChanged()
    }

    private var tagsAdapter: TagsAdapter ?= null

    private inner class TagsAdapter : RecyclerView.Adapter<TagItem>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagItem {
            return TagItem(LayoutInflater.from(this@MomentTagsView.context)
                .inflate(R.layout.daltavia_item_moment_tag_view, parent, false))
        }

        override fun getItemCount(): Int {
            return tags.size
        }

        /**
         * Each bind first applies the unselected style, because a recycled holder may still carry
         * the bold blue style from another position.
         */
        override fun onBindViewHolder(holder: TagItem, position: Int) {
            val tagItem = tags[position]
            holder.v.tagNameText.text = tagItem.name
            holder.v.tagNameText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)

            var bg = R.drawable.daltavia_shape_label_gray_bg
            var textColor = R.color.daltavia_text_dark_color

            Logger.i(TAG, "MomentTagsView -> TagsAdapter -> onBindViewHolder :: position = $position, tag name = ${tagItem.name}, selectedPosition = $selectedPosition")

            // For example, with selectedPosition 2 only row 2 gets the blue background, white bold
            // text; every other row keeps the gray background and dark normal text.
            if (selectedPosition == position) {
                bg = R.drawable.daltavia_shape_radius_blue3
                textColor = R.color.mi_text_white_color
                holder.v.tagNameText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            }

            holder.v.tagNameText.setTextColor(ContextCompat.getColor(this@MomentTagsView.context, textColor))
            holder.v.tagNameText.setBackgroundResource(bg)

            // position is the value captured when this row was bound; the full
            // notifyDataSetChanged afterwards redraws both the old and the new selection.
            holder.v.tagNameText.setOnClickListener {
                Logger.i(this@MomentTagsView.TAG, "tagNameText  ")
                selectedPosition = position
                listener?.onClickTag(tagItem)
                notifyDataSetChanged()
            }

        }
    }

    private inner class TagItem(val v: View) : RecyclerView.ViewHolder(v) {}

    interface OnClickViewListener {
        fun onClickTag(tag: MomentTag)
    }
}
