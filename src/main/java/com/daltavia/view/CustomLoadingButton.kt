/*
 * Builds a button-like view from an inflated layout holding a background container, a text label,
 * an icon and a loading area. It is styled once from XML attributes and afterwards through
 * setters. Every constructor funnels into init, which reads the styleable array by index and
 * applies either a fixed preset or the individual attributes, then applies the icon attributes for
 * every preset. Most setters return the view itself so calls can be chained, but the two
 * visibility setters return nothing. All child lookups go through view, which the constructors
 * fill before any setter can run.
 */
package com.daltavia.view

import android.content.Context
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.elvavik.utils.Logger
import me.daltavia.R

class CustomLoadingButton : RelativeLayout {

    private val TAG = CustomLoadingButton::class.java.simpleName

    /**
     * Inflating with this as root attaches the layout and returns the root, so view is this button
     * itself and findViewById searches its inflated children.
     */
    var view: View? = null

    constructor(context: Context) : super(context) {
        // With no attributes, obtainStyledAttributes supplies only defaults, so the preset is 0
        // and the else branch runs with a null text and default size and colour.
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Inflate layout
        view = inflate(context, R.layout.daltavia_view_custom_loading_button, this)

        // load the styled attributes and set their properties
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomLoadingButton, defStyle, 0)
        // The preset value picks the styling path: 1 applies a fixed background and label, 2 keeps
        // the layout's own look, and anything else, including the default 0, reads the individual
        // attributes.
        val defaultTheme = typedArray.getInt(2, 0)

