/*
 * Shows a placeholder for a network failure, a failed request or an empty result, with an icon,
 * two lines of text and a retry action. The view stays hidden until setView picks a Model, fills
 * in that model's resources and wires either the retry button or a click on the whole view. The
 * setters return the view so calls can be chained. Every visibility change first stops any running
 * loading animation.
 */
package com.daltavia.view

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import me.daltavia.R

class EmptyDataView : LinearLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private var mView: View? = null
    /**
     * Read when the whole view is clicked, so the icon only spins if the last setView used
     * REQUEST_ERROR.
     */
    private var model: Model = Model.NETWORK_ERROR

    enum class Model {
        NETWORK_ERROR,
        REQUEST_ERROR,
        NO_DATA
    }

    private fun init() {
        mView = LinearLayout.inflate(context, R.layout.daltavia_view_empty_data, this)
        // Starts hidden; only setView, or a direct visibility change, shows it.
        visibility = View.GONE
    }

    fun setViewBackgroud(@DrawableRes resid: Int): EmptyDataView {
        mView?.findViewById<LinearLayout>(R.id.baseLayout)?.setBackgroundResource(resid)
        return this
    }

    fun setViewIcon(@DrawableRes resid: Int): EmptyDataView {
        mView?.findViewById<ImageView>(R.id.imageView)?.setImageResource(resid)
        return this
    }

    fun setViewMainText(text: String): EmptyDataView {
        mView?.findViewById<TextView>(R.id.textView)?.text = text
        return this
    }

    fun setViewSubText(text: String): EmptyDataView {
        mView?.findViewById<TextView>(R.id.subTextView)?.text = text
        return this
    }

    fun setButtonVisibility(visibility: Int): EmptyDataView {
        mView?.findViewById<CustomLoadingButton>(R.id.button)?.visibility = visibility
        return this
    }

    /**
     * Used for network errors: the button takes the click instead of the view. Each click shows
     * the button's loading indicator before calling the listener with the button itself.
     */
    fun setOnClickButtonListener(listener: EmptyDataView.OnClickViewListener): EmptyDataView {
        setButtonVisibility(View.VISIBLE)
        this.isClickable = false
        mView?.findViewById<CustomLoadingButton>(R.id.button)?.setOnClickListener {
            mView!!.findViewById<CustomLoadingButton>(R.id.button).setLoadVisibility(View.VISIBLE)
            val button = mView!!.findViewById<CustomLoadingButton>(R.id.button)
            listener.onClick(button)
        }
        return this
    }

    fun setOnClickViewListener(listener: EmptyDataView.OnClickViewListener): EmptyDataView {
        setButtonVisibility(View.GONE)
        this.isClickable = true
        this.setOnClickListener {
            // The icon spins before the listener runs, which gives feedback while a retried
            // request is under way.
            if (model == Model.REQUEST_ERROR) {
                startRotateAnimation()
            }
            listener.onClick(it)
        }
        return this
    }

    interface OnClickViewListener {
        fun onClick(view: View)
    }

    /**
     * Clearing first restarts the rotation from the beginning if it is already playing.
     */
    private fun startRotateAnimation() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.daltavia_rotate_anim)
        mView?.findViewById<ImageView>(R.id.imageView)?.clearAnimation()
        mView?.findViewById<ImageView>(R.id.imageView)?.startAnimation(animation)
    }

    /**
     * A null listener leaves any earlier click handling in place; only the model, icon, texts and
     * visibility change.
     */
    fun setView(model: Model, listener: OnClickViewListener?) {
        this.model = model
        this.visibility = View.VISIBLE
        when (model) {
            Model.NETWORK_ERROR -> {
                setViewIcon(R.drawable.daltavia_img_network_error)
                setViewMainText(context.getString(R.string.daltavia_empty_view_network_error))
                setViewSubText(context.getString(R.string.daltavia_empty_view_network_error2))
                listener?.let { setOnClickButtonListener(it) }
            }
            Model.REQUEST_ERROR -> {
                setViewIcon(R.drawable.daltavia_img_refresh_empty_data)
                setViewMainText(context.getString(R.string.daltavia_empty_view_request_error))
                setViewSubText(context.getString(R.string.daltavia_empty_view_refresh_text))
                listener?.let { setOnClickViewListener(it) }
            }
            Model.NO_DATA -> {
                setViewIcon(R.drawable.daltavia_img_no_data)
                setViewMainText(context.getString(R.string.daltavia_empty_view_no_data))
                setViewSubText(context.getString(R.string.daltavia_empty_view_refresh_text))
                listener?.let { setOnClickViewListener(it) }
            }
        }
    }

    private fun resetLoading() {
        mView?.findViewById<ImageView>(R.id.imageView)?.clearAnimation()
        mView?.findViewById<CustomLoadingButton>(R.id.button)?.setLoadVisibility(View.GONE)
    }

    /**
     * Every call, including GONE from init and VISIBLE from setView, first clears the icon
     * animation and hides the button's loading indicator. As a result, a retry's loading state
     * ends whenever the view is shown again or hidden.
     */
    override fun setVisibility(visibility: Int) {
        resetLoading()
        super.setVisibility(visibility)
    }
}
