/*
 * Handles the reply to the sign-in request that carries the HMS access token. An authorized body
 * leads to saving the member, choosing the next screen and closing the sign-in screens. Any other
 * reply shows the server or network error.
 */
package com.daltavia.utils

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.daltavia.activity.GuideActivity
import com.daltavia.activity.MainActivity
import com.daltavia.activity.NewBaseInfosActivity
import com.daltavia.activity.NewLoginActivity
import com.daltavia.model.Register
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class DaltaviaLoginCallback(private val activity: Activity) : Callback<Register> {

    override fun onResponse(call: Call<Register>, response: Response<Register>) {
        val res = response.body()
        // Both checks are needed. A 2xx reply can still carry a body that fails authSuccess, and a
        // null body short-circuits to the error branch through the safe call.
        if (response.isSuccessful && res?.authSuccess() == true) {
            res.doSave()
            Logger.i(HuaweiUtils.TAG, "onResp :: success " + "res = " + res)
            CurrentMember.save(activity, res)
            if (res.register_at != null) {
                PrefUtils.putString(activity, "user_register_at", res.register_at)
                Log.i(HuaweiUtils.TAG, "onResp : register_at :: " + res.register_at)
            }
            val intent = Intent()
            // Only an action of exactly "login" goes to MainActivity and marks both onboarding
            // flags done. Any other action, including null, opens NewBaseInfosActivity.
            if ("login" == res.action) {
                intent.setClass(activity, MainActivity::class.java)
                PrefUtils.putBoolean(activity, "finish_base_infos", true)
                PrefUtils.putBoolean(activity, "finish_tags_infos", true)
            } else {
                intent.setClass(activity, NewBaseInfosActivity::class.java)
            }
            activity.startActivity(intent)

            // The next screen is started first. Then GuideActivity, NewLoginActivity and the
            // calling activity are finished.
            AppUtils.finishActivity(activity, GuideActivity::class.java)
            AppUtils.finishActivity(activity, NewLoginActivity::class.java)
            activity.finish()
        } else {
            Logger.i(HuaweiUtils.TAG, "onResp :: fail " + "errorBody = " + response.errorBody())
            MiApi.makeErrorText(activity, response)
        }
    }

    override fun onFailure(call: Call<Register>, t: Throwable) {
        Logger.i(HuaweiUtils.TAG, "onResp :: onFailure " + "message = " + t.message)
        MiApi.makeExceptionText(activity, "请求失败", t)
    }
}
