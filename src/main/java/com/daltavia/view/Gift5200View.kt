/*
 * Plays a timed gift effect. A background image fades in, then two self-reposting loops keep
 * launching flower images that drift left from the top-right corner, while a lips image fades in
 * after a delay and then starts a sound and a heart burst. showEffect loads the flower drawables
 * and pixel dimensions before the chain starts, because the flower loop reads them. Each step
 * starts the next from its animation listener, and flower views are recycled through a pool when
 * their flight ends. setVisibility tears the effect down.
 */
package com.daltavia.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import java.util.ArrayList
import java.util.HashMap
import java.util.Random

import me.daltavia.R

class Gift5200View : RelativeLayout {
    private var view: View? = null
    /**
     * Remembers which resource each fixed ImageView was given, so setImageView assigns it only
     * once.
     */
    private val imgUrlMap = HashMap<ImageView, Int?>()
    private var soundPlayer: MediaPlayer? = null
    private val random = Random()
    private val mHandler = Handler()
    /**
     * Pool of flower views whose flight has finished; the spawner takes from the front and
     * TranslateAnimationListener adds to the back.
     */
    private val imageViews = ArrayList<ImageView>()
    private var lp: RelativeLayout.LayoutParams? = null
    private var dm: DisplayMetrics? = null
    /**
     * Pixel fallbacks that are replaced by dimension resources on every showEffect call.
     */
    private var margin = 30
    private var viewHeight = 250

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        view = View.inflate(context, R.layout.view_super_gift5200, this)
    }

    /**
     * Only the first call for a given view sets its image; later calls with a different resId are
     * ignored.
     */
    private fun setImageView(imageView: ImageView, @DrawableRes resId: Int) {
        if (!imgUrlMap.containsKey(imageView) || imgUrlMap[imageView] == null) {
            imageView.setImageResource(resId)
            imgUrlMap[imageView] = resId
        }
    }

    private val resIds = intArrayOf(R.drawable.daltavia_img_effect_flower1,
            R.drawable.daltavia_img_effect_flower2,
            R.drawable.daltavia_img_effect_flower3,
            R.drawable.daltavia_img_effect_flower4,
            R.drawable.daltavia_img_effect_flower5,
            R.drawable.daltavia_img_effect_flower6)
    /**
     * Filled on the first showEffect and kept afterwards, so later calls reuse the same decoded
     * drawables.
     */
    private var drawables: Array<Drawable?>? = null

    fun showEffect() {
        if (drawables == null || drawables!!.isEmpty()) {
            drawables = arrayOfNulls(resIds.size)
            for (i in resIds.indices) {
                // The theme-aware getDrawable overload exists only from API 21, so older devices
                // use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    drawables!![i] = resources.getDrawable(resIds[i], context.theme)
                else
                    drawables!![i] = resources.getDrawable(resIds[i])
            }
        }

        dm = resources.displayMetrics
        margin = resources.getDimensionPixelSize(R.dimen.margin_width_30dp)
        viewHeight = resources.getDimensionPixelSize(R.dimen.margin_width_250dp)
        startBackgroundAlphaAnimation()
    }

    /**
     * 背景淡入动画
     */
    private fun startBackgroundAlphaAnimation() {
        setImageView(view!!.findViewById(R.id.bgImg), R.drawable.daltavia_img_gift5200_bg)
        var bgAnimation = AnimationUtils.loadAnimation(context, R.anim.daltavia_audio_alpha_anim)
        // Overrides whatever duration the shared alpha animation resource declares.
        bgAnimation .duration = 1500
        bgAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // Called twice, so two independent spawn loops run, each adding a flower about
                // every 30 ms.
                addViewAndStartAnimation()
                addViewAndStartAnimation()
                startKissAlphaAnimation()
            }

            override fun onAnimationStart(animation: Animation) {
                view!!.findViewById<ImageView>(R.id.bgImg).visibility = View.VISIBLE
            }
        })
        // Hidden until onAnimationStart makes it visible, so it does not flash at full opacity
        // first.
        view!!.findViewById<ImageView>(R.id.bgImg).visibility = View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.bgImg).startAnimation(bgAnimation)
    }

    private fun addViewAndStartAnimation() {
        // The runnable reposts itself and never stops by itself; only removeCallbacksAndMessages
        // in setVisibility ends it.
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                var drawable = drawables!![random.nextInt(drawables!!.size)]!!
                // Scales to 40% and rounds. For example, an intrinsic width of 99 gives 39.6 + 0.5
                // = 40.1, which becomes 40.
                var dWidth = (drawable.intrinsicWidth * 0.4 + 0.5f).toInt()
                var dHeight = (drawable.intrinsicHeight * 0.4 + 0.5f).toInt()
                lp = RelativeLayout.LayoutParams(dWidth, dHeight)
                lp!!.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                lp!!.setMargins(0, margin, margin, 0)
                var imageView: ImageView
                // A pooled view is still a child of flowerLayout, so it must be removed before
                // addView, which throws for a view that already has a parent.
                if (imageViews.size > 0) {
                    imageView = imageViews.removeAt(0)
                    view!!.findViewById<RelativeLayout>(R.id.flowerLayout).removeView(imageView)
                } else {
                    imageView = ImageView(context)
                }
                imageView.setImageDrawable(drawable)
                imageView.setLayoutParams(lp)
                // Stays hidden until the listener's onAnimationStart, so it does not appear at
                // rest in the corner.
                imageView.visibility = INVISIBLE
                view!!.findViewById<RelativeLayout>(R.id.flowerLayout).addView(imageView)

                var translateAnimation = getTranslateAnimation(dWidth, dHeight)
                translateAnimation.setAnimationListener(TranslateAnimationListener(imageView))
                imageView.startAnimation(translateAnimation)
                mHandler.postDelayed(this, 30)
            }
        }, 0)
    }

    /**
     * Shows the flower when its flight starts, then hides it and returns it to the pool when the
     * flight ends.
     */
    private inner class TranslateAnimationListener(private val imageView: ImageView) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation) {
            imageView.visibility = View.VISIBLE
        }

        override fun onAnimationRepeat(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            imageView.clearAnimation()
            imageView.visibility = View.INVISIBLE
            imageViews.add(imageView)
        }
    }

    /**
     * Builds a random flight. The view starts right-aligned, and the X offset is later negated so
     * the flower moves left.
     */
    private fun getTranslateAnimation(imgWidth: Int, imgHeight: Int): TranslateAnimation {
        var toXDelta = (dm!!.widthPixels - margin + imgWidth).toFloat()
        // Gives a value in the range 0 until viewHeight.
        var toYDelta = random.nextInt(viewHeight).toFloat()

        // A roll in the top margin-wide band becomes a small upward move. For example, with
        // viewHeight 750 and margin 90, a roll of 700 gives -50.
        if (toYDelta > viewHeight - margin) {
            toYDelta = -(viewHeight - toYDelta)
        } else {
            // Otherwise it re-rolls over the whole display height. A drop below viewHeight also
            // cuts the leftward travel to a random part of the full distance.
            toYDelta = random.nextInt(dm!!.heightPixels).toFloat()
            if (toYDelta > viewHeight) {
                toXDelta = random.nextInt(toXDelta.toInt()).toFloat()
            }
        }
        val animation = TranslateAnimation(0f, -toXDelta, 0f, toYDelta)
        // At 5000 ms, many flowers are in flight at once, so the pool is refilled only after the
        // first ones land.
        animation.duration = 5000
        return animation
    }

    /**
     * 嘴唇淡入动画
     */
    private fun startKissAlphaAnimation() {
        setImageView(view!!.findViewById(R.id.kissImg), R.drawable.daltavia_img_gift5200_kiss)
        var kissAnimation = AnimationUtils.loadAnimation(context, R.anim.daltavia_audio_alpha_anim)
        kissAnimation.duration = 1500
        kissAnimation.startOffset = 2000
        kissAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // A new player is created each time the lips fade ends; setVisibility stops and
                // releases it.
                soundPlayer = MediaPlayer.create(context, R.raw.super_gift_5200)
                soundPlayer!!.start()
                startLoveHeartAnimation()
            }

            override fun onAnimationStart(animation: Animation) {
                view!!.findViewById<ImageView>(R.id.kissImg).visibility = View.VISIBLE
            }

        })

        view!!.findViewById<ImageView>(R.id.kissImg).visibility = View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.kissImg).startAnimation(kissAnimation)
    }

    /**
     * 星心射出效果
     */
    private fun startLoveHeartAnimation() {
        setImageView(view!!.findViewById(R.id.loveHeartImg), R.drawable.super_gift_520_star_2)
        val loveHeartAnimation = AnimationUtils.loadAnimation(context, R.anim.super_gift5200_love_heart)
        loveHeartAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                view!!.findViewById<ImageView>(R.id.loveHeartImg).visibility = View.INVISIBLE

            }

            override fun onAnimationStart(animation: Animation) {
                view!!.findViewById<ImageView>(R.id.loveHeartImg).visibility = View.VISIBLE
            }

        })
        // Clears any running heart animation first, so a restart begins from the first frame.
        view!!.findViewById<ImageView>(R.id.loveHeartImg).clearAnimation()
        view!!.findViewById<ImageView>(R.id.loveHeartImg).visibility = View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.loveHeartImg).startAnimation(loveHeartAnimation)
    }

    /**
     * Any visibility change, VISIBLE included, stops the sound, cancels both flower loops and
     * clears the flower layout. Only a non-visible value also hides the three fixed images.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != VISIBLE) {
            view!!.findViewById<ImageView>(R.id.bgImg).clearAnimation()
            view!!.findViewById<ImageView>(R.id.bgImg).visibility = View.INVISIBLE

            view!!.findViewById<ImageView>(R.id.kissImg).clearAnimation()
            view!!.findViewById<ImageView>(R.id.kissImg).visibility = View.INVISIBLE

            view!!.findViewById<ImageView>(R.id.loveHeartImg).clearAnimation()
            view!!.findViewById<ImageView>(R.id.loveHeartImg).visibility = View.INVISIBLE
        }

        if (soundPlayer != null) {
            soundPlayer!!.stop()
            soundPlayer!!.release()
            soundPlayer = null
        }
        // A null token removes every pending runnable on this handler, which covers both spawn
        // loops.
        mHandler.removeCallbacksAndMessages(null)

        for (i in 0..view!!.findViewById<RelativeLayout>(R.id.flowerLayout).childCount - 1) {
            view!!.findViewById<RelativeLayout>(R.id.flowerLayout).getChildAt(i).clearAnimation()
        }
        // Removes the flower views from the layout. The pool list is not cleared, so a later spawn
        // can take those views and add them again.
        view!!.findViewById<RelativeLayout>(R.id.flowerLayout).removeAllViews()

    }


}
