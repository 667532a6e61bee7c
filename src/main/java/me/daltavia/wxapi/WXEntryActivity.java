/*
 * Receives the WeChat SDK's callbacks on this screen: the SDK's handleIntent routes each incoming
 * intent to onReq or onResp. A successful auth response carries a code. That code is either sent
 * to the login endpoint, or, when the stored "wxchat_rebind" flag is set, used to rebind WeChat to
 * the member. A successful share response claims the daily share reward. Any failure shows a toast
 * and clears the rebind flag. Screens that end the flow finish themselves at once, except login,
 * where ending is left to the login callback.
 */
package me.daltavia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.sdk.Config;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.daltavia.model.ApiResult;
import com.daltavia.utils.DaltaviaLoginCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * WeChat callback screen: an auth code signs in (or rebinds WeChat when "wxchat_rebind" is set),
 * a successful share claims the daily share reward.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the launching intent to the SDK, which calls back onReq or onResp on this object.
        ApplicationUtils.initWxApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the new one rather than the intent
        // that first launched the screen.
        setIntent(intent);
        ApplicationUtils.initWxApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled; the screen simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.i(TAG, "onResp :: type = " + resp.getType() + ", errCode = " + resp.errCode);
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            // The user cancelling gets its own toast; every other error code gets the auth-failure
            // toast.
            Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消" : "微信授权失败", Toast.LENGTH_SHORT).show();
            // Clears the flag so that a rebind attempt that failed here cannot make a later login
            // be treated as a rebind.
            PrefUtils.putBoolean(this, "wxchat_rebind", false);
            finish();
        } else if (resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
            if (PrefUtils.getBoolean(this, "wxchat_rebind", false)) {
                // Cleared before the request goes out, so the flag applies to this one auth code
                // only.
                PrefUtils.putBoolean(this, "wxchat_rebind", false);
                reBindWechat(code);
            } else {
                // The screen stays open here; wxLogin's callback receives this activity.
                wxLogin(code);
            }
        } else {
            if (resp instanceof SendMessageToWX.Resp) {
                // Only a successful share reaches here. Any other successful response type
                // finishes the screen without doing anything else.
                CommonUtils.everyDayShareReward(this);
            }
            finish();
        }
    }

    private void wxLogin(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("wx_app_id", Config.getMiWxAppId(this));
        params.put("api_key", Config.getMiApiKey(this));
        String uaToken = PrefUtils.getString(this, "ua_token");
        String webUmidToken = PrefUtils.getString(this, "web_umid_token");
        // The optional tokens are left out of the request entirely when empty, rather than sent as
        // blank values.
        if (!TextUtils.isEmpty(uaToken)) {
            params.put("ua_token", uaToken);
        }
        if (!TextUtils.isEmpty(webUmidToken)) {
            params.put("web_umid_token", webUmidToken);
        }
        // Sent asynchronously. DaltaviaLoginCallback receives the response with this activity as
        // its context.
        MiApi.getInstance().wxAuth(params).enqueue(new DaltaviaLoginCallback(this));
    }

    private void reBindWechat(String code) {
        MiApi.getInstance().reBindWechat(Config.getMiWxAppId(this), code).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // Success means an HTTP 2xx status; the ApiResult body is not inspected.
                if (response.isSuccessful()) {
                    Toast.makeText(WXEntryActivity.this, "微信绑定成功", Toast.LENGTH_SHORT).show();
                } else {
                    MiApi.makeErrorText(WXEntryActivity.this, response);
                }
                // The screen finishes after either outcome, so the toast is shown before it
                // closes.
                finish();
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                MiApi.makeExceptionText(WXEntryActivity.this, "请求失败", t);
                // A network or parse failure also ends the flow: an error toast is shown and the
                // screen closes.
                finish();
            }
        });
    }
}
