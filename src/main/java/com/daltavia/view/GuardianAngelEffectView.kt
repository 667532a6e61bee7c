/*
 * Plays a timed entrance effect for a SweetheartMessage on top of this layout. showEffect inflates
 * the layout once, loads two round avatars and assigns the images. It then scales in the
 * heart-and-wings group; when that scale ends, stars start one after another, feathers fall
 * through FlowerEffectView and the wings animate. The shared handler plays a sound at 500 ms and
 * calls stopEffect at 15 s. stopEffect clears the animations, hides the layouts, cancels every
 * pending post, drops the handler and releases the player, and showEffect creates a new handler so
 * the effect can run again.
 */
package com.daltavia.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.elvavik.utils.ImageDownloader
import com.daltavia.model.live.SweetheartMessage
import me.daltavia.R
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

class GuardianAngelEffectView : RelativeLayout {
    private var mHandler: Handler? = Handler()
    private var mView: View? = null
    private var soundPlayer: MediaPlayer? = null
    /**
     * Views that have already been given an image, so setImage assigns each view's resource only
     * once; later showEffect calls never reset this map.
     */
    private val viewMap: MutableMap<View, Boolean> = HashMap()
    /**
     * Pool of the four star views. startRandomStarAnimation removes one per step, so the pool is
     * empty after a run and showEffect refills it.
     */
    private val imageViews: MutableList<ImageView> = ArrayList()
    /**
     * Stars whose animation has started, kept so stopEffect can clear them.
     */
    private val imageViewWithAnim: MutableList<ImageView> = ArrayList()
    private val random: Random = Random()
    /**
     * Each star picks one of these two rotations at random.
     */
    private val animIds = intArrayOf(R.anim.effect_star_left_rotate, R.anim.effect_star_right_rotate)
    /**
     * Feather drawables handed to FlowerEffectView; feather2 sits at two positions, so it is in
     * the array twice.
     */
    private val resIds = intArrayOf(R.drawable.daltavia_icon_guardian_angel_feather1,
        R.drawable.daltavia_icon_guardian_angel_feather2,
        R.drawable.daltavia_icon_guardian_angel_feather4,
        R.drawable.daltavia_icon_guardian_angel_feather3,
        R.drawable.daltavia_icon_guardian_angel_feather2)

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    fun showEffect(sweetheartMessage: SweetheartMessage?) {
        // The layout is inflated only once. A null message still inflates it, but then returns
        // before any effect or timer starts.
        if (null == mView) {
            mView = inflate(context, R.layout.view_guardian_angel_super_effect, this)
        }
        if (sweetheartMessage == null) {
            return
        }
        ImageDownloader.getInstance().loadCirCle(context, mView!!.findViewById<ImageView>(R.id.imageLeftAvatar),
            sweetheartMessage.target?.avatar_url, R.drawable.mi_user_default_avatar)
        ImageDownloader.getInstance().loadCirCle(context, mView!!.findViewById<ImageView>(R.id.imageRightAvatar),
            sweetheartMessage.member?.avatar_url, R.drawable.mi_user_default_avatar)
        // Both lists are emptied before refilling, so a repeated call starts again with exactly
        // four stars and none left over from the last run.
        imageViewWithAnim.clear()
        imageViews.clear()
        imageViews.add(mView!!.findViewById(R.id.Star0) as ImageView)
        imageViews.add(mView!!.findViewById(R.id.Star1) as ImageView)
        imageViews.add(mView!!.findViewById(R.id.Star2) as ImageView)
        imageViews.add(mView!!.findViewById(R.id.Star3) as ImageView)
        startEnterAnimation()
        // stopEffect sets the handler to null, so a new one is needed before anything can be
        // posted.
        if (mHandler == null) {
            mHandler = Handler()
        }
        mHandler?.postDelayed(object : Runnable {
            override fun run() {
                soundPlayer = MediaPlayer.create(context, R.raw.guard_angel)
                soundPlayer!!.start()
            }
        }, 500)
        // Stops the whole effect automatically 15000 ms after the start.
        mHandler!!.postDelayed({ stopEffect() }, (15 * 1000).toLong())
    }

    private fun setImage(view: View?, resid: Int) {
        // A null view or a resource id of zero or less is ignored. An ImageView gets the id as its
        // source and a ViewGroup gets it as its background. Any other view type gets neither, but
        // is still marked as set.
        if (view != null && resid > 0) {
            val alreadySet = viewMap[view]
            if (alreadySet != null && alreadySet) {
                return
            }
            if (view is ImageView) {
                val imageView = view
                imageView.setImageResource(resid)
            } else if (view is ViewGroup) {
                val vg = view
                vg.setBackgroundResource(resid)
            }
            viewMap[view] = true
        }
    }

