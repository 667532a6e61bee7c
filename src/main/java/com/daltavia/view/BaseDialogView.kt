/*
 * Base overlay that fades a given child view in, hides it after a delay, and fades it out on
 * request. The layout starts INVISIBLE. showViewWithAnimation makes it visible and schedules
 * hideViewWithAnimation through a Handler. hideViewWithAnimation cancels that schedule and drops
 * the Handler, which the next show re-creates.
 */
package com.daltavia.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import me.daltavia.R

open class BaseDialogView : RelativeLayout {
  private var mHandler: Handler? = Handler()

  constructor(context: Context) : super(context) {
    visibility = View.INVISIBLE
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    visibility = View.INVISIBLE
  }

  open fun showViewWithAnimation(animationView: View, autoHideViewDelayMillis: Long) {
    visibility = View.VISIBLE
    val animation = AnimationUtils.loadAnimation(context, R.anim.window_open_alpha_anim)
    animation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationRepeat(animation: Animation) {
      }

      override fun onAnimationEnd(animation: Animation) {
      }

      override fun onAnimationStart(animation: Animation) {
        animationView?.visibility = VISIBLE
      }
    })
    animationView.clearAnimation()
    animationView.startAnimation(animation)

    if (mHandler == null)
      mHandler = Handler()
    // Cancels a hide scheduled by an earlier show, so only the latest delay counts.
    mHandler!!.removeCallbacksAndMessages(null)
    // The scheduled hide runs only if the layout is still visible. A delay of 0 or less becomes
    // 10,000 ms; a delay of 3000 hides after 3 s.
    mHandler!!.postDelayed({
      if (visibility == View.VISIBLE)
        hideViewWithAnimation(animationView)
    }, if (autoHideViewDelayMillis <= 0) 10_000L else autoHideViewDelayMillis)
  }

  open fun hideViewWithAnimation(animationView: View): Boolean {
    // Returns true when the layout was already not visible; in that case no animation starts.
    val hide = visibility != View.VISIBLE
    if (!hide) {
      val animation = AnimationUtils.loadAnimation(context, R.anim.window_close_alpha_anim)
      animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
          // Both views turn invisible only after the fade-out ends, so the closing animation stays
          // on screen until it finishes.
          animationView.visibility = INVISIBLE
          visibility = INVISIBLE
        }

        override fun onAnimationStart(animation: Animation) {
        }
      })
      animationView.clearAnimation()
      animationView.startAnimation(animation)
    }

    // Runs whether or not an animation started, so any pending auto-hide is always cancelled.
    mHandler?.let {
      it.removeCallbacksAndMessages(null)
      mHandler = null
    }
    return hide
  }

}
