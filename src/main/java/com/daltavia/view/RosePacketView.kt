/*
 * Shows a popup rose packet card and lets the user open the packet. The view starts invisible.
 * showView stores the packet and context, inflates the layout once, fades the card in, fills in
 * the avatar, name and question, and posts an automatic hide to run after 10 seconds. Tapping open
 * spins the button while getRosePacket requests the packet; on success it starts the detail screen
 * for a result and hides the card. Tapping close hides the card directly. hideView fades the card
 * out, cancels pending callbacks and drops the Handler, which showView recreates on its next call.
 */
package com.daltavia.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.elvavik.common.CommonDefine
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.daltavia.activity.RosePacketDetailActivity
import com.daltavia.model.RosePacketDetail
import com.daltavia.utils.CustomRotateAnimation

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RosePacketView : RelativeLayout, View.OnClickListener {

    private var view: View? = null
    private var detail: RosePacketDetail? = null
    private var mContext: Context? = null

    /**
     * Runs the delayed auto-hide; hideView sets it to null, so showView must recreate it before
     * posting.
     */
    private var mHandler: Handler? = Handler()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        visibility = View.INVISIBLE
    }

    /**
     * A null detail is ignored and the current state is kept. Calling again while the card is
     * shown restarts the fade-in and the 10 second timer, because pending callbacks are removed
     * before the new one is posted.
     */
    fun showView(mContext: Context, detail: RosePacketDetail?) {
        if (detail != null) {
            this.mContext = mContext
            this.detail = detail
            if (view == null) {
                view = View.inflate(context, R.layout.daltavia_view_rose_packet, this)
                initListener()
            }
            visibility = View.VISIBLE
            val alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.window_open_alpha_anim)
            alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // packetLayout is made visible here because hideView leaves it INVISIBLE at
                    // the end of its fade-out.
                    view!!.findViewById<RelativeLayout>(R.id.packetLayout).visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {

                }

            })

            // Clearing first stops any fade still running on the card before the fade-in starts.
            view!!.findViewById<RelativeLayout>(R.id.packetLayout).clearAnimation()

            view!!.findViewById<RelativeLayout>(R.id.packetLayout).startAnimation(alphaAnimation)

            initView(detail)

            // Hide the packet automatically after 10 seconds
            if (mHandler == null) {
                mHandler = Handler()
            }
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler!!.postDelayed(object : Runnable {
                override fun run() {
                    // The hide runs only if the card is still shown.
                    if (visibility == View.VISIBLE) {
                        hideView()
                    }
                }
            }, 10000)
        }
    }

    private fun initListener() {
        view!!.findViewById<RelativeLayout>(R.id.closeBtn).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.openBtn).setOnClickListener(this)
    }

    /**
     * Each branch sets both the avatar and the name, so values from an earlier packet never
     * linger. The name string gets the nickname and an empty second argument.
     */
    private fun initView(detail: RosePacketDetail) {
        if (detail.member != null) {
            ImageDownloader.getInstance().loadCirCle(context, view!!.findViewById<ImageView>(R.id.avatarImg)
                    , detail.member!!.avatar_url, R.drawable.daltavia_img_avatar_bg)
            view!!.findViewById<TextView>(R.id.packetNameText).text = context.resources.getString(R.string.rose_packet_name, detail.member!!.nickname, "")
        } else {
            view!!.findViewById<ImageView>(R.id.avatarImg).setImageResource(R.drawable.daltavia_img_avatar_bg)
            view!!.findViewById<TextView>(R.id.packetNameText).text = ""
        }
        if (TextUtils.isEmpty(detail.play)) {
            view!!.findViewById<TextView>(R.id.questionText).text = ""
        } else {
            var questionText = detail.play!!
            // Long questions are cut to their first 20 characters before formatting; a
            // 25-character question shows characters 0 to 19.
            if (questionText.length > 20) {
                questionText = questionText.substring(0, 20)
            }
            view!!.findViewById<TextView>(R.id.questionText).text = context.getString(R.string.rose_packet_question_text, questionText)
        }

    }

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        when (v?.id) {
            com.gxmilian.ddhl.R.id.closeBtn -> hideView()
            com.gxmilian.ddhl.R.id.openBtn -> getRosePacket()
        }
    }

    /**
     * Does nothing until showView has stored a packet. The spin starts before the request, and
     * both callbacks clear it, so it stops once the server answers, even if that is before the 2
     * second spin ends.
     */
    private fun getRosePacket() {
        if (detail != null) {
            setOpenAnimation()
            val apiService = MiApi.getInstance()
            apiService.getRosePacket(detail!!.id).enqueue(object : Callback<RosePacketDetail> {
                override fun onFailure(call: Call<RosePacketDetail>?, t: Throwable?) {
                    view!!.findViewById<ImageView>(R.id.openBtn).clearAnimation()
                    MiApi.makeExceptionText(context, "请求失败", t)
                }

                override fun onResponse(call: Call<RosePacketDetail>?, response: Response<RosePacketDetail>?) {
                    view!!.findViewById<ImageView>(R.id.openBtn).clearAnimation()
                    // The response body is unused. The stored detail id is sent with the
                    // page_get_rose_packet marker, and the card hides after the screen starts.
                    // mContext must be an Activity for the cast.
                    if (response!!.isSuccessful) {
                        val intent = Intent(context, RosePacketDetailActivity::class.java)
                        intent.putExtra("rose_packet_id", detail!!.id)
                        intent.putExtra("from_page", "page_get_rose_packet")
                        (mContext as Activity).startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_ROSE_PACKET)
                        hideView()
                    } else {
                        MiApi.makeText(context, response)
                    }
                }
            })
        }
    }

    /**
     * Spins the open button from 0 to 360 degrees around the Y axis over 2 seconds. It passes half
     * the button's current width and height as centerX and centerY, so a 120 by 80 button gives 60
     * and 40.
     */
    private fun setOpenAnimation() {
        val centerX = view!!.findViewById<ImageView>(R.id.openBtn).width / 2f
        val centerY = view!!.findViewById<ImageView>(R.id.openBtn).height / 2f
        val centerZ = 0f
        val rotateAnim = CustomRotateAnimation(0f, 360f, centerX, centerY, centerZ, CustomRotateAnimation.ROTATE_Y_AXIS, true)
        rotateAnim.duration = 2000.toLong()
        rotateAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                view!!.findViewById<ImageView>(R.id.openBtn).clearAnimation()
                rotateAnim.relese()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        view!!.findViewById<ImageView>(R.id.openBtn).startAnimation(rotateAnim)
    }

    /**
     * Returns true when there was nothing to hide, meaning no layout yet or not VISIBLE, and false
     * when it starts a fade-out. The whole view turns INVISIBLE only when the fade ends. Until
     * then it still reads VISIBLE, so a second call during the fade restarts it.
     */
    fun hideView(): Boolean {
        if (view != null) {
            val isInvisible = visibility != View.VISIBLE
            if (!isInvisible) {
                val alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.window_close_alpha_anim)
                alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        view!!.findViewById<RelativeLayout>(R.id.packetLayout).visibility = View.INVISIBLE
                        visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }

                })

                view!!.findViewById<RelativeLayout>(R.id.packetLayout).clearAnimation()

                view!!.findViewById<RelativeLayout>(R.id.packetLayout).startAnimation(alphaAnimation)
            }

            // This also cancels the 10 second timer after a manual close or a successful open,
            // even when the card was already hidden.
            if (mHandler != null) {
                mHandler!!.removeCallbacksAndMessages(null)
                mHandler = null
            }
            return isInvisible
        }
        return true
    }
}
