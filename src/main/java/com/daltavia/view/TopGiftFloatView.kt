/*
 * Shows a banner for a SUPER_GIFT_TOP_TIP message with both avatars, both names, the gift icon and
 * the count, sliding in from the top and out again after six seconds. showMsg stores the callback
 * and either fills the views and calls show, or reports dismissal at once. show cancels any
 * pending hide, restarts the slide-in and schedules hideViewRunnable on mHandler. That runnable
 * starts the slide-out, whose end listener sets the view GONE and calls onDismiss.
 */
package com.daltavia.view

import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elvavik.utils.ImageDownloader
import com.daltavia.model.live.custom.CustomMsg
import com.daltavia.model.live.custom.CustomMsgType
import me.daltavia.R

class TopGiftFloatView : RelativeLayout {
    private val TAG = TopGiftFloatView::class.java.simpleName

    private var view: View? = null
    private var slideInAnim: Animation? = null
    private var slideOutAnim: Animation? = null
    /**
     * Created without a Looper argument, so it uses the constructing thread's Looper, and posted
     * hide runnables run on that thread.
     */
    private val mHandler = Handler()
    private var hideViewRunnable: Runnable? = null
    private var callback: TopFloatViewCallback? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * Listeners are attached only while hideViewRunnable is still null, which happens once per
     * instance. The slide-in start forces VISIBLE because a finished slide-out leaves the view
     * GONE.
     */
    fun init() {
        view = View.inflate(context, R.layout.daltavia_item_top_gift_float, this)
        slideInAnim = AnimationUtils.loadAnimation(context, R.anim.daltavia_slide_in_top)
        slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.daltavia_slide_out_top)
        visibility = View.VISIBLE
        if (hideViewRunnable == null) {
            hideViewRunnable = object : Runnable {
                override fun run() {
                    startAnimation(slideOutAnim)
                }
            }
            slideOutAnim!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    visibility = View.GONE
                    callback?.onDismiss(this@TopGiftFloatView)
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
                    visibility = View.VISIBLE
                }

            })
        }
    }

    /**
     * callback is replaced on every call, so only the latest caller receives onDismiss. A null
     * message or any other type calls onDismiss at once. A record without gift, member or target
     * returns early, so nothing is shown and the callback is not called.
     */
    fun showMsg(customMsg: CustomMsg?, callback: TopFloatViewCallback?) {
        this.callback = callback
        if (customMsg != null && customMsg.msgType == CustomMsgType.SUPER_GIFT_TOP_TIP) {
            customMsg.giftConsumeRecord?.let {
                val gift = it.gift ?: return
                val sendUser = it.member ?: return
                val receiveUser = it.target ?: return
                ImageDownloader.getInstance().loadCirCle(view!!.findViewById<ImageView>(R.id.fromAvatar), sendUser.avatar_url, R.drawable.mi_ic_launcher)
                ImageDownloader.getInstance().loadCirCle(view!!.findViewById<ImageView>(R.id.toAvatar), receiveUser.avatar_url, R.drawable.mi_ic_launcher)
                // the nickname is user input and ends up inside HTML, so it is escaped first
                val fromNickName = sendUser.nickname?.let { nick -> TextUtils.htmlEncode(nick) }
                val toNickName = receiveUser.nickname
                val finalContent = context.getString(R.string.top_gift_float_text, fromNickName)
                view!!.findViewById<TextView>(R.id.fromNickName).text = fromHtml(finalContent)
                view!!.findViewById<TextView>(R.id.toNickName).text = toNickName
                ImageDownloader.getInstance().loadCirCle(view!!.findViewById<ImageView>(R.id.gift), gift.icon_url, R.drawable.mi_ic_launcher)
                // Count is shown with an x prefix, e.g. a count of 3 gives x3.
                view!!.findViewById<TextView>(R.id.giftCount).text = "x${it.count}"
                show()
            }
        } else {
            callback?.onDismiss(this)
        }
    }

    /**
     * From API 24 (N) the overload with flags is used in compact mode, while older versions only
     * have the one-argument form.
     */
    private fun fromHtml(text: String): CharSequence {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(text)
        }

    }

    private fun show() {
        // Cancelling the pending hide first lets a new message restart the six-second timer. For
        // example, a second message at 4 s stays up until 10 s instead of being hidden at 6 s.
        mHandler.removeCallbacks(hideViewRunnable)
        // Resetting both animations lets the slide-in replay from its start even if either
        // animation was still running.
        slideOutAnim!!.reset()
        slideInAnim!!.reset()
        startAnimation(slideInAnim)
        visibility = View.VISIBLE

        mHandler.removeCallbacks(hideViewRunnable)
        mHandler.postDelayed(hideViewRunnable, 6000)
    }
}
