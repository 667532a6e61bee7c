/*
 * Holds the session identity in static fields and builds one shared Retrofit Api on first use. Its
 * interceptor copies imei, memberid and token into headers on every request, so later changes to
 * those fields take effect without rebuilding the client. A 401 goes to MiAuthenticator, which may
 * refresh token and retry. Failed responses pass through getErrorResMsg into an ApiResult, and the
 * makeText-style handlers branch on its code to show a toast, open a dialog or start an activity.
 * clearInstance drops the identity and the client, so the next getInstance builds a fresh one.
 */
package com.elvavik.network;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvavik.DetailWebViewActivity;
import com.elvavik.MiApplication;
import com.elvavik.SplashActivity;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.RealNameAuthActivity;
import com.daltavia.activity.VideoCertificationActivity;
import com.daltavia.activity.module.ApplyPrivateBlindDateModule;
import com.daltavia.model.ApiResult;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NetworkUtil;
import com.daltavia.view.CustomSingleButtonDialog;
import com.daltavia.view.LikeWithBuyVipDialog;
import com.daltavia.view.TeamRecommendDialog;

import java.io.IOException;
import java.net.URLEncoder;

import me.daltavia.R;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MiApi {

    private static final String TAG = MiApi.class.getSimpleName();

    /**
     * The interceptor reads this for each request. MiAuthenticator overwrites it after a re-login,
     * and clearInstance nulls it, which sends an empty Authorization header.
     */
    public static String token;
    public static String imei;
    public static String memberid;
    /**
     * Used by makeErrorText for code 50047 and cleared right after, so set it before the call that
     * may fail with that code.
     */
    public static String roomId;
    public static String channel;
    public static final String AGORA_SDK_V = "2.3.1";

    /**
     * Built lazily by getInstance; null means the next call builds a new client.
     */
    private static Api api;
    /**
     * The freeze dialog from gotoContact, kept so that a second call while it is still showing
     * does nothing.
     */
    private static CustomDialog customDialog;

    public static void resetData(Context context) {
        Logger.i(TAG, "resetData :: context = " + context);
        // Exceptions are only printed, so if the device lookup or the encoding fails, the fields
        // keep whatever they held before.
        try {
            imei = DeviceUtils.getIMEI(context);
            channel = URLEncoder.encode("market_gxzhifubaotest", "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the identity fields, re-reads the device fields, and drops the Api so that the next
     * getInstance creates a new OkHttp client.
     */
    public static void clearInstance(Context context) {
        token = null;
        memberid = null;
        resetData(context);
        api = null;
    }

    public static Api getInstance() {
        Logger.i(TAG, "getInstance :: imei = " + imei);
        // The first caller builds the client; every later caller gets the cached instance until
        // clearInstance nulls it.
        if (api == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();

                    // header() replaces any header of the same name that the caller set. Null
                    // identity fields are sent as empty strings rather than dropped, and the
                    // method and body are copied unchanged.
                    Request request = original.newBuilder()
                            .header("APIKEY", "YOUR_API_KEY")
                            .header("CODETAG", "daltavia-6.7.0")
                            .header("CHANNEL", "market_gxzhifubaotest")
                            .header("IMEI", (imei == null? "" : imei))
                            .header("MEMBERID", (memberid == null? "" : memberid))
                            .header("Authorization", (token == null? "" : token))
                            .method(original.method(), original.body())
                            .build();

                    return chain.proceed(request);
                }
            }).authenticator(new MiAuthenticator());

            // OkHttp calls the authenticator registered above when a response comes back 401; it
            // may return a new request carrying a fresh token.
            OkHttpClient client = httpClient.build();

            Retrofit retrofit = new Retrofit.Builder()
                    // base url is the host without the version path
                    .baseUrl(System.getProperty("daltavia.api.url", "https://api.app.example/v1/".substring(0, "https://api.app.example/v1/".indexOf("v1"))))
                    .addConverterFactory(GsonConverterFactory.create(CommonUtils.gson()))
                    .client(client)
                    .build();
            api = retrofit.create(Api.class);
        }
        return api;
    }

    /**
     * Never returns null. The error body is parsed as an ApiResult; if it is absent, unreadable or
     * not JSON, a new ApiResult carries the HTTP reason phrase from response.message(). A parsed
     * result with an empty error also gets that phrase. The body can be consumed only once, so a
     * second call on the same response falls back to the phrase.
     */
    public static ApiResult getErrorResMsg(retrofit2.Response response) {
        ApiResult res = null;
        try {
            ResponseBody responseBody = response.errorBody();
            if(responseBody != null){
                String result = responseBody.string();
                res = new Gson().fromJson(result, ApiResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (res == null) {
            res = new ApiResult();
            res.error = response.message();
        } else if (TextUtils.isEmpty(res.error)) {
            res.error = response.message();
        }
        return res;
    }

    /**
     * Maps an HTTP status to a short text and puts the number in front. 404 gives the code
     * followed by the not-found text and 503 the server-error text. An unlisted code such as 418
     * keeps the generic text, which already contains the code once.
     */
    public static String getHttpError(int code){
        String error = "错误代码：" + code;
        if (code == 403){
            error = "禁止访问";
        }else if (code == 401){
            error = "权限不足";
        }else if (code == 404){
            error = "找不到资源";
        }else if (code >= 500){
            error = "服务器出错";
        }
        return code + error;
    }

    /**
     * Only codes of 0 or above 10000 are acted on. 50051 opens the buy-VIP dialog, whose positive
     * button passes actionFrom to the purchase page. Any other such code toasts the server error,
     * and the remaining codes show nothing.
     */
    public static void showLikeWithBuyVipDialog(final Context context,final String actionFrom, retrofit2.Response response) {
        if (!AppUtils.contextExist(context) ) {
            return;
        }
        ApiResult res = getErrorResMsg(response);
        if (res != null && (res.code == 0 || res.code > 10000)) {
            if (res.code == 50051) {
                LikeWithBuyVipDialog dialog = new LikeWithBuyVipDialog(context, new LikeWithBuyVipDialog.OnClickCallBack() {
                    @Override
                    public void onPositiveBtnClick(@NotNull LikeWithBuyVipDialog dialog) {
                        CommonUtils.gotoBuyVip(context,actionFrom);
                    }
                    @Override
                    public void onNegativeBtnClick(@NotNull LikeWithBuyVipDialog dialog) {
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(context, res.error, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Uses the same gate. 50002 prepares a confirm dialog with the caller's content and the
     * buy-roses button labels; its positive button leads to the rose purchase for actionFrom and
     * sceneId. Other codes that pass the gate toast the server error.
     */
    public static void makeTextWithBuyRosesDialog(final Context context, CharSequence content, final String actionFrom, retrofit2.Response response, final String sceneId) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        ApiResult res = getErrorResMsg(response);
        if (res != null && (res.code == 0 || res.code > 10000)) {
            if (res.code == 50002) {
                CustomDialog dialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {
                    }

                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {
                        CommonUtils.gotoBuyRose(context, actionFrom, sceneId);
                    }
                });
                dialog.textContent.setText(content);
                dialog.btnNegative.setText(R.string.buy_roses_dialog_negative);
                dialog.btnPositive.setText(R.string.buy_roses_dialog_positive);
            }else{
                Toast.makeText(context, res.error, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Shorthand for the sceneId overload with a null scene id.
     */
    public static void makeTextWithCheckCode(Context context, String actionFrom, String toastText, retrofit2.Response response){
        makeText(context, actionFrom, toastText, response, null);
    }

    public static void makeTextWithCheckCode(Context context, String actionFrom, String toastText, retrofit2.Response response, String sceneId){
        makeText(context, actionFrom, toastText, response, sceneId);
    }

    /**
     * The toast and the web page are independent: a result may show its error, open its url, both,
     * or neither.
     */
    public static void startWebViewActivity(Context context, ApiResult res){
        if (res != null) {
            if (!TextUtils.isEmpty(res.error)) {
                Toast.makeText(context, res.error, Toast.LENGTH_SHORT).show();
            }

            if (!TextUtils.isEmpty(res.url)) {
                Intent intent = new Intent(context, DetailWebViewActivity.class);
                intent.putExtra("url", res.url);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Shared dispatcher for both makeTextWithCheckCode overloads. Each listed code gets its own
     * reaction, and any other code passing the 0-or-above-10000 gate falls through to a plain
     * toast of the server error.
     */
    private static void makeText(Context context, String actionFrom, String toastText, retrofit2.Response response, String sceneId){
        if (!AppUtils.contextExist(context) ) {
            return;
        }
        ApiResult res = getErrorResMsg(response);
        if (res != null && (res.code == 0 || res.code > 10000)) {
            // Out of roses: the caller's toastText is shown instead of the server error and
            // skipped when empty; then the rose purchase page opens for the given scene.
            if (res.code == 50002) {
                if (!TextUtils.isEmpty(toastText)) {
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                }
                CommonUtils.gotoBuyRose(context, actionFrom, sceneId);
            } else if (res.code == 50051) {
                Toast.makeText(context, res.error, Toast.LENGTH_SHORT).show();
                CommonUtils.gotoBuyVip(context, actionFrom);
            } else if (res.code == 50052) {
                CustomSingleButtonDialog.Companion.showPhoneAuthDialog(context, res.error, null);
            } else if (res.code == 50053) {
                showBindingWeChatDialog(context);
            } else if (res.code == 40008) {
                // On the join-team video page the user only gets the female-unauthenticated hint.
                // Everywhere else the video-auth hint is followed by opening video certification.
                if("page_join_team_video".equals(actionFrom)){
                    Toast.makeText(context, context.getString(R.string.join_team_female_unauth_desc), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, context.getString(R.string.video_auth_desc), Toast.LENGTH_SHORT).show();
                    gotoVideoAuth(context);
                }
            } else if (res.code == 40013) {
                showMineTeamOverDialog(context);
            } else if (res.code == 50061) {
                showAuthDialog(context);
            } else if (res.code == 50099) {
                startWebViewActivity(context, res);
            } else if (res.code == 50056) {
                showUploadAvatarDialog(context, res.error);
            } else {
                Toast.makeText(context, res.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Variant for VIP-gated actions. For 50051 the caller's toastText takes priority over the
     * server error. It has no rose, video-auth or team branches, so those codes reach the generic
     * toast.
     */
    public static void makeTextBuyVip(Context context, String actionFrom, String toastText, retrofit2.Response response) {
        if (!AppUtils.contextExist(context) ) {
            return;
        }
        ApiResult res = getErrorResMsg(response);
        if (res != null && (res.code == 0 || res.code > 10000)) {
            if (res.code == 50051) {
                if (!TextUtils.isEmpty(toastText)) {
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, res.error, Toast.LENGTH_SHORT).show();
                }
                CommonUtils.gotoBuyVip(context,actionFrom);
            } else if (res.code == 50052) {
                CustomSingleButtonDialog.Companion.showPhoneAuthDialog(context, res.error, null);
            } else if (res.code == 50053) {
                showBindingWeChatDialog(context);
            } else if (res.code == 50061) {
                showAuthDialog(context);
            } else if (res.code == 50099) {
                startWebViewActivity(context, res);
            } else if (res.code == 50056) {
                showUploadAvatarDialog(context, res.error);
            } else {
                Toast.makeText(context, res.error, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Handler for calls without an actionFrom. It adds 30003, which shows the picture-auth dialog
     * with the current member's avatar, and opens the VIP page with a null source for 50051.
     */
    public static void makeText(Context context, retrofit2.Response response) {
        if (!AppUtils.contextExist(context) ) {
            return;
        }
        ApiResult res = getErrorResMsg(response);
        if (res != null) {
            if (res.code == 0 || res.code > 10000) {
                if (res.code == 30003) {
                    CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(context, null);
                    dialog.show();
                    dialog.setPerfectInfoView(CurrentMember.mine(context).avatar_url, res.error, null, CustomSingleButtonDialog.Model.PICTURE_AUTH);
                } else if (res.code == 50051) {
                    Toast.makeText(context, res.error, Toast.LENGTH_SHORT).show();
                    CommonUtils.gotoBuyVip(context, null);
                } else if (res.code == 50052) {
                    CustomSingleButtonDialog.Companion.showPhoneAuthDialog(context, res.error, null);
                } else if (res.code == 50053) {
                    showBindingWeChatDialog(context);
                } else if (res.code == 50061) {
                    showAuthDialog(context);
                } else if (res.code == 50099) {
                    startWebViewActivity(context, res);
                } else if (res.code == 50056) {
                    showUploadAvatarDialog(context, res.error);
                } else {
                    Toast.makeText(context, res.error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns the text instead of showing it. A server error of exactly "timeout" maps to the
     * timeout string; otherwise being offline wins over the server text. With no error and a live
     * connection the result is empty, and a null context also gives empty.
     */
    public static String getErrorText(Context context, retrofit2.Response response) {
        if (context == null) {
            return "";
        }
        String text = "";
        ApiResult res = getErrorResMsg(response);
        if (res != null && res.getError() != null) {
            if ("timeout".equals(res.getError())) {
                text = context.getString(R.string.daltavia_toast_network_timeout);
            } else if (!NetworkUtil.isNetworkConnected(context)) {
                text = context.getString(R.string.daltavia_toast_network_break);
            } else {
                text = res.getError();
            }
        } else if (!NetworkUtil.isNetworkConnected(context)) {
            text = context.getString(R.string.daltavia_toast_network_break);
        }
        return text;
    }

    /**
     * Unlike the makeText handlers, the specific codes here are matched before the
     * 0-or-above-10000 gate, which guards only the final generic toast. When the parsed result has
     * no error, the HTTP status is toasted instead: a 404 reads "404:404" followed by the
     * not-found text.
     */
    public static void makeErrorText(Context context, retrofit2.Response response) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        ApiResult res = MiApi.getErrorResMsg(response);
        if (res != null && res.getError() != null) {
            // Code 30005 finishes the running MainActivity, if any, and restarts at
            // SplashActivity.
            if (res.code == 30005) {
                MiApplication miApplication = (MiApplication) context.getApplicationContext();
                MainActivity activity = miApplication.getActivity(MainActivity.class);
                if (activity != null) {
                    activity.finish();
                }
                context.startActivity(new Intent(context, SplashActivity.class));
            } else if (res.code == 30001) {
                // Code 30001 opens the contact-service dialog, which is skipped if one is already
                // showing, and toasts the server text.
                gotoContact(context);
                Toast.makeText(context, res.getError(), Toast.LENGTH_SHORT).show();
            } else if(res.code == 50047){
                // roomId is passed to the dialog and then cleared, so it applies to this one error
                // only.
                ApplyPrivateBlindDateModule.Companion.getInstance().showApplyPrivateBlindDateDialog(context,roomId);
                roomId = null;
            }else if (res.code == 50051) {
                Toast.makeText(context, res.error, Toast.LENGTH_SHORT).show();
                CommonUtils.gotoBuyVip(context, null);
            }  else if (res.code == 50052) {
                CustomSingleButtonDialog.Companion.showPhoneAuthDialog(context, res.error, null);
            } else if (res.code == 50053) {
                showBindingWeChatDialog(context);
            } else if (res.code == 50061) {
                showAuthDialog(context);
            } else if (res.code == 50099) {
                startWebViewActivity(context, res);
            } else if (res.code == 50056) {
                showUploadAvatarDialog(context, res.error);

            } else if (res.code == 0 || res.code > 10000) {
                Toast.makeText(context, res.getError(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, response.code() + ":" + getHttpError(response.code()), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Mirrors makeErrorText, except that 30003 opens video certification with a toast. 30001 and
     * 50047 get no special handling and fall to the generic toast.
     */
    public static void makeErrorWithVideoAuth(Context context, retrofit2.Response response) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        ApiResult res = MiApi.getErrorResMsg(response);
        if (res != null && res.getError() != null) {
            if (res.code == 30005) {
                MiApplication miApplication = (MiApplication) context.getApplicationContext();
                MainActivity activity = miApplication.getActivity(MainActivity.class);
                if (activity != null) {
                    activity.finish();
                }
                context.startActivity(new Intent(context, SplashActivity.class));
            }  else if (res.code == 30003) {
                gotoVideoAuth(context);
                Toast.makeText(context, res.getError(), Toast.LENGTH_SHORT).show();
            } else if (res.code == 50051) {
                Toast.makeText(context, res.error, Toast.LENGTH_SHORT).show();
                CommonUtils.gotoBuyVip(context, null);
            } else if (res.code == 50052) {
                CustomSingleButtonDialog.Companion.showPhoneAuthDialog(context, res.error, null);
            } else if (res.code == 50053) {
                showBindingWeChatDialog(context);
            } else if (res.code == 50061) {
                showAuthDialog(context);
            } else if (res.code == 50099) {
                startWebViewActivity(context, res);
            } else if (res.code == 50056) {
                showUploadAvatarDialog(context, res.error);
            } else if (res.code == 0 || res.code > 10000) {
                Toast.makeText(context, res.getError(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, response.code() + ":" + getHttpError(response.code()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * t must be non-null. Example: defText "Load failed" with message "refused" while online gives
     * "Load failed: refused". A "timeout" message or no connection drops defText and returns only
     * the matching network string.
     */
    public static String getExceptionText(Context context, @NonNull String defText, Throwable t) {
        if (!AppUtils.contextExist(context)) {
            return "";
        }

        String prefix = defText;
        String message = t.getMessage();

        if ("timeout".equals(message)) {
            prefix = "";
            message = context.getString(R.string.daltavia_toast_network_timeout);
        } else if (!NetworkUtil.isNetworkConnected(context)) {
            prefix = "";
            message = context.getString(R.string.daltavia_toast_network_break);
        }

        // The separator is added only when both parts are non-empty, so an empty defText yields
        // the bare message.
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(message)) {
            prefix += ": ";
        }

        return prefix + message;
    }

    /**
     * Shows the result of getExceptionText as a long toast.
     */
    public static void makeExceptionText(Context context, @NonNull String defText, Throwable t) {
        Toast.makeText(context, getExceptionText(context, defText, t), Toast.LENGTH_LONG).show();
    }

    private static void gotoVideoAuth(Context context) {
        Intent intent = new Intent(context, VideoCertificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * The static customDialog keeps at most one freeze dialog showing at a time. The positive
     * button opens customer service, and the negative callback does nothing here.
     */
    public static void gotoContact(final Context context) {
        if (!AppUtils.contextExist(context) || (customDialog != null && customDialog.isShowing())) {
            return;
        }
        customDialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {

            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                CommonUtils.goCustomerService(context);
            }
        });
        customDialog.textContent.setText(context.getString(R.string.freeze_desc));
        customDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
        customDialog.btnPositive.setText("联系客服");
    }

    /**
     * Reached for code 40013 from the private makeText.
     */
    private static void showMineTeamOverDialog(Context context) {
        if (!AppUtils.contextExist(context) ) {
            return;
        }
        TeamRecommendDialog recommendDialog = new TeamRecommendDialog(context, true);
        recommendDialog.show();
    }


    /**
     * The positive button starts RealNameAuthActivity; the negative callback is empty.
     */
    public static void showAuthDialog(final Context context) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        CustomDialog dialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {

            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                context.startActivity(new Intent(context, RealNameAuthActivity.class));
            }
        });
        dialog.textContent.setText(context.getString(R.string.daltavia_real_name_auth_desc));
        dialog.btnPositive.setText("立即认证");
        dialog.btnNegative.setText("先不用了");
    }


    /**
     * setCancelable(false) keeps the dialog from being dismissed without a button choice.
     */
    private static void showBindingWeChatDialog(final Context context) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        CustomDialog dialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {

            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                // Asks WeChat for user-info authorisation, toasts that WeChat is opening, and
                // records "wxchat_rebind" as true in preferences.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                ApplicationUtils.initWxApi(context).sendReq(req);
                Toast.makeText(context, "正在跳转到微信", Toast.LENGTH_SHORT).show();
                PrefUtils.putBoolean(context, "wxchat_rebind", true);
            }
        });
        dialog.textContent.setText(context.getString(R.string.daltavia_wechat_rebind_desc));
        dialog.setCancelable(false);
    }


    /**
     * Makes no context check of its own; every caller in this class has already passed
     * AppUtils.contextExist.
     */
    private static void showUploadAvatarDialog(Context context, String desc) {
        CustomSingleButtonDialog dialog = new CustomSingleButtonDialog(context, null);
        dialog.show();
        dialog.setPerfectInfoView(null, desc, null, CustomSingleButtonDialog.Model.UPLOAD_AVATAR);
    }

}
