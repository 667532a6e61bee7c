/*
 * A seven-column grid of emoji strings whose clicks are forwarded to an outside listener. init
 * builds the list, the adapter and an inner callback. The inner callback reads the listener field
 * at click time, so setLitener can be called before or after init. setList refills the same list
 * object and notifies the adapter.
 */
package com.daltavia.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.daltavia.view.adapter.EmojiListAdapter

import me.daltavia.R

class EmojiLayout : RelativeLayout {
    private var list: ArrayList<String>? = null
    private var listener: ClickEmojiListerer? = null
    private var adapter: EmojiListAdapter? = null
    var mView: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    fun setLitener(listener: ClickEmojiListerer) {
        this.listener = listener
    }

    /**
     * Refills the list instance given to the adapter in init rather than replacing the reference,
     * then asks the adapter to redraw.
     */
    fun setList(list: ArrayList<String>) {
        if (this.list != null)
            this.list!!.clear()

        if (this.list != null)
            this.list!!.addAll(list)

        if (adapter != null)
            adapter!!.notifyDataSetChanged()
    }

    private fun init() {
        mView = inflate(context, R.layout.daltavia_item_emoji, this)
        list = ArrayList()
        val emojiListClick: EmojiListAdapter.ClickEmojiListerer = object : EmojiListAdapter.ClickEmojiListerer {
            override fun clickDelete() {
                // With no listener set, taps are ignored.
                if (listener != null)
                    listener!!.clickDelete()
            }

            override fun clickEmoji(text: String) {
                if (listener != null)
                    listener!!.clickEmoji(text)
            }
        }
        adapter = EmojiListAdapter(getContext(), list!!, emojiListClick)

        mView!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Seven emoji per row.
        mView!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(getContext(), 7)
    }

    /**
     * Both methods have empty default bodies, so implementers override only what they need.
     */
    interface ClickEmojiListerer {
        fun clickDelete() {}
        fun clickEmoji(text: String) {}
    }
}
