/*
 * Shows a full-overlay match effect for two avatars. showView fades the content in and then plays
 * an SVGA animation with both avatars placed inside it; if the SVGA fails, it falls back to plain
 * avatar images that slide in and then show a pulsing heart. The layout is inflated lazily by
 * initView, which every public entry point calls first, and all methods share the inflated root
 * held in view. Each effect mode hides the other, and the overridden setVisibility resets both
 * whenever the view stops being VISIBLE. closeView fades the content out and ends with GONE, which
 * triggers that reset.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.elvavik.common.CommonUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.daltavia.interfaces.NoDoubleClickListener
import me.daltavia.R

class LikePairEffectView : LinearLayout {
    private val TAG = LikePairEffectView::class.java.simpleName
    /**
     * Root of the inflated layout; it stays null until initView runs, so it also marks whether
     * inflation has happened.
     */
    private var view: View? = null
    /**
     * Optional receiver for the send-message tap; when it is null, the button only closes the
     * view.
     */
    private var listener: OnClickViewListener? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * Inflates once and wires the buttons; later calls do nothing, so repeated showView or
     * closeView calls keep the same children and listeners.
     */
    private fun initView() {
        if (view == null) {
            view = inflate(context, R.layout.daltavia_view_like_pair_effect, this)
            initListener()
            // Goes through the setVisibility override, so a freshly inflated view starts with both
            // effects cleared and contentLayout INVISIBLE. view is assigned just above, so the
            // override can already find the children.
            visibility = View.GONE
        }
    }

    private fun initListener() {
        Logger.i(TAG, "initListener ::")
        // The listener is notified before the close fade starts; the tap is wrapped in
        // NoDoubleClickListener with 1000.
        view!!.findViewById<Button>(R.id.sendMsgButton).setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View?) {
                if (listener != null)
                    listener!!.onClickSendMessage()
                closeView()
            }
        })
        view!!.findViewById<Button>(R.id.continueButton).setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View?) {
                closeView()
            }
        })
        // 拦截点击，避免穿透到下层
        setOnClickListener { }
    }

    /**
     * 设置svga动效
     */
    fun setSvgaEffect(mineAvatar: String, otherAvatar: String) {
        Logger.i(TAG, "setSvgaEffect :: mineAvatar = $mineAvatar, otherAvatar = $otherAvatar")
        // Puts the SVGA views in front and hides the default-effect views, so only one mode shows
        // at a time.
        initView()
        visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.contentLayout).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.svgaEffectView).visibility = View.VISIBLE
        clearDefaultEffect()
        view!!.findViewById<CustomSVGAImageView>(R.id.svgaEffectView).setEffectClearsAfterStop(false)
        // Keys and URLs pair by index: "img_512" gets the current user's circle-cropped avatar and
        // "img_241" gets the other user's.
        view!!.findViewById<CustomSVGAImageView>(R.id.svgaEffectView).showEffectTo("like_pair.svga", arrayOf("img_512", "img_241"), arrayOf(CommonUtils.getImageUrlWithCircle(mineAvatar), CommonUtils.getImageUrlWithCircle(otherAvatar)), object : CustomSVGAImageView.SVGAAnimationCallback {
            override fun onSuccess(view: CustomSVGAImageView) {
                // The heart SVGA starts only after the main one reports success; here the loop
                // count is set to 0.
                this@LikePairEffectView.view!!.findViewById<CustomSVGAImageView>(R.id.svgaHeartEffectView).visibility = View.VISIBLE
                this@LikePairEffectView.view!!.findViewById<CustomSVGAImageView>(R.id.svgaHeartEffectView).setEffectLoops(0)
                this@LikePairEffectView.view!!.findViewById<CustomSVGAImageView>(R.id.svgaHeartEffectView).setEffectClearsAfterStop(false)
                this@LikePairEffectView.view!!.findViewById<CustomSVGAImageView>(R.id.svgaHeartEffectView).showEffect("like_pair_heart.svga", null)

            }

            override fun onError() {
                // On failure, the call switches to the image-based effect, which stops and hides
                // both SVGA views.
                setDefaultEffect(mineAvatar, otherAvatar)
            }
        })
    }

    /**
     * 设置默认效果
     */
    fun setDefaultEffect(mineAvatar: String, otherAvatar: String) {
        Logger.i(TAG, "setDefaultEffect :: mineAvatar = $mineAvatar, otherAvatar = $otherAvatar")
        initView()
        visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.contentLayout).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.defaultEffectView).visibility = View.VISIBLE
        // The mirror of setSvgaEffect: the SVGA views are stopped and hidden before the avatars
        // load, so the two modes never overlap.
        clearSvgaEffect()
        ImageDownloader.getInstance().loadCirCle(context, view!!.findViewById(R.id.mineAvatarImage), mineAvatar, R.drawable.daltavia_img_avatar_bg)
        ImageDownloader.getInstance().loadCirCle(context, view!!.findViewById(R.id.otherAvatarImage), otherAvatar, R.drawable.daltavia_img_avatar_bg)
        startTranslateAnimation()
    }

    /**
     * 开始动画：平移动画
     */
    private fun startTranslateAnimation() {
        // Both slides run for 500 ms, which replaces any duration in the XML. Only the right-hand
        // animation has a listener, so the heart stage is driven by its end alone.
        var rightAnimation = AnimationUtils.loadAnimation(context, R.anim.super_gift_right_translate_anim)
        rightAnimation.duration = (500).toLong()
        rightAnimation.setAnimationListener(object : AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
                Logger.i(TAG, "startRightTranslateAnimation -> AnimationListener :: onAnimationRepeat ::")
            }

            override fun onAnimationEnd(animation: Animation?) {
                Logger.i(TAG, "startRightTranslateAnimation -> AnimationListener :: onAnimationEnd ::")
                startScaleAnimation()
            }

            override fun onAnimationStart(animation: Animation?) {
                Logger.i(TAG, "startRightTranslateAnimation -> AnimationListener :: onAnimationStart ::")
                // clearDefaultEffect left the avatar INVISIBLE; it is revealed only when its slide
                // begins, so it never flashes at its final position first.
                view!!.findViewById<View>(R.id.mineAvatarImage).visibility = View.VISIBLE
            }
        })
        // Clearing first restarts the slide from the beginning when the effect is shown again.
        view!!.findViewById<ImageView>(R.id.mineAvatarImage).clearAnimation()
        view!!.findViewById<ImageView>(R.id.mineAvatarImage).startAnimation(rightAnimation)

        var leftAnimation = AnimationUtils.loadAnimation(context, R.anim.super_gift_left_translate_anim)
        leftAnimation.duration = (500).toLong()
        view!!.findViewById<ImageView>(R.id.otherAvatarImage).clearAnimation()
        view!!.findViewById<ImageView>(R.id.otherAvatarImage).startAnimation(leftAnimation)
        view!!.findViewById<ImageView>(R.id.otherAvatarImage).visibility = View.VISIBLE
    }

    /**
     * 开始动画：缩放动画
     */
    private fun startScaleAnimation() {
        // The scale goes from 0 to full size around the view's centre in 250 ms, so the heart
        // layout pops out of its midpoint.
        var animationSet = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animationSet.duration = (250).toLong()
        animationSet.setAnimationListener(object : AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
                Logger.i(TAG, "startScaleAnimation -> AnimationListener :: onAnimationRepeat ::")
            }

            override fun onAnimationEnd(animation: Animation?) {
                Logger.i(TAG, "startScaleAnimation -> AnimationListener :: onAnimationEnd ::")
                // Pulses the icon between 0.4x and 1.15x. With repeatCount 4 and repeatMode 2
                // (reverse), it plays 5 runs of 400 ms, 2000 ms in total: grow, shrink, grow,
                // shrink, grow.
                var repeatScaleAnimation = ScaleAnimation(0.4f, 1.15f, 0.4f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                repeatScaleAnimation.duration = (400).toLong()
                repeatScaleAnimation.repeatCount = 4
                repeatScaleAnimation.repeatMode = 2
                view!!.findViewById<ImageView>(R.id.heartIcon).clearAnimation()
                view!!.findViewById<ImageView>(R.id.heartIcon).startAnimation(repeatScaleAnimation)
            }

            override fun onAnimationStart(animation: Animation?) {
                Logger.i(TAG, "startScaleAnimation -> AnimationListener :: onAnimationStart ::")
                view!!.findViewById<View>(R.id.heartLayout).visibility = View.VISIBLE
            }
        })
        view!!.findViewById<RelativeLayout>(R.id.heartLayout).clearAnimation()
        view!!.findViewById<RelativeLayout>(R.id.heartLayout).startAnimation(animationSet)
    }

    /**
     * 展示配对效果组件
     */
    fun showView(mineAvatar: String, otherAvatar: String) {
        // On the first call, initView sets GONE, so the visibility check below takes the fade-in
        // branch.
        initView()
        Logger.i(TAG, "showView :: mineAvatar = $mineAvatar, otherAvatar = $otherAvatar, visibility = $visibility")
        // If the view is already on screen, the fade is skipped and the SVGA effect restarts at
        // once with the new avatars.
        if (visibility == View.VISIBLE) {
            setSvgaEffect(mineAvatar, otherAvatar)
        } else {
            // A VISIBLE value passes straight through the override, so nothing is cleared here.
            visibility = View.VISIBLE
            var openAnimation = AnimationUtils.loadAnimation(context, R.anim.window_open_alpha_anim)
            openAnimation.setAnimationListener(object : AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                    Logger.i(TAG, "showView -> AnimationListener :: onAnimationRepeat ::")
                }

                override fun onAnimationEnd(animation: Animation?) {
                    Logger.i(TAG, "showView -> AnimationListener :: onAnimationEnd ::")
                    // The SVGA starts only after the fade-in ends, so the content is fully shown
                    // before the effect plays.
                    setSvgaEffect(mineAvatar, otherAvatar)
                }

                override fun onAnimationStart(animation: Animation?) {
                    Logger.i(TAG, "showView -> AnimationListener :: onAnimationStart ::")
                    view!!.findViewById<View>(R.id.contentLayout).visibility = View.VISIBLE
                }
            })
            view!!.findViewById<RelativeLayout>(R.id.contentLayout).clearAnimation()
            view!!.findViewById<RelativeLayout>(R.id.contentLayout).startAnimation(openAnimation)
        }
    }

    /**
     * 关闭配对效果组件
     */
    fun closeView() {
        initView()
        Logger.i(TAG, "closeView :: visibility = $visibility")
        // A view that is not VISIBLE is left as it is, so a second close during the fade-out finds
        // it still VISIBLE and restarts the fade.
        if (visibility == View.VISIBLE) {
            var closeAnimation = AnimationUtils.loadAnimation(context, R.anim.window_close_alpha_anim)
            closeAnimation.setAnimationListener(object : AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                    Logger.i(TAG, "closeView -> AnimationListener :: onAnimationRepeat ::")
                }

                override fun onAnimationEnd(animation: Animation?) {
                    Logger.i(TAG, "closeView -> AnimationListener :: onAnimationEnd ::")
                    // GONE goes through the override, which stops both effects and hides
                    // contentLayout, ready for the next showView.
                    visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation?) {
                    Logger.i(TAG, "closeView -> AnimationListener :: onAnimationStart ::")
                    // Keeps contentLayout visible while the fade-out runs.
                    view!!.findViewById<View>(R.id.contentLayout).visibility = View.VISIBLE
                }
            })
            view!!.findViewById<RelativeLayout>(R.id.contentLayout).clearAnimation()
            view!!.findViewById<RelativeLayout>(R.id.contentLayout).startAnimation(closeAnimation)
        }
    }

    /**
     * 清空：svga动效
     */
    private fun clearSvgaEffect() {
        // Stops playback and hides both SVGA views; calling it when nothing is playing just hides
        // them again.
        view!!.findViewById<CustomSVGAImageView>(R.id.svgaEffectView).stopEffect()
        view!!.findViewById<CustomSVGAImageView>(R.id.svgaEffectView).visibility = View.GONE
        view!!.findViewById<CustomSVGAImageView>(R.id.svgaHeartEffectView).stopEffect()
        view!!.findViewById<CustomSVGAImageView>(R.id.svgaHeartEffectView).visibility = View.GONE
    }

    /**
     * 清空：默认效果
     */
    private fun clearDefaultEffect() {
        // Cancels every stage of the image effect, including a pending heart scale, before hiding.
        // The avatars and heart become INVISIBLE rather than GONE, so the layout keeps its size.
        view!!.findViewById<ImageView>(R.id.mineAvatarImage).clearAnimation()
        view!!.findViewById<ImageView>(R.id.otherAvatarImage).clearAnimation()
        view!!.findViewById<ImageView>(R.id.heartIcon).clearAnimation()
        view!!.findViewById<RelativeLayout>(R.id.heartLayout).clearAnimation()

        view!!.findViewById<View>(R.id.mineAvatarImage).visibility = View.INVISIBLE
        view!!.findViewById<View>(R.id.otherAvatarImage).visibility = View.INVISIBLE
        view!!.findViewById<View>(R.id.heartLayout).visibility = View.INVISIBLE
        view!!.findViewById<View>(R.id.defaultEffectView).visibility = View.GONE
    }

    /**
     * Any value other than VISIBLE, whether INVISIBLE or GONE, stops both effects and hides
     * contentLayout before the base class applies it. VISIBLE only reaches the base class.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility != View.VISIBLE) {
            clearSvgaEffect()
            clearDefaultEffect()
            view!!.findViewById<RelativeLayout>(R.id.contentLayout).clearAnimation()
            view!!.findViewById<View>(R.id.contentLayout).visibility = View.INVISIBLE
        }
        super.setVisibility(visibility)
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    fun setOnClickViewListener(listener: OnClickViewListener) {
        this.listener = listener
    }

    interface OnClickViewListener {
        fun onClickSendMessage()
    }

}
