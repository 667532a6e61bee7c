/*
 * Inflates a VIP chat item and plays a leftward translate animation on its chat_layout. The layout
 * is shown when the animation starts and made INVISIBLE when it ends, so each message is seen only
 * while it moves.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import me.daltavia.R

/**
 * vip喇叭的弹幕
 */
class VipBarrageView : LinearLayout {
    var view: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        view = View.inflate(context, R.layout.daltavia_item_vip_chat, this)
    }

    fun showBarrageAnimation() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.daltavia_translate_left_anim)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // INVISIBLE keeps the layout's space, so the view's size does not change between
                // messages.
                view!!.findViewById<LinearLayout>(R.id.chat_layout).visibility = View.INVISIBLE
            }

            override fun onAnimationStart(animation: Animation) {
                view!!.findViewById<LinearLayout>(R.id.chat_layout).visibility = View.VISIBLE
            }
        })
        // Clearing before starting restarts the animation from the beginning if
        // showBarrageAnimation is called again while it is still running.
        view!!.findViewById<LinearLayout>(R.id.chat_layout).clearAnimation()
        view!!.findViewById<LinearLayout>(R.id.chat_layout).startAnimation(animation)
    }
}
