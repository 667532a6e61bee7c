/*
 * Shows a combo gift button that keeps a running count across calls, draws that count as digit
 * images, and sweeps a circular progress ring until the combo expires. Each showRepeatClick call
 * adds to the total, restarts the pending hide on the handler, restarts the ring timer and replays
 * the three animations. hideRepeatClick clears the total, stops the ring and hides the view. Taps
 * on the button go to RepeatClickListener.onRepeatClick, and hiding reports onHide.
 */
package com.daltavia.view

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.daltavia.interfaces.NoDoubleClickListener
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NumberToImageUtils
import me.daltavia.R

/**
 * 连击礼物按钮，显示倒计时进度与累计连击数量
 *
 */
class RepeatClickView : RelativeLayout {

    private val TAG = RepeatClickView::class.java.simpleName
    private var listener: RepeatClickListener? = null
    private var mHandler: Handler? = null
    private var repeatClickAnim: Animation? = null

    private var circleProgressAnim: Animation? = null

    private var numberAnim: Animation? = null

    /**
     * Running combo total shown as digits; it grows with each showRepeatClick and is reset to 0
     * only by hideRepeatClick.
     */
    private var currentGiftCounts: Int = 0

    private var mTimer: CountDownTimer? = null

    var mView: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * Does not call init, so for views built through these constructors, inflation and animation
     * loading first happen inside showRepeatClick.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflation and animation loading are guarded by mView, but the click listener is set again on
     * every call and replaces the previous one.
     */
    private fun init() {

        if (mView == null) {
            mView = View.inflate(context, R.layout.daltavia_view_repeat_click, this)

            repeatClickAnim = AnimationUtils.loadAnimation(context, R.anim.daltavia_anim_repeat_click)
            circleProgressAnim = AnimationUtils.loadAnimation(context, R.anim.daltavia_anim_repeat_click2)
            numberAnim = AnimationUtils.loadAnimation(context, R.anim.live_gift_count_big_small_hold)
        }

        mView!!.findViewById<ImageView>(R.id.repeatClick).setOnClickListener(object : NoDoubleClickListener(300) {
            override fun onNoDoubleClick(v: View?) {
                listener?.onRepeatClick()
            }
        })

        if (mHandler == null) {
            // Handler() binds to the looper of the thread that first runs init, so the delayed
            // hide runs on that thread.
            mHandler = Handler()
        }

    }

    fun setListener(listener: RepeatClickListener?) {
        this.listener = listener
    }

    fun showRepeatClick(giftCounts: Int, duration: Long) {

        if (!AppUtils.contextExist(context)) {
            return
        }

        // value==0，不显示
        if (giftCounts == 0) {
            return
        }

        init()

        visibility = View.VISIBLE

        currentGiftCounts += giftCounts

        // Clearing all pending messages first leaves only this call's hide pending, so each new
        // tap extends the combo by the full duration.
        mHandler?.removeCallbacksAndMessages(null)

        mHandler?.postDelayed({
            hideRepeatClick()
        }, duration)

        mView!!.findViewById<CustomProgressBarView>(R.id.circularProgressBar).setProgress(0F)

        mTimer?.cancel()

        // The timer is built once and then reused, so its length and the tick formula keep the
        // duration from the first call, while the hide delay uses each call's duration.
        if (mTimer == null) {
            mTimer = object : CountDownTimer(duration - 500, 30) {

                override fun onTick(millisUntilFinished: Long) {
                    // Maps elapsed time to degrees in Long arithmetic before converting. With
                    // duration 3000 the timer runs 2500 ms, and at 1250 ms left the value is (2500
                    // - 1250) * 360 / 2500 = 180.
                    val current: Float = ((duration - 500 - millisUntilFinished) * 360 / (duration - 500)).toFloat()

                    mView!!.findViewById<CustomProgressBarView>(R.id.circularProgressBar).setProgress(current)
                }

                override fun onFinish() {
                    mView!!.findViewById<CustomProgressBarView>(R.id.circularProgressBar).setProgress(360F)
                }
            }
        }

        mTimer?.start()


        repeatClickAnim?.cancel()

        circleProgressAnim?.cancel()

        mView!!.findViewById<ImageView>(R.id.repeatClick).startAnimation(repeatClickAnim)

        mView!!.findViewById<CustomProgressBarView>(R.id.circularProgressBar).startAnimation(circleProgressAnim)

        var numberImageList = NumberToImageUtils.getNumberImage(currentGiftCounts, context, NumberToImageUtils.ImageType.YELLOW, 9)

        // The digit row is rebuilt from scratch, so a total with fewer digits never leaves stale
        // digits behind.
        mView!!.findViewById<LinearLayout>(R.id.layout_image_number).removeAllViews()

        for (i in 0 until numberImageList.size) {
            mView!!.findViewById<LinearLayout>(R.id.layout_image_number).addView(numberImageList[i])
        }

        numberAnim?.cancel()

        mView!!.findViewById<LinearLayout>(R.id.layout_image_number).startAnimation(numberAnim)
    }


    fun hideRepeatClick() {

        // Returns without touching any state when the view was never inflated, so an early hide
        // does not fire onHide.
        if (!AppUtils.contextExist(context) || mView == null) {
            return
        }

        mHandler?.removeCallbacksAndMessages(null)

        currentGiftCounts = 0

        mTimer?.cancel()

        mView!!.findViewById<CustomProgressBarView>(R.id.circularProgressBar).setProgress(0F)

        visibility = View.GONE

        listener?.onHide()

    }

    interface RepeatClickListener {

        fun onRepeatClick()

        fun onHide()

    }
}
