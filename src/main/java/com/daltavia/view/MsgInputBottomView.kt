/*
 * A compound view that inflates a fixed icon-and-title row and fills both parts from the
 * CustomMsgInputBoottom styleable attributes given in XML.
 */
package com.daltavia.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import kotlinx.android.synthetic.main.yidui_item_msginput_bottom.view.*
import me.daltavia.R

class MsgInputBottomView: RelativeLayout{

    var mView: View? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        mView = View.inflate(context, R.layout.daltavia_item_msginput_bottom, this)

        val a = context.obtainStyledAttributes(
            attrs, R.styleable.CustomMsgInputBoottom, defStyle, 0)

        // Index 0 is the icon attribute, index 1 the title attribute
        val icon: Drawable? = a.getDrawable(0)
        val title: String? = a.getString(1)

        mView!!.image.setImageDrawable(icon)
        mView!!.title.text = title

        // The TypedArray must be recycled once its values are read and must not be used
        // afterwards.
        a.recycle()

    }

    /**
     * Exposes the count text view so callers can set its text directly; mView is assigned in init,
     * so this works right after construction.
     */
    fun getExperienceCards(): TextView {
        return mView!!.experienceCardsCount
    }
}
