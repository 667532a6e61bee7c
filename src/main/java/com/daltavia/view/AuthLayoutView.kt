/*
 * Shows four verification entries for a member, choosing one of two drawables for each from the
 * member's state, and routes taps to the matching screens or dialog. setView must run before taps
 * do anything: it inflates the layout once into this view, stores the member and callback, and
 * sets this view as the click listener of all four buttons. The signed-in member from
 * CurrentMember.mine is fixed at construction and supplies the left avatar of the bound pair,
 * while onClick reads the member stored by setView.
 */
package com.daltavia.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.elvavik.model.CurrentMember
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.StatUtil
import com.daltavia.activity.PhoneAuthActivity
import com.daltavia.activity.RealNameAuthActivity
import com.daltavia.activity.VideoCertificationActivity
import com.daltavia.activity.module.ReleaseSweetheartModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.V2Member
import java.io.Serializable
import me.daltavia.R

class AuthLayoutView : LinearLayout, View.OnClickListener {

    private var view: View? = null
    private val currentMember: CurrentMember?
    private var member: V2Member? = null
    private var callback: ApiRequestCallBack<Any>? = null

    constructor(context: Context) : super(context) {
        currentMember = CurrentMember.mine(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        currentMember = CurrentMember.mine(context)
    }

    /**
     * Passing this as root attaches the inflated children to this layout, and the null check keeps
     * repeated setView calls from adding a second copy.
     */
    private fun initView() {
        if (view == null) {
            view = View.inflate(context, R.layout.daltavia_view_auth_layout, this)
        }
    }

    /**
     * Every entry's drawable is set in both branches, so calling again with another member redraws
     * the whole row. A null member gets each else-branch drawable and hides the bound pair.
     */
    fun setView(member: V2Member?, callback: ApiRequestCallBack<Any>?) {
        initView()
        this.member = member
        this.callback = callback
        view!!.findViewById<LinearLayout>(R.id.phoneAuthButton).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.videoAuthButton).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.aliAuthButton).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.boundLoversButton).setOnClickListener(this)

        if (member != null && member.phone_validate) {
            view!!.findViewById<ImageView>(R.id.phoneAuthIcon).setImageResource(R.drawable.daltavia_icon_phone_auth_t)
        } else {
            view!!.findViewById<ImageView>(R.id.phoneAuthIcon).setImageResource(R.drawable.daltavia_icon_phone_auth_f)
        }

        // Only the exact statuses "checking" and "avaliable" select the first video drawable; a
        // null video_auth or any other status selects the second.
        if (member != null && member.video_auth != null && (member.video_auth.status == "checking" || member.video_auth.status == "avaliable")) {
            view!!.findViewById<ImageView>(R.id.videoAuthIcon).setImageResource(R.drawable.daltavia_icon_video_auth_t)
        } else {
            view!!.findViewById<ImageView>(R.id.videoAuthIcon).setImageResource(R.drawable.daltavia_icon_video_auth_f)
        }

        if (member != null && member.zhima_auth === V2Member.ZhimaAuth.PASS) {
            view!!.findViewById<ImageView>(R.id.aliAuthIcon).setImageResource(R.drawable.daltavia_icon_ali_auth_t)
        } else {
            view!!.findViewById<ImageView>(R.id.aliAuthIcon).setImageResource(R.drawable.daltavia_icon_ali_auth_f)
        }
        // With a sweetheart, the pair layout is shown and made clickable, with the current
        // member's avatar on the left and sweetheart_brand.avatar on the right.
        if (member != null && member.hasSweetheart()) {
            view!!.findViewById<LinearLayout>(R.id.boundLoversLayout).setVisibility(View.VISIBLE)
            view!!.findViewById<LinearLayout>(R.id.boundLoversButton).setClickable(true)
            ImageDownloader.getInstance().loadCirCle(context, view!!.findViewById<ImageView>(R.id.leftAvatarImage), currentMember?.avatar_url, R.drawable.daltavia_img_avatar_bg)
            ImageDownloader.getInstance().loadCirCle(context, view!!.findViewById<ImageView>(R.id.rightAvatarImage), member.sweetheart_brand.avatar, R.drawable.daltavia_img_avatar_bg)

            view!!.findViewById<ImageView>(R.id.boundLoversIcon).setImageResource(R.drawable.daltavia_icon_bound_lovers_t)
        } else {
            view!!.findViewById<LinearLayout>(R.id.boundLoversLayout).setVisibility(View.GONE)
            // With clicks off, a member without a sweetheart can't open the release dialog from
            // this row.
            view!!.findViewById<LinearLayout>(R.id.boundLoversButton).setClickable(false)
            view!!.findViewById<ImageView>(R.id.boundLoversIcon).setImageResource(R.drawable.daltavia_icon_bound_lovers_f)
        }
    }

    @Instrumented
    override fun onClick(v: View?) {
        // Every click is reported to VdsAgent first, including taps that match no branch.
        VdsAgent.onClick(this, v)
        when (v?.id) {
            // Without a stored member, the screen opens with no validated_phone extra.
            R.id.phoneAuthButton -> context.startActivity(Intent(context, PhoneAuthActivity::class.java).apply {
                member?.let {
                    putExtra("validated_phone", it.phone)
                }
            })
            R.id.videoAuthButton -> context.startActivity(Intent(context, VideoCertificationActivity::class.java).apply {
                member?.let {
                    // video_auth is put as a Serializable extra; if it is null, the extra holds
                    // null.
                    putExtra("videoAuth", it.video_auth as Serializable?)
                }
            })
            R.id.aliAuthButton -> {
                // A member whose zhima_auth is already PASS gets a short toast, which is also
                // passed to VdsAgent.showToast, instead of opening RealNameAuthActivity.
                if (member != null && member!!.zhima_auth === V2Member.ZhimaAuth.PASS) {
                    val toast = Toast.makeText(context, "已认证", Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                } else {
                    context.startActivity(Intent(context, RealNameAuthActivity::class.java))
                }
            }
            R.id.boundLoversButton -> {
                // Counts the tap with StatUtil, fills the dialog hint with the sweetheart's
                // nickname, and passes the sweetheart's member_id and the setView callback to
                // ReleaseSweetheartModule. Without a sweetheart_brand the tap does nothing.
                if (member != null && member!!.sweetheart_brand != null) {
                    StatUtil.count(context, "click_sweethear_avatar", "mine")
                    val desc = context.getString(R.string.release_sweetheart_hint_dialog, member!!.sweetheart_brand.nickname)
                    val module = ReleaseSweetheartModule()
                    module.showReleaseSweetheartHintDialog(context, member!!.sweetheart_brand.member_id, desc, callback)
                }
            }
        }
    }
}
