/*
 * Shows a queue of entrance banners, one at a time. setView drops messages that lack a member or a
 * special effect, queues the rest, and starts the chain only when the queue was empty.
 * startEnterAnimation fills the views from the head of the queue and slides baseLayout in. Its end
 * starts an optional looping effect on animImage and schedules the exit animation. The exit's end
 * removes the head, stops the loop and shows the next message. stopAnimation breaks this chain by
 * emptying the queue and detaching every listener.
 */
package com.daltavia.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.common.CommonUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.daltavia.model.RoleEnterMessage

import me.daltavia.R

class GuardianAngelEnterView : RelativeLayout {

    /**
     * Holds the inflated layout and stays null until the first accepted message. Every method
     * except stopAnimation reaches into it with !!, so they rely on setView having inflated it.
     */
    internal var view: View? = null
    private var statPage: String? = null
    val TAG: String = GuardianAngelEnterView::class.java.simpleName
    /**
     * The message on screen sits at index 0 and stays in the list until its exit animation ends. A
     * size of one right after an add therefore means nothing was playing.
     */
    private val roleEnterMessages = ArrayList<RoleEnterMessage>()

    /**
     * stopAnimation sets this to null, and setLoopAnimation creates a new one when it is next
     * needed.
     */
    private var mHandler: Handler? = Handler()
    /**
     * Runs one pass of the loop effect. Its end listener posts this runnable again, so the effect
     * repeats until setLoopAnimation(false) cancels the post and drops the listener.
     */
    private val loopAnimationRunnable = object : Runnable {
        override fun run() {
            val anim = AnimationUtils.loadAnimation(context, R.anim.role_enter_loop_trans_anim)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(p0: Animation?) {
                    Logger.i(TAG, "loopAnimationRunnable -> onAnimationEnd ::")
                    view!!.findViewById<ImageView>(R.id.animImage).visibility = View.INVISIBLE

                    setLoopAnimation(true)
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }

                override fun onAnimationStart(p0: Animation?) {
                    Logger.i(TAG, "loopAnimationRunnable -> onAnimationStart ::")
                    view!!.findViewById<ImageView>(R.id.animImage).visibility = View.VISIBLE
                }
            })
            view!!.findViewById<ImageView>(R.id.animImage).startAnimation(anim)
        }
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    fun setView(enterMessage: RoleEnterMessage?, statPage: String?) {
        this.statPage = statPage
        // Dropping these messages here lets setData and the animation callbacks use !! on member
        // and special_effect. statPage is updated even when the message is rejected.
        if (enterMessage?.member == null || enterMessage.special_effect == null) return
        if (view == null) {
            view = View.inflate(context, R.layout.daltavia_view_guardian_angel_enter, this)
        }

        this.visibility = View.VISIBLE

        roleEnterMessages.add(enterMessage)

        // Only the first queued message starts playback. Later ones wait for the exit callback of
        // the message before them.
        if (roleEnterMessages.size == 1) {
            startEnterAnimation()
        }
    }

    /**
     * Fills the avatar, decoration, background and effect images, the nickname text and a
     * click-through to the member's detail page, then sizes the two wide images.
     */
    private fun setData(enterMessage: RoleEnterMessage) {
        ImageDownloader.getInstance().loadCirCle(context, view!!.findViewById(R.id.avatarImage),
                enterMessage.member!!.avatar_url, R.drawable.daltavia_img_avatar_bg)
        ImageDownloader.getInstance().load(context, view!!.findViewById(R.id.roleImage), enterMessage.special_effect!!.decorate,
                R.drawable.daltavia_icon_default_gift)
        ImageDownloader.getInstance().load(context, view!!.findViewById(R.id.backgroundImage), enterMessage.special_effect!!.background,
                R.drawable.daltavia_img_guardian_angel_enter_bg)
        ImageDownloader.getInstance().load(context, view!!.findViewById(R.id.animImage), enterMessage.special_effect!!.animation,
                R.drawable.daltavia_img_guardian_angel_anim_bg)

        val nickname = view!!.findViewById<TextView>(R.id.enterNicknameText)
        nickname.text = context.getString(R.string.daltavia_live_enter_effect_desc, enterMessage.member!!.nickname)

        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                CommonUtils.gotoMemberDetail(context, enterMessage.member!!.id, statPage)
            }
        })

        val backgroundLayout = view!!.findViewById<RelativeLayout>(R.id.backgroundLayout)
        var imageWidth = backgroundLayout.layoutParams.width
        // A width of zero or below covers layouts sized by MATCH_PARENT or WRAP_CONTENT, whose
        // layout values are negative.
        if (imageWidth <= 0) imageWidth = resources.getDimensionPixelSize(R.dimen.image_size_245dp)

        // background and anim images keep a fixed width-to-height ratio of 9.36
        val imageHeight : Int = (imageWidth/9.36).toInt()
        // For example, a width of 468 px gives 468 / 9.36 = 50 px, and toInt truncates any
        // fraction.
        view!!.findViewById<ImageView>(R.id.backgroundImage).layoutParams.width = imageWidth
        view!!.findViewById<ImageView>(R.id.backgroundImage).layoutParams.height = imageHeight
        view!!.findViewById<ImageView>(R.id.animImage).layoutParams.width = imageWidth
        view!!.findViewById<ImageView>(R.id.animImage).layoutParams.height = imageHeight
        Logger.i(TAG, "setData :: imageWidth = "+imageWidth +", background image width = "+ view!!.findViewById<ImageView>(R.id.backgroundImage).layoutParams.width + ", anim image width = "+ view!!.findViewById<ImageView>(R.id.animImage).layoutParams.width)
    }

    /**
     * When the slide-in ends, the loop is started only if the message has an animation URL. The
     * exit is scheduled in the same callback, so the loop runs while the banner stays on screen.
     */
    private fun startEnterAnimation() {
        if (roleEnterMessages.isEmpty()) return
        val enterMessage = roleEnterMessages[0]
        setData(enterMessage)

        this.visibility = View.VISIBLE

        val enterAnim = AnimationUtils.loadAnimation(context, R.anim.live_rose_effect_left_in_mini)
        enterAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (!TextUtils.isEmpty(enterMessage.special_effect!!.animation)) {
                    setLoopAnimation(true)
                }

                startExitAnimation(enterMessage)
            }

            override fun onAnimationStart(animation: Animation) {
                view!!.findViewById<RelativeLayout>(R.id.baseLayout).visibility = View.VISIBLE
            }
        })
        view!!.findViewById<RelativeLayout>(R.id.baseLayout).startAnimation(enterAnim)
    }

    /**
     * Passing true posts one loop pass. Passing false cancels any pending pass, stops the running
     * one and hides the effect image.
     */
    internal fun setLoopAnimation(startAnim: Boolean) {
        Logger.i(TAG, "setLoopAnimation :: start = $startAnim")
        if (mHandler == null) mHandler = Handler()
        if (startAnim) {
            mHandler!!.post(loopAnimationRunnable)
        } else {
            mHandler!!.removeCallbacks(loopAnimationRunnable)
            // The end callback of a cleared animation is posted, not run at once, so its listener
            // is dropped first; otherwise it would post the loop again.
            view!!.findViewById<ImageView>(R.id.animImage).animation?.setAnimationListener(null)
            view!!.findViewById<ImageView>(R.id.animImage).clearAnimation()
            view!!.findViewById<ImageView>(R.id.animImage).visibility = View.INVISIBLE
            Logger.i(TAG, "setLoopAnimation :: anim image clear animation!")
        }
    }

    private fun startExitAnimation(enterMessage: RoleEnterMessage) {
        val exitAnim = AnimationUtils.loadAnimation(context, R.anim.mi_right_out)
        // show_time is in seconds. A value of 3 gives a 3000 ms offset, so the banner stays 3 s
        // after sliding in and then leaves over 400 ms.
        exitAnim.startOffset = enterMessage.special_effect!!.show_time * 1000L
        exitAnim.duration = 400L
        exitAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                Logger.i(TAG, "startExitAnimation -> onAnimationStart ::")
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                Logger.i(TAG, "startExitAnimation -> onAnimationEnd ::")
                view!!.findViewById<RelativeLayout>(R.id.baseLayout).visibility = View.INVISIBLE
                this@GuardianAngelEnterView.visibility = View.GONE

                // After the head is removed, startEnterAnimation shows the next queued message. If
                // the queue is empty it returns, and the view stays GONE.
                roleEnterMessages.removeAt(0)
                setLoopAnimation(false)
                startEnterAnimation()
            }
        })
        view!!.findViewById<RelativeLayout>(R.id.baseLayout).startAnimation(exitAnim)
    }

    /**
     * Listeners are detached before clearAnimation so that no end callback restarts the chain or
     * the loop. Nulling the handler after removing the runnable also cancels any pending loop
     * pass. A later setView starts fresh, because the queue is now empty.
     */
    fun stopAnimation() {
        roleEnterMessages.clear()
        if (view != null) {
            view!!.findViewById<RelativeLayout>(R.id.baseLayout).animation?.setAnimationListener(null)
            view!!.findViewById<RelativeLayout>(R.id.baseLayout).clearAnimation()
            view!!.findViewById<ImageView>(R.id.animImage).animation?.setAnimationListener(null)
            view!!.findViewById<ImageView>(R.id.animImage).clearAnimation()
        }
        if (mHandler != null) {
            mHandler!!.removeCallbacks(loopAnimationRunnable)
            mHandler = null
        }
    }
}
