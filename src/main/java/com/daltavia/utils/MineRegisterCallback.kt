/*
 * Stores the backend's Huawei pay flag for HuaweiUtils.isHuaweiRegister. A successful reply marks
 * getMineRegister done and saves huawei_pay. On a failure or error status nothing is saved, so the
 * next check asks again.
 */
package com.daltavia.utils

import android.app.Activity
import com.elvavik.utils.PrefUtils
import com.daltavia.model.ApiResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class MineRegisterCallback(private val activity: Activity) : Callback<ApiResult> {

    override fun onResponse(call: Call<ApiResult>?, response: Response<ApiResult>?) {
        if (response!!.isSuccessful) {
            val result = response.body()
            PrefUtils.putBoolean(activity, "getMineRegister", true)
            PrefUtils.putBoolean(activity, "isHuaweiChannelRegister", result.huawei_pay)
        }
    }

    override fun onFailure(call: Call<ApiResult>?, t: Throwable?) {

    }
}
