/*
 * Wraps the HMS agent for this app. A package and channel check decides whether sign-in, update
 * checks and payment apply, and the last two also depend on a server flag cached in preferences.
 * Sign-in sends the HMS access token and stored device tokens to the backend and hands the reply
 * to DaltaviaLoginCallback. Payment asks the backend for signed pay parameters, turns them into a
 * PayReq and launches the HMS pay flow. It then verifies the returned signature with the embedded
 * public key. The paying guard lives on each object, so it only blocks repeat launches made
 * through the same instance.
 */
package com.daltavia.utils

import android.app.Activity
import android.widget.Toast
import com.huawei.android.hms.agent.HMSAgent
import com.huawei.android.hms.agent.pay.PaySignUtil
import com.huawei.android.hms.agent.pay.handler.PayHandler
import com.huawei.hms.support.api.entity.pay.PayReq
import com.huawei.hms.support.api.pay.PayResultInfo
import com.elvavik.PayResultActivity
import com.elvavik.model.CurrentMember
import com.elvavik.model.Product
import com.elvavik.network.MiApi
import com.elvavik.network.response.PayResponse
import com.elvavik.notification.utils.TextUtils
import com.elvavik.sdk.Config
import com.elvavik.utils.PrefUtils
import me.daltavia.R
import java.lang.ref.WeakReference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HuaweiUtils {
    /**
     * Set while an HMS pay flow is open and cleared in its result callback. launchAppPay ignores
     * calls while it is true.
     */
    private var paying: Boolean = false

    companion object {
        //签名公钥
        const val PAY_PUB_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxvxTXAsv+LreyHkoX5cjuEXhjHNeaOiONNsxHotPXuknlwaB9rDgDEWo2xr3j1Y1pySStM0zu8u8VAyMAJMCJZGvCMIsotfCbMzMoKGdDSWFQUSq35nz0MDCy16J6HMwamoHLTFyOdIYDzhYSOnGj29qnh9yIpDwOnbo+N6OqHIvz9omNDMmxlYcW+ZsH5cUG6REEn5SbEbw/chQWrqece4Bp61HeqjdcMzxwqAEcBdEcIMc6BLp2Te5IL8UU8OoVCAn/SNwxIegUyfYlhf+SyQB/sq71kbjSfrgJVsqG3aZMgHY/oTvQtq9zf/QWLFClGgMPH0u4u9kQGByrggytQIDAQAB"
        val instance = HuaweiUtils()
        const val TAG = "HuaweiUtils"
    }

    /**
     * True only when the package name is me.daltavia and the local channel value equals
     * market_huawei. showCheckUpdate, showPay and getMineRegister all depend on it.
     */
    fun showLogin(activity: Activity): Boolean {
        val channel = "market_gxzhifubaotest"
        return "me.daltavia" == activity.packageName && channel == "market_huawei"
    }

    fun showCheckUpdate(activity: Activity): Boolean {
        return if (!showLogin(activity)) false else isHuaweiRegister(activity, true)
    }

    fun showPay(activity: Activity): Boolean {
        return if (!showLogin(activity)) false else isHuaweiRegister(activity, true)
    }

    /**
     * Returns the cached server flag once MineRegisterCallback has stored one; until then it
     * returns defaultVal and starts the request. Example: on first launch getMineRegister is
     * false, so showPay returns true while the fetch runs. A later call returns whatever
     * isHuaweiChannelRegister was saved.
     */
    private fun isHuaweiRegister(activity: Activity, defaultVal: Boolean): Boolean {
        var defaultVal = defaultVal
        if (PrefUtils.getBoolean(activity, "getMineRegister")) {
            defaultVal = PrefUtils.getBoolean(activity, "isHuaweiChannelRegister")
        } else {
            getMineRegister(activity)
        }
        return defaultVal
    }

    private fun getMineRegister(activity: Activity) {
        if (showLogin(activity)) {
            MiApi.getInstance().checkHuaweiPay().enqueue(MineRegisterCallback(activity))
        }
    }

    /**
     * Builds the form for the backend sign-in call. access_token and api_key are always sent,
     * ua_token and web_umid_token only when stored non-empty, and data[nickname] only when given.
     */
    fun daltaviaLogin(activity: Activity, accessToken: String, nickname: String?) {
        val params = HashMap<String, String>()
        params["access_token"] = accessToken
        params["api_key"] = Config.getMiApiKey(activity)
        val uaToken = PrefUtils.getString(activity, "ua_token")
        val webUmidToken = PrefUtils.getString(activity, "web_umid_token")
        if (!TextUtils.isEmpty(uaToken)) {
            params["ua_token"] = uaToken
        }
        if (!TextUtils.isEmpty(webUmidToken)) {
            params["web_umid_token"] = webUmidToken
        }
        if (nickname != null) {
            params["data[nickname]"] = nickname
        }
        MiApi.getInstance().huaweiAuth(params).enqueue(DaltaviaLoginCallback(activity))
    }

    fun huaweiLogout() {
        HMSAgent.Hwid.signOut(HuaweiLogoutHandler)
    }

    /**
     * The weak reference lets the connect callback skip the update check if the activity has been
     * collected before HMS answers.
     */
    fun connectUpdate(context: Activity) {
        if (showCheckUpdate(context)) {
            val activityWeakReference = WeakReference<Activity>(context)
            HMSAgent.connect(context, ConnectUpdateHandler(activityWeakReference))
        }
    }

    /**
     * Copies the server's pay parameters field by field, and any field but sdkChannel is left null
     * if its key is missing. sdkChannel must be present and numeric, or the !! and toInt throw.
     */
    private fun genPayReq(params: HashMap<String, String>): PayReq {
        val payReq = PayReq()
        payReq.amount = params["amount"]
        payReq.applicationID = params["applicationID"]
        payReq.productName = params["productName"]
        payReq.productDesc = params["productDesc"]
        payReq.merchantId = params["merchantId"]
        payReq.requestId = params["requestId"]
        payReq.country = params["country"]
        payReq.currency = params["currency"]
        payReq.sdkChannel = params["sdkChannel"]!!.toInt()
        payReq.urlVer = params["urlVer"]
        payReq.merchantName = params["merchantName"]
        payReq.serviceCatalog = params["serviceCatalog"]
        payReq.extReserved = params["extReserved"]
        payReq.url = params["url"]
        payReq.expireTime = params["expireTime"]
        payReq.partnerIDs = params["partnerIDs"]
        payReq.sign = params["sign"]
        return payReq
    }

    /**
     * Shows an opening toast, then asks the backend to create a huawei_pay order for the current
     * member and product. A reply with huawei_pay parameters launches the HMS flow with its
     * out_trade_no, and a reply without them shows a server error toast.
     */
    fun pay(context: Activity, product: Product) {
        Toast.makeText(context, context.getString(R.string.mi_huawei_pay_opening), Toast.LENGTH_LONG).show()
        val params = HashMap<String, String>()
        params["member_id"] = CurrentMember.mine(context).id
        params["product_id"] = product.id
        MiApi.getInstance().pay("huawei_pay", params).enqueue(object : Callback<PayResponse> {
            override fun onResponse(call: Call<PayResponse>, response: Response<PayResponse>) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody.huawei_pay != null) {
                        val payReq = genPayReq(responseBody.huawei_pay)
                        launchAppPay(context, payReq, responseBody.out_trade_no)
                    } else {
                        Toast.makeText(context, "支付失败：服务器异常", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    MiApi.makeErrorText(context, response)
                }
            }

            override fun onFailure(call: Call<PayResponse>, t: Throwable) {
                MiApi.makeExceptionText(context, "支付失败", t)
            }
        })
    }

    private fun launchAppPay(activity: Activity, payReq: PayReq, outTradeNo: String) {
        // A second launch while a flow is open returns without doing anything. The flag is cleared
        // in onResult whatever the code.
        if (paying) {
            return
        }
        paying = true
        HMSAgent.Pay.pay(payReq, object : PayHandler {
            override fun onResult(retCode: Int, payInfo: PayResultInfo?) {
                paying = false
                // Code 0 with a result still has to pass checkSign against PAY_PUB_KEY, and only a
                // valid signature opens PayResultActivity for outTradeNo.
                if (retCode == 0 && payInfo != null) {
                    // 1.支付成功，验证支付结果
                    val checkRst = PaySignUtil.checkSign(payInfo, PAY_PUB_KEY)
                    if (checkRst) {
                        Toast.makeText(activity, "支付成功：$checkRst", Toast.LENGTH_SHORT).show()
                        PayResultActivity.showDetail(activity, outTradeNo, null)
                    } else {
                        Toast.makeText(activity, "支付失败，签名错误：$checkRst", Toast.LENGTH_SHORT).show()
                    }
                } else if (retCode == -1005
                    || retCode == 30002
                    || retCode == 30005) {
                    // Result unknown: let the server-side result page decide
                    PayResultActivity.showDetail(activity, outTradeNo, null)
                } else if (retCode == 30000) {
                    Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show()
                } else {
                    // Codes not matched above, positive or negative, are shown raw in a failure
                    // toast.
                    Toast.makeText(activity, "支付失败，错误码：=$retCode", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
