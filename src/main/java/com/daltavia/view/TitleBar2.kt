/*
 * Builds a title bar by inflating one layout into this RelativeLayout and exposes setters that
 * each look up one child by id and change its image, text, color or visibility. Both constructors
 * run init, so the children exist before any setter is called. Every setter returns this so calls
 * can be chained.
 */
package com.daltavia.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import me.daltavia.R

class TitleBar2 : RelativeLayout {

    /**
     * Holds what inflate returns; with this passed as the root, the layout's children are attached
     * here, and every setter reaches them through this reference with !!.
     */
    var view: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        view = RelativeLayout.inflate(context, R.layout.daltavia_view_title_bar, this)
    }


    /**
     * color is a color resource id, not an ARGB value, because ContextCompat.getColor resolves it
     * against the context; a raw color int would not resolve.
     */
    fun setBarBackgroundColor(color: Int): TitleBar2 {
        view!!.findViewById<RelativeLayout>(R.id.titleLayout).setBackgroundColor(ContextCompat.getColor(context, color))
        return this
    }


    /**
     * A resId of 0 keeps whatever image is already set but still makes the view visible, so this
     * can just reveal the image defined in the layout.
     */
    fun setLeftImg(resId: Int): TitleBar2 {
        if (resId != 0) view!!.findViewById<ImageView>(R.id.leftImg).setImageResource(resId)
        view!!.findViewById<ImageView>(R.id.leftImg).visibility = View.VISIBLE
        return this
    }

    /**
     * Same 0 rule as setLeftImg, but the caller picks the visibility, e.g. View.GONE to hide it
     * while still swapping the drawable.
     */
    fun setLeftImgWithVisibility(resId: Int, visibility: Int): TitleBar2 {
        if (resId != 0) view!!.findViewById<ImageView>(R.id.leftImg).setImageResource(resId)
        view!!.findViewById<ImageView>(R.id.leftImg).visibility = visibility
        return this
    }


    /**
     * A null text clears the view and sets it GONE, while an empty string leaves it VISIBLE with
     * no text. The other text setters below follow the same rule for their own ids.
     */
    fun setLeftText(text: CharSequence?): TitleBar2 {
        view!!.findViewById<TextView>(R.id.leftText).text = text ?: ""
        view!!.findViewById<TextView>(R.id.leftText).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }


    fun setLeftMainTitleText(text: CharSequence?): TitleBar2 {
        view!!.findViewById<TextView>(R.id.leftMainTitleText).text = text ?: ""
        view!!.findViewById<TextView>(R.id.leftMainTitleText).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    fun setLeftMainTitleSecondText(text: CharSequence?): TitleBar2 {
        view!!.findViewById<TextView>(R.id.leftMainTitleSecondText).text = text ?: ""
        view!!.findViewById<TextView>(R.id.leftMainTitleSecondText).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    fun setLeftSubtitleText(text: CharSequence?): TitleBar2 {
        view!!.findViewById<TextView>(R.id.leftSubtitleText).text = text ?: ""
        view!!.findViewById<TextView>(R.id.leftSubtitleText).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }


    fun setMiddleTitle(text: CharSequence?): TitleBar2 {
        view!!.findViewById<TextView>(R.id.middleTitle).text = text ?: ""
        view!!.findViewById<TextView>(R.id.middleTitle).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    fun setRightText(text: CharSequence?): TitleBar2 {
        view!!.findViewById<TextView>(R.id.rightText).text = text ?: ""
        view!!.findViewById<TextView>(R.id.rightText).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    fun setRightImg(resId: Int): TitleBar2 {
        if (resId != 0) view!!.findViewById<ImageView>(R.id.rightImg).setImageResource(resId)
        view!!.findViewById<ImageView>(R.id.rightImg).visibility = View.VISIBLE
        return this
    }

    fun setRightImgWithVisibility(resId: Int, visibility: Int): TitleBar2 {
        if (resId != 0) view!!.findViewById<ImageView>(R.id.rightImg).setImageResource(resId)
        view!!.findViewById<ImageView>(R.id.rightImg).visibility = visibility
        return this
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE for the divider view under the bar.
     */
    fun setBottomDivideWithVisibility(visibility: Int): TitleBar2 {
        view!!.findViewById<View>(R.id.bottomDivide).visibility = visibility
        return this
    }

}
