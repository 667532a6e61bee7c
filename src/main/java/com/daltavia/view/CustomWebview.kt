/*
 * Hosts a MiWebView that loads pages with a fixed set of extra HTTP headers and exposes a
 * JavaScript object named "Mi" to those pages. The headers are built once at construction from
 * Config and a literal version code, then sent with every setWebUrl load. The page can call
 * setLocalToken with a JSON string; it is parsed into a WebToken and its two token fields are
 * written to preferences. The JavaScript object is added to the web view after the load request is
 * issued.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.LinearLayout

import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.elvavik.notification.utils.TextUtils
import com.elvavik.sdk.Config
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.tianliani.widget.MiWebView
import com.daltavia.model.WebToken
import com.daltavia.utils.AppUtils

import java.util.HashMap

import me.daltavia.R

class CustomWebview : LinearLayout {
    private val TAG = CustomWebview::class.java.simpleName
    private var view: View? = null
    /**
     * Filled once in init and reused unchanged for every load.
     */
    private var additionalHttpHeaders: HashMap<String, String> = HashMap()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(ctx: Context) {
        view = View.inflate(ctx, R.layout.daltavia_view_custom_webview, this)
        setHttpHeaders(ctx)
    }

    private fun setHttpHeaders(context: Context) {
        additionalHttpHeaders["ApiKey"] = Config.getMiApiKey(context)
        additionalHttpHeaders["supportWx"] = Config.isSupportWx(context).toString()
        // A fixed literal, not read from the installed package.
        additionalHttpHeaders["app_versionCode"] = "132"
    }

    /**
     * Each call registers a new interface object under the same name "Mi", replacing the one from
     * the earlier call.
     */
    fun setWebUrl(url: String, context: Context) {
        val webView = view!!.findViewById<MiWebView>(R.id.webView)
        webView.loadUrl(url, additionalHttpHeaders)
        VdsAgent.loadUrl(webView, url, additionalHttpHeaders)
        view!!.findViewById<MiWebView>(R.id.webView).addJavascriptInterface(DetailWebAppInterface(context), "Mi")
    }

    /**
     * Inner so it can use the outer TAG in its log lines.
     */
    private inner class DetailWebAppInterface(private val mContext: Context) {
        /**
         * 保存网页传来的WebToken值
         */
        @JavascriptInterface
        fun setLocalToken(tokenObj: String) {
            // Only the length is logged, so token contents never reach the log.
            Logger.i(TAG, "setLocalToken :: tokenObj length == ${tokenObj.length}")
            if (!TextUtils.isEmpty(tokenObj)) {
                if (AppUtils.contextExist(mContext)) {
                    try {
                        // Malformed JSON throws and is caught, leaving both stored tokens
                        // unchanged; a null result or a missing field stores an empty string, so a
                        // page sending only a uaToken also clears web_umid_token.
                        val webtoken = Gson().fromJson<WebToken>(tokenObj, WebToken::class.java)
                        Logger.i(TAG, "setLocalToken :: webtoken parsed == ${webtoken != null}")
                        val umid_Token = webtoken?.webUmidToken ?: ""
                        PrefUtils.putString(mContext, "web_umid_token", umid_Token)
                        val ua_Token = webtoken?.uaToken ?: ""
                        PrefUtils.putString(mContext, "ua_token", ua_Token)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }
}
