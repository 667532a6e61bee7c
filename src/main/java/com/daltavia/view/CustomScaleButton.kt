/*
 * A compound button that inflates its layout into itself and configures an inner container
 * (baseLayout) and an icon (imageView) from XML attributes or chainable setters. Every constructor
 * runs init, which stores the inflated root in view, and every other method looks up its child
 * views through that field. Sizes change only when both width and height are positive, so zero or
 * negative values keep the sizes from the layout. Each setter returns this so calls can be
 * chained.
 */
package com.daltavia.view

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.elvavik.utils.Logger
import me.daltavia.R

class CustomScaleButton : LinearLayout {

    private val TAG = CustomScaleButton::class.java.simpleName

    /**
     * Assigned in init, which every constructor calls, so the non-null assertions used later hold
     * once construction has finished.
     */
    private var view: View? = null

    constructor(
        context: Context
    ) : super(context) {
        init(null, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(
        attrs: AttributeSet?,
        defStyle: Int
    ) {
        view = View.inflate(context, R.layout.daltavia_view_custom_scale_button, this)

        // The one-argument constructor passes null attrs. Lookups then use their fallback values
        // wherever nothing is supplied, and the null drawable and zero-size checks below skip any
        // change.
        val typedArray =
            context.obtainStyledAttributes(
                attrs, R.styleable.CustomScaleButton, defStyle, 0
            )

        // styleable indices: 0 background, 1 height, 2 icon, 3 icon height, 4 icon width, 5 width
        val buttonBackgroundDrawable =
            typedArray.getDrawable(0)
        if (buttonBackgroundDrawable != null) {
            val baseLayout = view!!.findViewById<LinearLayout>(R.id.baseLayout)
            baseLayout.background = buttonBackgroundDrawable
        }
        val buttonIcon = typedArray.getDrawable(2)
        if (buttonIcon != null) {
            val imageView = view!!.findViewById<ImageView>(R.id.imageView)
            imageView.setImageDrawable(buttonIcon)
        }
        // getDimension returns pixels as a float, and the value is truncated when applied: 48.7
        // becomes 48.
        val buttonWidth = typedArray.getDimension(5, 0F)
        val buttonHeight = typedArray.getDimension(1, 0F)
        if (buttonWidth > 0 && buttonHeight > 0) {
            val baseLayout = view!!.findViewById<LinearLayout>(R.id.baseLayout)
            // Edits the existing LayoutParams object in place rather than assigning a new one.
            baseLayout.layoutParams.width = buttonWidth.toInt()
            baseLayout.layoutParams.height = buttonHeight.toInt()
        }
        val buttonIconWidth = typedArray.getDimension(4, 0F)
        val buttonIconHeight = typedArray.getDimension(3, 0F)
        if (buttonIconWidth > 0 && buttonIconHeight > 0) {
            val imageView = view!!.findViewById<ImageView>(R.id.imageView)
            imageView.layoutParams.width = buttonIconWidth.toInt()
            imageView.layoutParams.height = buttonIconHeight.toInt()
        }

        Logger.i(
            TAG, "init :: buttonBackgroundDrawable = " + buttonBackgroundDrawable + ", buttonIcon = " + buttonIcon
                + ", buttonWidth = " + buttonWidth + ", buttonHeight = " + buttonHeight + ", buttonIconWidth = "
                + buttonIconWidth + ", buttonIconHeight = " + buttonIconHeight
        )

        // Recycled only after all reads, because a recycled TypedArray must not be read again.
        typedArray.recycle()
    }

    fun setButtonBackground(@DrawableRes resId: Int): CustomScaleButton {
        val baseLayout = view!!.findViewById<LinearLayout>(R.id.baseLayout)
        baseLayout.setBackgroundResource(resId)
        return this
    }

    fun setButtonIcon(@DrawableRes resId: Int): CustomScaleButton {
        val imageView = view!!.findViewById<ImageView>(R.id.imageView)
        imageView.setImageResource(resId)
        return this
    }

    /**
     * Both values are in pixels and are applied only when both are positive; otherwise the call
     * leaves the size unchanged and still returns this.
     */
    fun setButtonSize(width: Int, height: Int): CustomScaleButton {
        if (width > 0 && height > 0) {
            val baseLayout = view!!.findViewById<LinearLayout>(R.id.baseLayout)
            baseLayout.layoutParams.width = width
            baseLayout.layoutParams.height = height
        }
        return this
    }

    fun setButtonIconSize(width: Int, height: Int): CustomScaleButton {
        if (width > 0 && height > 0) {
            val imageView = view!!.findViewById<ImageView>(R.id.imageView)
            imageView.layoutParams.width = width
            imageView.layoutParams.height = height
        }
        return this
    }

    fun getButtonImage(): ImageView {
        return view!!.findViewById(R.id.imageView)
    }
}