        Logger.i(TAG, "init :: defaultTheme = $defaultTheme")
        // init style by default theme; other values use the custom attributes
        when (defaultTheme) {
            1 -> {
                // The same drawable resource goes to both the button and loading containers. Any
                // background attributes set in XML are ignored for this preset.
                view!!.findViewById<RelativeLayout>(R.id.buttonLayout).setBackgroundResource(R.drawable.daltavia_selector_radius_yellow_stroke)
                view!!.findViewById<RelativeLayout>(R.id.loadingLayout).setBackgroundResource(R.drawable.daltavia_selector_radius_yellow_stroke)
                view!!.findViewById<TextView>(R.id.buttonText).text = "拒绝"
                view!!.findViewById<TextView>(R.id.buttonText).setTextColor(ContextCompat.getColor(context, R.color.mi_text_yellow_color))

            }
            2 -> {
            }
            else -> {
                // load button background
                val buttonBackgroundDrawable = typedArray.getDrawable(1)
                if (null != buttonBackgroundDrawable) {
                    // A missing attribute yields null, and the layout's own background is then
                    // left in place.
                    view!!.findViewById<RelativeLayout>(R.id.buttonLayout).background = buttonBackgroundDrawable
                }

                // Load loading background
                val loadingBackgroundDrawable = typedArray.getDrawable(0)
                if (null != loadingBackgroundDrawable) {
                    view!!.findViewById<RelativeLayout>(R.id.loadingLayout).background = loadingBackgroundDrawable
                }

                // Load button text
                val buttonText = typedArray.getString(8)
                // No null check here, so a missing text attribute sets the label to null and
                // clears any text from the layout.
                view!!.findViewById<TextView>(R.id.buttonText).text = buttonText

                // Load button text size
                val buttonTextDefaultSize = resources.getDimensionPixelSize(R.dimen.mi_text_size_28)
                val buttonTextSize = typedArray.getDimension(10, buttonTextDefaultSize.toFloat())
                view!!.findViewById<TextView>(R.id.buttonText).setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)

                // Load button text color
                val buttonTextDefaultColor = ContextCompat.getColor(context, R.color.mi_text_gray_color)
                val buttonTextColor = typedArray.getColor(9, buttonTextDefaultColor)
                view!!.findViewById<TextView>(R.id.buttonText).setTextColor(buttonTextColor)

                Logger.i(TAG, "init :: buttonBackgroundDrawable = $buttonBackgroundDrawable, loadingBackgroundDrawable = $loadingBackgroundDrawable, buttonText = $buttonText, buttonTextDefaultSize = $buttonTextDefaultSize, buttonTextColor = $buttonTextColor")
            }
        }

        // Load button icon
        val loadButtonIcon = typedArray.getDrawable(3)
        if (null != loadButtonIcon) {
            view!!.findViewById<ImageView>(R.id.buttonIcon).setImageDrawable(loadButtonIcon)
        }

        // Load button icon width and height
        val loadButtonIconWidth = typedArray.getDimension(7, 0F)
        val loadButtonIconHeight = typedArray.getDimension(4, 0F)
        // Both sizes must be positive; otherwise the layout's icon size is kept. Fractions are
        // truncated, so 40.7 becomes 40.
        if (loadButtonIconWidth > 0 && loadButtonIconHeight > 0) {
            view!!.findViewById<ImageView>(R.id.buttonIcon).layoutParams.width = loadButtonIconWidth.toInt()
            view!!.findViewById<ImageView>(R.id.buttonIcon).layoutParams.height = loadButtonIconHeight.toInt()
        }

        // Load button icon margin
        val loadButtonIconMargin = typedArray.getDimension(5, 0F)
        if (loadButtonIconMargin > 0) {
            // The cast requires the icon's parent to be a LinearLayout, otherwise a
            // ClassCastException is thrown. Only the right margin is set from XML.
            val layoutParams = view!!.findViewById<ImageView>(R.id.buttonIcon).layoutParams as LinearLayout.LayoutParams
            layoutParams.rightMargin = loadButtonIconMargin.toInt()
            view!!.findViewById<ImageView>(R.id.buttonIcon).layoutParams = layoutParams
        }

        // Load button icon visibility
        val loadButtonIconVisibility = typedArray.getInt(6, View.VISIBLE)
        // Only a positive value sets VISIBLE. For any other value, including the VISIBLE default
        // of 0, the icon keeps the visibility it has in the layout.
        if (loadButtonIconVisibility > 0) {
            view!!.findViewById<ImageView>(R.id.buttonIcon).visibility = View.VISIBLE
        }

        Logger.i(TAG, "init :: loadButtonIcon = $loadButtonIcon, loadButtonIconWidth = $loadButtonIconWidth, loadButtonIconHeight = $loadButtonIconHeight, loadButtonIconMargin = $loadButtonIconMargin, loadButtonIconVisibility = $loadButtonIconVisibility")

        // Recycling must come after every read, because a recycled TypedArray can no longer be
        // queried.
        typedArray.recycle()
    }

    fun setLoadButtonBackground(@DrawableRes resId: Int): CustomLoadingButton {
        view!!.findViewById<RelativeLayout>(R.id.buttonLayout).setBackgroundResource(resId)
        return this
    }

    fun setLoadBackground(@DrawableRes resId: Int): CustomLoadingButton {
        view!!.findViewById<RelativeLayout>(R.id.loadingLayout).setBackgroundResource(resId)
        return this
    }

    fun setLoadButtonText(buttonText: String): CustomLoadingButton {
        view!!.findViewById<TextView>(R.id.buttonText).text = buttonText
        return this
    }

    fun setLoadButtonTextSize(buttonTextSize: Int): CustomLoadingButton {
        // The value is taken as raw pixels, not sp, matching how init applies its size.
        view!!.findViewById<TextView>(R.id.buttonText).setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize.toFloat())
        return this
    }

    fun setLoadButtonTextColor(@ColorInt buttonTextColor: Int): CustomLoadingButton {
        view!!.findViewById<TextView>(R.id.buttonText).setTextColor(buttonTextColor)
        return this
    }

    fun setLoadButtonIcon(@DrawableRes resId: Int): CustomLoadingButton {
        view!!.findViewById<ImageView>(R.id.buttonIcon).setImageResource(resId)
        return this
    }

    fun setLoadButtonIconSize(width: Int, height: Int): CustomLoadingButton {
        // A zero or negative value in either dimension leaves the size unchanged, just as init
        // does.
        if (width > 0 && height > 0) {
            view!!.findViewById<ImageView>(R.id.buttonIcon).layoutParams.width = width
            view!!.findViewById<ImageView>(R.id.buttonIcon).layoutParams.height = height
        }
        return this
    }

    // orientation: 0 = left, 1 = top, 2 = right, 3 = bottom
    fun setLoadButtonIconMargin(margin: Int, orientation: Int): CustomLoadingButton {
        if (margin > 0) {
            val layoutParams = view!!.findViewById<ImageView>(R.id
                    .buttonIcon).layoutParams as LinearLayout.LayoutParams
            when (orientation) {
                0 -> layoutParams.leftMargin = margin
                1 -> layoutParams.topMargin = margin
                2 -> layoutParams.rightMargin = margin
                3 -> layoutParams.bottomMargin = margin
            }
            // Reassigning the params, rather than only mutating them, makes the view request a new
            // layout.
            view!!.findViewById<ImageView>(R.id.buttonIcon).layoutParams = layoutParams
        }
        return this
    }

    /**
     * Returns Unit, so this call must come last in a chain.
     */
    fun setLoadButtonIconVisibility(visibility: Int) {
        view!!.findViewById<ImageView>(R.id.buttonIcon).visibility = visibility
    }

    fun setLoadVisibility(loadVisibility: Int) {
        // The indicator and its container take the same value, so hiding one always hides the
        // other.
        view!!.findViewById<Loading>(R.id.loading).visibility = loadVisibility
        view!!.findViewById<RelativeLayout>(R.id.loadingLayout).visibility = loadVisibility
    }
}
