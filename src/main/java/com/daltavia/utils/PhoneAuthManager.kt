/*
 * Routes a user to phone verification, either through a one-tap check with OneKeyLoginManager or
 * through PhoneAuthActivity's code-based flow. showAuthDialog asks for confirmation and then calls
 * useDefaultAuth or useShanYanAuth. useShanYanAuth needs READ_PHONE_STATE; it starts the one-tap
 * login and hands the parsed result to postShanYanResult. postShanYanResult sends that result to
 * the server through MiApi and marks the current member as phone-validated on success. A denied
 * permission, an unknown result code and an unparseable result all fall back to useDefaultAuth.
 * One shared instance is created lazily in the companion.
 */
package com.daltavia.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.utils.Logger
import com.yanzhenjie.permission.AndPermission
import com.daltavia.activity.PhoneAuthActivity
import com.daltavia.model.ApiResult
import com.daltavia.model.ShanYanPostBody
import com.daltavia.model.ShanYanResult
import com.daltavia.view.CustomTextDialog

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PhoneAuthManager private constructor() {
    /**
     * Kept so that a call made while the dialog is still showing does nothing, instead of stacking
     * a second dialog.
     */
    private var phoneAuthDialog: CustomTextDialog? = null

    fun showAuthDialog(context: Context, defaultAuth: Boolean) {
        Logger.i(TAG, "showAuthDialog :: context = $context, defaultAuth = $defaultAuth, phoneAuthDialog = $phoneAuthDialog")
        if (phoneAuthDialog?.isShowing == true){
            return
        }
        // A new dialog is built whenever the old one isn't showing; defaultAuth decides which flow
        // the positive button starts.
        phoneAuthDialog = CustomTextDialog(context, object : CustomTextDialog.CustomTextDialogCallback {
            override fun onPositiveBtnClick(dialog: CustomTextDialog) {
                if (defaultAuth) {
                    useDefaultAuth(context)
                } else {
                    useShanYanAuth(context)
                }
            }

            // The negative button starts no verification flow.
            override fun onNegativeBtnClick(dialog: CustomTextDialog) {}
        }).apply {
            show()
            VdsAgent.showDialog(this)
        }
        // The texts are set after show(), on the dialog that is already displayed.
        phoneAuthDialog?.setContentText("请先完成手机认证")
        phoneAuthDialog?.setPositiveMainText("去认证")
    }

    fun useShanYanAuth(context: Context) {
        Logger.i(TAG, "startCheck :: context = $context")
        AndPermission.with(context)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted { Logger.i(TAG, "startCheck :: onGranted ::")
                    // Runs only after the permission is granted; a denial goes straight to
                    // useDefaultAuth.
                    OneKeyLoginManager.getInstance().init()
                    OneKeyLoginManager.getInstance().PreInitiaStart()
                    //缓存取号
                    OneKeyLoginManager.getInstance().setOneKeyLoginListener(8) { code, result ->
                        Logger.i(TAG, "startCheck :: onGranted :: getPhoneCode :: code = $code, result = $result")
                        // The listener is registered before LoginStart so that the login's outcome
                        // has a receiver. Code 1000 carries a JSON result, 1011 is ignored, and
                        // any other code falls back to the code-based flow.
                        when (code) {
                            1000 -> {
                                var shanyanResult: ShanYanResult? = null
                                try {
                                    // If parsing throws, shanyanResult stays null and the finally
                                    // block still posts it, so postShanYanResult shows the
                                    // fallback toast.
                                    shanyanResult = Gson().fromJson(result, ShanYanResult::class.java)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    postShanYanResult(context, shanyanResult)
                                }
                            }
                            1011 -> {
                            }
                            else -> {
                                Toast.makeText(context, "一键认证失败，已切换为手机验证码认证", Toast.LENGTH_LONG).also { it.show(); VdsAgent.showToast(it) }
                                useDefaultAuth(context)
                            }
                        }
                    }

                    // Starts the one-tap check; its outcome arrives in the listener registered
                    // above.
                    OneKeyLoginManager.getInstance().LoginStart()
                    Toast.makeText(context, "正在使用一键认证", Toast.LENGTH_LONG).also { it.show(); VdsAgent.showToast(it) }
                }
                .onDenied { Logger.i(TAG, "startCheck :: onDenied ::")
                    useDefaultAuth(context)
                }
                .start()
    }

    fun useDefaultAuth(context: Context) {
        Logger.i(TAG, "useDefaultAuth :: context = $context")
        // Opens PhoneAuthActivity from the given context.
        context.startActivity(Intent(context, PhoneAuthActivity::class.java))
    }

    private fun postShanYanResult(context: Context, shanyanResult: ShanYanResult?) {
        Logger.i(TAG, "postShanYanResult :: shanyanResult = $shanyanResult")
        // Null means the one-tap result could not be parsed, so the user is switched to the
        // code-based flow.
        if (shanyanResult == null){
            Toast.makeText(context, "一键认证失败，已切换为手机验证码认证", Toast.LENGTH_LONG).also { it.show(); VdsAgent.showToast(it) }
            useDefaultAuth(context)
        } else {
            val body = ShanYanPostBody()
            body.shanyan = shanyanResult
            MiApi.getInstance().postShanYanResult(body).enqueue(object : Callback<ApiResult> {
                override fun onFailure(call: Call<ApiResult>?, t: Throwable?) {
                    // The callback arrives later, so the context is checked before any toast is
                    // shown.
                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(context, "认证失败", t)
                    }
                }

                override fun onResponse(call: Call<ApiResult>?, response: Response<ApiResult>?) {
                    if (AppUtils.contextExist(context)) {
                        // Only a successful response marks the member: phoneValidate is set on the
                        // current member and saved to preferences, so later reads of CurrentMember
                        // see it. A non-null unsuccessful response is reported through
                        // MiApi.makeText; a null response shows nothing.
                        if (response != null && response.isSuccessful) {
                            CurrentMember.mine(context).apply {
                                phoneValidate = true
                            }.also {
                                CurrentMember.saveMemberToPref(context, it)
                            }
                            Toast.makeText(context, R.string.mi_toast_validate_request_success, Toast.LENGTH_SHORT).also { it.show(); VdsAgent.showToast(it) }
                        } else if (response != null) MiApi.makeText(context, response)
                    }
                }
            })
        }
    }

    companion object {
        val TAG = PhoneAuthManager::class.java.simpleName

        /**
         * Created once on first access; the synchronized lazy gives concurrent callers the same
         * instance.
         */
        val instance: PhoneAuthManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PhoneAuthManager() }
    }
}
