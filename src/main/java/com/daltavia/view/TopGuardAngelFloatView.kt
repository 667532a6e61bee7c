/*
 * Shows a top banner, hidden by default, that slides in with the avatars and nicknames of the two
 * members in a CustomMsg's relation_members, stays for ten seconds, then slides out and reports
 * the dismissal. init inflates the layout, loads both animations and wires their listeners. The
 * slide-in start makes the view visible. The slide-out end hides it again and calls the stored
 * callback. showMsg fills the views and calls show, which restarts the animations and re-arms the
 * delayed hide on mHandler.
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
import com.elvavik.utils.StatUtil
import com.daltavia.model.live.custom.CustomMsg
import me.daltavia.R

class TopGuardAngelFloatView : RelativeLayout {
    private val TAG = TopGuardAngelFloatView::class.java.simpleName
    /**
     * Handler bound to the looper of the constructing thread; it only ever schedules
     * hideViewRunnable.
     */
    private val mHandler = Handler()
    private var slideInAnim: Animation? = null
    private var slideOutAnim: Animation? = null
    private var hideViewRunnable: Runnable? = null
    private var mView: View? = null
    /**
     * Replaced on every showMsg call, so only the most recent caller receives onDismiss.
     */
    private var callback: TopFloatViewCallback? = null


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    fun init() {
        mView = View.inflate(context, R.layout.daltavia_item_top_guard_float, this)
        slideInAnim = AnimationUtils.loadAnimation(context, R.anim.daltavia_slide_in_top);
        slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.daltavia_slide_out_top)
        visibility = View.GONE

        // init runs only from the constructors, so this is null the first time and the runnable
        // and listeners are created once.
        if (hideViewRunnable == null) {
            hideViewRunnable = Runnable {
                startAnimation(slideOutAnim)
            }

            slideOutAnim!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                // The animation alone does not change visibility, so the view is set GONE here
                // before the callback is told it was dismissed.
                override fun onAnimationEnd(animation: Animation) {
                    visibility = GONE
                    if (callback != null) {
                        callback!!.onDismiss(this@TopGuardAngelFloatView)
                    }
                }

                override fun onAnimationStart(animation: Animation) {

                }

            })

            slideInAnim!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {

                }

                override fun onAnimationStart(animation: Animation) {
                    visibility = VISIBLE
                }

            })
        }
    }

    /**
     * The callback is stored even when nothing is shown: a null message, null relation_members or
     * an empty nickname leave the banner untouched.
     */
    fun showMsg(customMsg: CustomMsg?, callback: TopFloatViewCallback) {
        this.callback = callback;
        if (customMsg?.relation_members != null) {
            var avatar = customMsg.relation_members.target?.avatar_url
            // The avatar URL is resized to the declared layout size of the inner imgAvatar, not to
            // a measured size.
            val width = mView!!.findViewById<CustomAvatarWithRole>(R.id.customAvatarWithRole)
                    .getView().findViewById<ImageView>(R.id.imgAvatar).layoutParams.width
            val height = mView!!.findViewById<CustomAvatarWithRole>(R.id.customAvatarWithRole)
                    .getView().findViewById<ImageView>(R.id.imgAvatar).layoutParams.height
            avatar = CommonUtils.resizeUrl(avatar, width, height)
            mView!!.findViewById<CustomAvatarWithRole>(R.id.customAvatarWithRole)
                    .setAvatar(avatar)
            val targetName = customMsg.relation_members.target?.nickname
            val memberName = customMsg.relation_members.member?.nickname
            if (!TextUtils.isEmpty(targetName) && !TextUtils.isEmpty(memberName)) {
                // The target's nickname goes into fromNickName and the member's into toNickName,
                // both passed through fromHtml, so the format strings may carry markup.
                val text = context.getString(R.string.top_guard_angel_float_text2, targetName)
                mView!!.findViewById<TextView>(R.id.fromNickName).text = CommonUtils.fromHtml(text)
                mView!!.findViewById<TextView>(R.id.toNickName).text = CommonUtils.fromHtml(context.getString(R.string.top_guard_angel_float_text, memberName))
                ImageDownloader.getInstance().loadCirCle(mView!!.findViewById<ImageView>(R.id.toAvatar), customMsg.relation_members.member?.avatar_url, R.drawable.mi_user_default_avatar)
                // The stats event is only sent when the banner is actually shown.
                StatUtil.gioEventGuardianAngel(context, customMsg.relation_members)
                show()
            }
        }
    }

    private fun show() {
        // Cancels a pending hide so an earlier timer cannot slide out a newly shown message.
        mHandler.removeCallbacks(hideViewRunnable)
        slideOutAnim!!.reset()
        // Resetting both animations lets a second message restart the slide-in even if a slide-out
        // was running.
        slideInAnim!!.reset()
        startAnimation(slideInAnim)
        visibility = VISIBLE
        mHandler.removeCallbacks(hideViewRunnable)
        // The display time restarts on each message, so a second message at 6 s moves the hide
        // from 10 s to 16 s.
        mHandler.postDelayed(hideViewRunnable, 10000)
    }
}