    private fun startEnterAnimation() {
        setImage(mView!!.findViewById<ImageView>(R.id.imageLeftWings),
            R.drawable.daltavia_icon_guardian_angel_left_wings)
        setImage(mView!!.findViewById<ImageView>(R.id.imageRightWings),
            R.drawable.daltavia_icon_guardian_angel_right_wings)
        setImage(mView!!.findViewById<ImageView>(R.id.Star0),
            R.drawable.daltavia_icon_guardian_angel_star)
        setImage(mView!!.findViewById<ImageView>(R.id.Star1),
            R.drawable.daltavia_icon_guardian_angel_star)
        setImage(mView!!.findViewById<ImageView>(R.id.Star2),
            R.drawable.daltavia_icon_guardian_angel_star)
        setImage(mView!!.findViewById<ImageView>(R.id.Star3),
            R.drawable.daltavia_icon_guardian_angel_star)
        setImage(mView!!.findViewById<ImageView>(R.id.imageLeftBg),
            R.drawable.daltavia_icon_guardian_angel_left_bg)
        setImage(mView!!.findViewById<ImageView>(R.id.imageRightBg),
            R.drawable.daltavia_icon_guardian_angel_right_bg)
        setImage(mView!!.findViewById<LinearLayout>(R.id.layout_bg),
            R.drawable.daltavia_icon_guardian_angel_bg3)
        val effectLayout = mView!!.findViewById<RelativeLayout>(R.id.effectLayout)
        effectLayout.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(context, R.anim.effect_scale_anim2)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                mView!!.findViewById<RelativeLayout>(R.id.layout_heart_wings).visibility = View.VISIBLE
            }

            // The rest of the effect starts only once the scale-in ends: the stars, feathers for
            // 8000 ms with the arguments 250 and .5f, and the two wing animations.
            override fun onAnimationEnd(animation: Animation) {
                startRandomStarAnimation(0, 0)
                val resources = resources
                val drawables = arrayOfNulls<Drawable>(resIds.size)
                for (i in resIds.indices) {
                    // From API 21 the theme-aware getDrawable overload is used; older versions use
                    // the one without a theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        drawables[i] = resources.getDrawable(resIds[i], context.theme)
                    } else {
                        drawables[i] = resources.getDrawable(resIds[i])
                    }
                }
                mView!!.findViewById<FlowerEffectView>(R.id.flowerEffectView)
                    .showSetEffect(drawables, (8 * 1000).toLong(), 250, .5f)
                mView!!.findViewById<ImageView>(R.id.imageLeftWings)
                    .startAnimation(AnimationUtils.loadAnimation(context, R.anim.guardian_angel_wings))
                mView!!.findViewById<ImageView>(R.id.imageRightWings)
                    .startAnimation(AnimationUtils.loadAnimation(context, R.anim.guardian_angel_wings2))
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        mView!!.findViewById<RelativeLayout>(R.id.layout_heart_wings).startAnimation(animation)
    }

    /**
     * 开始随机星星的动画
     */
    private fun startRandomStarAnimation(showCount: Int, delay: Long) {
        // If stopEffect has already nulled the handler, nothing is posted, which ends the chain.
        if (mHandler != null) {
            mHandler!!.postDelayed(object : Runnable {
                override fun run() {
                    // Each step posts the next one with showCount + 1 and delay + 100 after it
                    // runs, so the waits add up. Starting from (0, 0), the stars start at 0, 100,
                    // 300 and 600 ms. The fifth post runs at 1000 ms with showCount 4 and does
                    // nothing.
                    if (showCount < 4) {
                        // The index is drawn from the stars still left, and removeAt takes that
                        // star out, so no star is animated twice.
                        val index = random.nextInt(imageViews.size)
                        val imageView = imageViews.removeAt(index)
                        imageView.startAnimation(
                            AnimationUtils.loadAnimation(context, animIds[random.nextInt(animIds.size)]))
                        imageViewWithAnim.add(imageView)
                        startRandomStarAnimation(showCount + 1, delay + 100)
                    }
                }
            }, delay)
        }
    }

    /**
     * 停止进场特效
     */
    fun stopEffect() {
        for (imageView in imageViewWithAnim) {
            imageView.clearAnimation()
        }
        // If stopEffect is called before showEffect, mView is null and only the handler and sound
        // player are handled.
        if (null != mView) {
            mView!!.findViewById<ImageView>(R.id.imageLeftWings).clearAnimation()
            mView!!.findViewById<ImageView>(R.id.imageRightWings).clearAnimation()
            mView!!.findViewById<RelativeLayout>(R.id.layout_heart_wings).clearAnimation()
            mView!!.findViewById<RelativeLayout>(R.id.effectLayout).visibility = View.INVISIBLE
            mView!!.findViewById<RelativeLayout>(R.id.layout_heart_wings).visibility = View.GONE
            mView!!.findViewById<FlowerEffectView>(R.id.flowerEffectView).stopEffect()
        }
        if (mHandler != null) {
            // Cancels the pending sound, star and auto-stop posts. Once the handler is null, later
            // star steps post nothing.
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }
        // The player is still null if the effect is stopped before the 500 ms sound post has run.
        if (soundPlayer != null) {
            soundPlayer!!.stop()
            soundPlayer!!.release()
            soundPlayer = null
        }
    }
}
