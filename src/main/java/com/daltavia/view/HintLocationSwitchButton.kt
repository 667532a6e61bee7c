/*
 * The switch does not toggle when touched; it asks the server to change whether the precise
 * location is hidden and flips only when the request succeeds. It stays disabled while the request
 * is in flight. A successful response stores the returned location on the member saved in
 * preferences, and any other outcome shows a message.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.suke.widget.SwitchButton
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.daltavia.model.ClientLocation
import com.daltavia.utils.AppUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HintLocationSwitchButton : SwitchButton {

    private var mContext : Context? = null
    private var currentMember: CurrentMember? = null

    constructor(context: Context): super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        mContext = context
    }

    /**
     * Returning true for every event consumes it here, so the base class never toggles by itself;
     * only ACTION_DOWN sends a request.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!isEnabled) {
            return false
        }
        if (ev?.actionMasked == MotionEvent.ACTION_DOWN) {
            setCheckedWithVip(!isChecked)
        }
        return true
    }

    fun setCheckedWithVip(checked: Boolean) {
        // While disabled, onTouchEvent returns false, so touches during the request are ignored
        // and no second request can overlap.
        isEnabled = false
        MiApi.getInstance().putHidePreciseLocationStatus(checked).enqueue(object : Callback<ClientLocation> {
            override fun onResponse(call: Call<ClientLocation>, response: Response<ClientLocation>) {
                isEnabled = true
                // The switch is enabled again before the context check, and the rest is skipped
                // once the context is gone.
                if (!AppUtils.contextExist(mContext)) return
                if (response.isSuccessful) {
                    setChecked(checked)
                    val location = response.body()
                    if (location != null) {
                        // The member is loaded from preferences on the first success and reused by
                        // later toggles.
                        if (currentMember == null) {
                            currentMember = CurrentMember.mine(context)
                        }
                        currentMember!!.current_location = location
                        CurrentMember.saveMemberToPref(context, currentMember)
                    }
                } else {
                    // A response that is not successful is passed with this tag to makeTextBuyVip,
                    // and the switch keeps its old state.
                    MiApi.makeTextBuyVip(context, "click_hide_location_switch%page_setting", null, response)
                }
            }

            override fun onFailure(call: Call<ClientLocation>, t: Throwable) {
                isEnabled = true
                if (!AppUtils.contextExist(mContext)) return
                MiApi.makeExceptionText(context, "设置失败", t)
            }
        })
    }

}
