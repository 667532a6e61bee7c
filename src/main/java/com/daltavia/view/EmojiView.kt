/*
 * Builds a paged emoji picker: People.DATA is cut into pages of 21 cells, each shown by an
 * EmojiLayout in a ViewPager, with a row of indicator dots that follows the selected page. All
 * setup runs once in init from either constructor. Pages and dots are created in the same index
 * order, so dot i belongs to page i. Clicks on any page go to the one listener set through
 * setLitener.
 */
package com.daltavia.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.common.CommonUtils
import com.daltavia.model.emoji.People
import com.daltavia.view.adapter.EmojiPagerAdapter

import me.daltavia.R

class EmojiView : RelativeLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * Read at each click rather than captured in init, so a listener set after construction still
     * gets events from every page; while it is null, clicks are dropped.
     */
    private var listener: ClickEmojiListerer? = null

    private var mView: View? = null
    private var list: ArrayList<View>? = null
    private var pagerAdapter: EmojiPagerAdapter? = null
    /**
     * Index of the dot currently drawn large; it starts at 0 to match the first dot enlarged in
     * init.
     */
    private var oldPosition: Int = 0

    private fun init() {
        mView = LinearLayout.inflate(context, R.layout.daltavia_view_emoji, this)
        list = ArrayList()
        // Ceiling of size / 20: for example, 45 emojis give 2 + 1 = 3 pages, and 40 give exactly
        // 2.
        val pages = People.DATA.size / 20 + if (People.DATA.size % 20 == 0) 0 else 1
        val pageList = ArrayList<ArrayList<String>>()
        mView?.findViewById<LinearLayout>(R.id.layout_mark)!!.removeAllViews()
        (0 until pages).forEach { i ->
            pageList.add(ArrayList())
            val v = View.inflate(context, R.layout.daltavia_item_photo_mark, null)
            // Every dot starts small at 5dp; only the first is then enlarged to 7dp with the other
            // background.
            v.findViewById<TextView>(R.id.text_mark).setBottomMarkParams(5f, R.drawable.daltavia_shape_photo_mark4)
            if (i == 0) {
                v.findViewById<TextView>(R.id.text_mark).setBottomMarkParams(7f, R.drawable.daltavia_shape_photo_mark3)
            }
            mView?.findViewById<LinearLayout>(R.id.layout_mark)!!.addView(v)
        }
        // Each page holds 20 emojis followed by one empty slot; the last page is padded to 21 entries
        var index = 1
        // Trace for 45 emojis: items 0 to 19 fill page 0. At i = 20 an empty string closes page 0,
        // item 20 opens page 1 and index becomes 2. Items 21 to 39 follow, i = 40 closes page 1
        // the same way, and page 2 gets items 40 to 44.
        for (i in 0 until People.DATA.size) {
            if (i < index * 20) {
                pageList[index - 1].add(People.DATA[i])
            } else {
                if (i == index * 20) {
                    pageList[index - 1].add("")
                }
                pageList[index].add(People.DATA[i])
                index++
            }

            // In that trace, page 2 gets 16 blanks after its 5 items. With an empty list this loop
            // never runs and no pages exist.
            if (i == People.DATA.size - 1) {
                for (j in 0 until 21 - pageList[pageList.size - 1].size) {
                    pageList[pageList.size - 1].add("")
                }
            }
        }
        (0 until pages).forEach { i ->
            val emojiLayout = EmojiLayout(context)
            emojiLayout.setLitener(object : EmojiLayout.ClickEmojiListerer {
                override fun clickDelete() {
                    listener?.clickDelete()
                }

                override fun clickEmoji(text: String) {
                    listener?.clickEmoji(text)
                }
            })
            emojiLayout.setList(pageList[i])
            list!!.add(emojiLayout)
        }
        pagerAdapter = EmojiPagerAdapter(list!!)
        mView!!.findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter
        mView!!.findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Enlarges the new dot before shrinking the old one, then stores the new index for the
            // next change.
            override fun onPageSelected(position: Int) {
                (mView!!.findViewById<LinearLayout>(R.id.layout_mark).getChildAt(position).findViewById<View>(R.id.text_mark) as TextView).setBottomMarkParams(7f, R.drawable.daltavia_shape_photo_mark3)
                (mView!!.findViewById<LinearLayout>(R.id.layout_mark).getChildAt(oldPosition).findViewById<View>(R.id.text_mark) as TextView).setBottomMarkParams(5f, R.drawable.daltavia_shape_photo_mark4)
                oldPosition = position
            }
        })
    }

    /**
     * Writes the params back so the dot is laid out again as a square of the given dp size.
     */
    private fun TextView.setBottomMarkParams(size: Float, bg: Int) {
        this.setBackgroundResource(bg)
        val lp = this.layoutParams
        lp.height = CommonUtils.dp2px(this@EmojiView.context, size)
        lp.width = CommonUtils.dp2px(this@EmojiView.context, size)
        this.layoutParams = lp
    }

    /**
     * Both methods have empty default bodies, so an implementer may override only the one it
     * needs.
     */
    interface ClickEmojiListerer {
        fun clickDelete() {}
        fun clickEmoji(text: String) {}
    }

    fun setLitener(listener: ClickEmojiListerer) {
        this.listener = listener
    }
}
