/*
 * Wraps a tappable image that leads to the rose packet detail screen for one packet. initView
 * inflates the layout once and attaches a click listener that keeps the packet it was given. When
 * tapped, the listener does one of three things. If the current member can still open the packet,
 * it first requests the packet through getRosePacket. Otherwise it opens the detail screen
 * directly with no from_page value. If the packet is null or its id is 0, it shows a short toast
 * instead. The detail screen is started for a result.
 */
package com.daltavia.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.elvavik.common.CommonDefine
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.daltavia.activity.RosePacketDetailActivity
import com.daltavia.model.RosePacketDetail

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RosePacketDetailButton : RelativeLayout {

    private var view: View? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Safe to call repeatedly: the layout is inflated only on the first call, but each call sets a
     * new listener, so taps use the latest rosePacket and mContext.
     */
    fun initView(mContext: Context, rosePacket: RosePacketDetail?) {
        if (view == null) {
            view = View.inflate(context, R.layout.daltavia_view_packet_detail_button, this)
        }
        view!!.findViewById<ImageView>(R.id.packetDetailBtn).setOnClickListener(object : View.OnClickListener {

            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                // A packet whose id is 0 is handled the same as a null packet.
                if (rosePacket != null && rosePacket.id != 0) {
                    // Packets the current member may still open are requested first; otherwise only the details are shown
                    if (rosePacket.canShowRosePacketView(CurrentMember.mine(context).member_id)) {
                        getRosePacket(mContext, rosePacket.id)
                    } else {
                        gotoRosePacketDetailActivity(mContext, rosePacket.id, null)
                    }
                } else {
                    val toast = Toast.makeText(context, "当前相亲房间暂无玫瑰红包", Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }
            }

        })
    }

    /**
     * The response body is not read; on success only the id passed in is forwarded, tagged
     * page_get_rose_packet. Failures and error responses are reported through the MiApi helpers,
     * and no screen opens.
     */
    private fun getRosePacket(mContext: Context, rosePacketId: Int) {
        val apiService = MiApi.getInstance()
        apiService.getRosePacket(rosePacketId).enqueue(object : Callback<RosePacketDetail> {
            override fun onFailure(call: Call<RosePacketDetail>?, t: Throwable?) {
                MiApi.makeExceptionText(context, "请求失败", t)
            }

            override fun onResponse(call: Call<RosePacketDetail>?, response: Response<RosePacketDetail>?) {
                if (response!!.isSuccessful) {
                    gotoRosePacketDetailActivity(mContext, rosePacketId, "page_get_rose_packet")
                } else {
                    MiApi.makeText(context, response)
                }
            }

        })
    }

    /**
     * mContext is cast to Activity, so a context that is not an Activity throws ClassCastException
     * here.
     */
    private fun gotoRosePacketDetailActivity(mContext: Context?, rosePacketId: Int, fromPage: String?) {
        val intent = Intent(context, RosePacketDetailActivity::class.java)
        intent.putExtra("rose_packet_id", rosePacketId)
        intent.putExtra("from_page", fromPage)
        (mContext as Activity).startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_ROSE_PACKET)
    }
}
