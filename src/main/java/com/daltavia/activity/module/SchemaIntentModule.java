/*
 * Routes links with the custom scheme to in-app screens and actions. check reads the hosting
 * Activity's launch intent and, when its scheme matches, passes the data Uri to parseUri. parseUri
 * switches on the Uri path and then starts an activity, calls a CommonUtils navigation helper,
 * shares to WeChat, or enqueues a room lookup whose callback enters the room. checkSaveSchema
 * covers a user who is not logged in: it stores the link string in preferences and sends the user
 * to the splash screen. A later call finds that string, clears it and asks for confirmation before
 * replaying it through parseUri.
 */
package com.daltavia.activity.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvavik.DetailWebViewActivity;
import com.elvavik.PayResultActivity;
import com.elvavik.ProductVipsActivity;
import com.elvavik.SplashActivity;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.CommentReplyActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.ProductRosesActivity;
import com.daltavia.model.Configuration;
import com.daltavia.model.ShareFriendsData;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 跳转意图触发模块
 */
public class SchemaIntentModule {
    private static final String TAG = SchemaIntentModule.class.getSimpleName();
    /**
     * Compared with the intent scheme in check and checkSaveSchema. The path constants below are
     * compared with uri.getPath(), so each includes its leading slash.
     */
    private static final String SCHEMA = "daltavia";

    //具体的请求路径
    private static final String PATH_PAY_RESULTS = "/pay_results";
    /**
     * Matching is by exact string in a switch, so a trailing slash or different case falls through
     * every case and nothing happens.
     */
    private static final String PATH_PRODUCT_VIPS = "/product_vips";
    private static final String PATH_PRODUCT_ROSES = "/product_roses";
    private static final String PATH_MEMBER_DETAIL = "/member_detail";
    private static final String PATH_ROOM = "/rooms";
    private static final String PATH_VIDEO_ROOM = "/video_rooms";
    private static final String PATH_WEB_VIEW = "/webview";
    private static final String PATH_MAIN_TAB = "/main_tab";
    private static final String PATH_COMMENT_REPLY = "/comment_reply";
    private static final String PATH_TEAMS = "/teams";
    private static final String PATH_CONVERSATIONS = "/conversations";
    private static final String PATH_SHARE_WX = "/share_wx";

    /**
     * Used for every navigation, preference and network-callback check; the casts in check,
     * checkSaveSchema and checkLaunchSchema expect an Activity here or in their parameter.
     */
    private Context context;
    /**
     * Created lazily on the first share request and reused for later shares from the same module.
     */
    private ShareFriendsModule shareFriendsModule;

    public SchemaIntentModule(Context context) {
        this.context = context;
    }

    /**
     * 检查是否是yidui收到的意图
     */
    public SchemaIntentModule check() {
        // Only an Activity carries a launch intent; with any other context check does nothing and
        // still returns this for chaining.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = activity.getIntent();
            if (SCHEMA.equals(intent.getScheme())) {
                Log.e(TAG, "schema:" + intent.toUri(1));
                parseUri(intent.getData());
            }
        }
        return this;
    }

    /**
     * 解析Uri并跳转到对应页面
     */
    public SchemaIntentModule parseUri(Uri uri) {
        Logger.i(TAG, "SchemaIntentModule -> parseUri :: uri = " + uri);
        if (uri != null) {
            //获取请求路径
            Log.e(TAG, "SchemaIntentModule -> parseUri :: "
                    + uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort() + uri.getPath() + "?" + uri.getQuery());
            String path = uri.getPath();
            Logger.i(TAG, "SchemaIntentModule -> parseUri :: path = " + path);
            // A null Uri or an empty path ends without any navigation; the method returns this in
            // every case.
            if (TextUtils.isEmpty(path))
                return this;

            //解析对应的path
            switch (path) {
                case PATH_PAY_RESULTS:
                    String outTradeNo = uri.getQueryParameter("out_trade_no");
                    // Without an out_trade_no parameter no result page opens.
                    if (!TextUtils.isEmpty(outTradeNo)) {
                        PayResultActivity.showDetail(context, outTradeNo, null);
                    }
                    break;
                case PATH_PRODUCT_VIPS:
                    Intent vipsIntent = new Intent(context, ProductVipsActivity.class);
                    context.startActivity(vipsIntent);
                    break;
                case PATH_PRODUCT_ROSES:
                    Intent rosesIntent = new Intent(context, ProductRosesActivity.class);
                    context.startActivity(rosesIntent);
                    break;
                case PATH_MEMBER_DETAIL:
                    // The id goes to gotoMemberDetail unchecked, so a link without an id passes
                    // null on.
                    String id = uri.getQueryParameter("id");
                    Logger.i(TAG, "SchemaIntentModule -> parseUri :: memberId = " + id);
                    CommonUtils.gotoMemberDetail(context, id, null);
                    break;
                case PATH_CONVERSATIONS:
                    String conversationId = uri.getQueryParameter("id");
                    // Integer.parseInt throws for a missing or non-numeric id, so intId stays 0
                    // and gotoConversation is still called with 0; for example id=abc gives 0,
                    // while id=42 gives 42.
                    int intId = 0;
                    try {
                        intId = Integer.parseInt(conversationId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger.i(TAG, "SchemaIntentModule -> parseUri :: conversationId = " + conversationId + ", intId = " + intId);
                    CommonUtils.gotoConversation(context, intId);
                    break;
                case PATH_TEAMS:
                    String teamId = uri.getQueryParameter("id");
                    // Same fallback as for conversations: a missing or non-numeric team id is
                    // logged and replaced by 0 before navigating.
                    int intTeamId = 0;
                    try {
                        intTeamId = Integer.parseInt(teamId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger.i(TAG, "SchemaIntentModule -> parseUri :: teamId = " + teamId + ", intId = " + intTeamId);
                    CommonUtils.gotoTeamDescribe(context, intTeamId);
                    break;
                case PATH_COMMENT_REPLY:
                    Intent intent = new Intent(context, CommentReplyActivity.class);
                    context.startActivity(intent);
                    break;
                case PATH_ROOM:
                    String roomId = uri.getQueryParameter("id");
                    Logger.i(TAG, "SchemaIntentModule -> parseUri :: roomId = " + roomId);
                    // The room lookup is asynchronous; navigation happens later in fetchRoomInfo's
                    // callback, only when an id was given.
                    if (!TextUtils.isEmpty(roomId)) {
                        fetchRoomInfo(roomId);
                    }
                    break;
                case PATH_VIDEO_ROOM:
                    String videoRoomId = uri.getQueryParameter("id");
                    Logger.i(TAG, "SchemaIntentModule -> parseUri :: videoRoomId = " + videoRoomId);
                    if (!TextUtils.isEmpty(videoRoomId)) {
                        fetchVideoRoomInfo(videoRoomId);
                    }
                    break;
                case PATH_WEB_VIEW:
                    String href = uri.getQueryParameter("href");
                    Logger.i(TAG, "SchemaIntentModule -> parseUri :: href = " + href);
                    if ("huawei".equals(href)) {
                        startWebViewActivity("http://img.app.example/banner/huawei/nov_one_yuan_purchase.html");
                    } else if (href != null && (href.startsWith("http://") || href.startsWith("https://")) && isTrustedHost(href)) {
                        startWebViewActivity(href);
                    }
                    break;
                case PATH_MAIN_TAB:
                    String tag = uri.getQueryParameter("tag");
                    if (!TextUtils.isEmpty(tag)) {
                        // An unrecognised tag keeps index 0; for example tag=foo restarts
                        // MainActivity on tab 0. An empty or missing tag restarts nothing.
                        int tabIndex = 0;
                        switch (tag) {
                            case "live_love":
                                tabIndex = MainActivity.TAB_INDEX_LIVE_LOVE;
                                break;
                            case "moment":
                                tabIndex = MainActivity.TAB_INDEX_MOMENT;
                                break;
                            case "msg":
                                tabIndex = MainActivity.TAB_INDEX_MSG;
                                break;
                            case "me":
                                tabIndex = MainActivity.TAB_INDEX_ME;
                                break;
                        }
                        Logger.i(TAG, "SchemaIntentModule -> parseUri :: tabTag = " + tag + ", tabIndex = " + tabIndex);
                        CommonUtils.restartMainActivityWithTab(context, tabIndex);
                    }
                    break;
                case PATH_SHARE_WX:
                    String shareData = uri.getQueryParameter("share_data");
                    Logger.i(TAG, "SchemaIntentModule -> parseUri :: shareData = " + shareData);
                    // The raw JSON string is passed on; shareToWx decides whether it is usable.
                    shareToWx(shareData);
                    break;
            }
        }
        return this;
    }

    /**
     * 微信分享
     */
    private void shareToWx(String shareData) {
        // JSON parse errors and failures inside the share call are caught and only printed, so a
        // bad share_data gives the user no feedback.
        if (!TextUtils.isEmpty(shareData)) {
            try {
                ShareFriendsData data = new Gson().fromJson(shareData, ShareFriendsData.class);
                if (shareFriendsModule == null) {
                    shareFriendsModule = new ShareFriendsModule(context);
                }
                // The scene is reset to OTHER before each share because the module instance is
                // reused.
                shareFriendsModule.setShareScene(ShareFriendsModule.PathShareScene.OTHER);
                shareFriendsModule.shareWithTypeAndLoadBitmap(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A link from outside opens only pages on a host that the configuration's trust_url lists.
     */
    private boolean isTrustedHost(String href) {
        // A missing configuration, missing added section or missing trust_url list all make the
        // check false. The host must appear in the list as an exact string: with a list holding
        // a.com, a link to b.a.com fails.
        Configuration configuration = PrefUtils.getConfig(context);
        ArrayList<String> trustUrl = configuration == null || configuration.getConfigurationAdded() == null
                ? null : configuration.getConfigurationAdded().getTrust_url();
        return trustUrl != null && trustUrl.contains(Uri.parse(href).getHost());
    }

    /**
     * 打开web
     */
    private void startWebViewActivity(String href) {
        Intent intent = new Intent(context, DetailWebViewActivity.class);
        // DetailWebViewActivity receives the address under the extra key url.
        intent.putExtra("url", href);
        context.startActivity(intent);
    }

    /**
     * 获取房间信息
     */
    private void fetchRoomInfo(String roomId) {
        Logger.e(TAG, "SchemaIntentModule -> fetchRoomInfo ::");
        // Passes the room id, false, the current time in whole seconds (milliseconds divided by
        // 1000) and the string default; the Retrofit call runs in the background and reports to
        // the callback below.
        MiApi.getInstance().getRoom(roomId, false, System.currentTimeMillis() / 1000, "default").enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                // The response can arrive after the screen is gone, so contextExist is checked
                // before any UI work, and the result is dropped otherwise.
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        Room room = response.body();
                        Logger.e(TAG, "SchemaIntentModule -> fetchRoomInfo :: room = " + room);
                        if (room != null) {
                            //进入房间
                            NimLiveUtils.stopVideoLive(context);
                            NimLiveUtils.startLive(context, room, null);

                            Logger.e(TAG, "SchemaIntentModule -> fetchRoomInfo :: onResponse :: startLive");
                        }
                    } else {
                        // A non-2xx response is handed to MiApi.makeText, which shows it to the
                        // user; a successful response with an empty body does nothing.
                        MiApi.makeText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    // Network or conversion failures show a request-failed message with the
                    // exception, again only if the context still exists.
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    /**
     * 获取视频房间信息
     */
    private void fetchVideoRoomInfo(String roomId) {
        Logger.e(TAG, "SchemaIntentModule -> fetchVideoRoomInfo ::");
        // The current member's id and the constant 1 are sent along with the room id;
        // CurrentMember.mine is read at request time, not when the callback runs.
        MiApi.getInstance().getVideoRoomInfo(roomId, CurrentMember.mine(context).id, 1).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                // Same guard as in fetchRoomInfo; after it, a non-null VideoRoom goes to
                // startVideoLive instead of startLive.
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        VideoRoom room = response.body();
                        Logger.e(TAG, "SchemaIntentModule -> fetchVideoRoomInfo :: room = " + room);
                        if (room != null) {
                            //进入房间
                            NimLiveUtils.stopVideoLive(context);
                            NimLiveUtils.startVideoLive(context, room, null);

                            Logger.e(TAG, "SchemaIntentModule -> fetchVideoRoomInfo :: onResponse :: startVideoLive");
                        }
                    } else {
                        MiApi.makeText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    /**
     * 获取从app外部收到的跳转意图，保存为本地key
     */
    public boolean checkSaveSchema(Context context) {
        // The context parameter shadows the field; saveSchemeUrl and parseUri still use the field,
        // so both should refer to the same Activity.
        if (!AppUtils.contextExist(context))
            return false;

        boolean containsSchema = false;
        //以下方法是判断是否有 未读取的 schema 需要弹窗确认
        String schemeUrl = PrefUtils.getString(context, "save_schema_uri");
        // A stored link takes priority: the dialog is offered and the method returns false without
        // checking the current intent or login.
        if (!TextUtils.isEmpty(schemeUrl)) {
            showSchemeDialog(context, Uri.parse(schemeUrl));
        } else {
            // Cast without a check, so a non-Activity context throws ClassCastException here.
            Activity activity = (Activity) context;
            Intent intent = activity.getIntent();
            CurrentMember member = CurrentMember.mine(context);
            // Redirects only when there is no member id and the launch intent uses the scheme; a
            // logged-in user or another scheme leaves containsSchema false.
            if (TextUtils.isEmpty(member.id) && SCHEMA.equals(intent.getScheme())) {
                Toast.makeText(context, "请先登录账户，再查看活动", Toast.LENGTH_LONG).show();
                // 没有登录账户的情况下点击schema，打开登录页前先保存schema的uri
                saveSchemeUrl(intent.getData() + "");
                Intent toSplash = new Intent(context, SplashActivity.class);
                context.startActivity(toSplash);
                // Finishing stops this Activity from staying under the splash screen; true tells
                // the caller a redirect happened.
                activity.finish();
                containsSchema = true;
            }
        }
        return containsSchema;
    }

    /**
     * 检查Launch时，是否需要跳转到Splash
     */
    public boolean checkLaunchSchema(Context context) {
        // Despite the name, the result is false when the user was sent to the splash screen and
        // true when a member id exists.
        boolean needSplash = true;
        CurrentMember member = CurrentMember.mine(context);
        if (TextUtils.isEmpty(member.id)) {
            Toast.makeText(context, "请先登录账户", Toast.LENGTH_LONG).show();
            Intent toSplash = new Intent(context, SplashActivity.class);
            context.startActivity(toSplash);
            // Cast without a check, like in checkSaveSchema; a non-Activity context throws here.
            Activity activity = (Activity) context;
            activity.finish();
            needSplash = false;
        }
        return needSplash;
    }

    //检查启屏schema的dialog
    private void showSchemeDialog(final Context context, final Uri uri) {
        // The stored link is cleared first, so it is offered once; it is cleared even if the
        // context no longer exists and no dialog is built.
        saveSchemeUrl("");
        if (AppUtils.contextExist(context)) {
            //确认是否打开活动页面的对话框
            CustomDialog dialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    // parseUri navigates with the field context, not the dialog's context
                    // parameter.
                    parseUri(uri);
                }

                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {
                    // Cancelling drops the link for good, because the stored copy was already
                    // cleared.
                    return;
                }
            });
            dialog.setUpdateType(0);
            // Button and message texts are set after construction, through fields the dialog
            // exposes.
            dialog.btnNegative.setText("取消");
            dialog.btnPositive.setText("确定");
            dialog.textContent.setText("是否继续打开活动页面");
        }
    }

    /**
     * 保存Schema地址
     *
     * @param uri
     */
    private void saveSchemeUrl(String uri) {
        // Writes through the field context; the empty string acts as "no stored link", since
        // checkSaveSchema tests it with TextUtils.isEmpty.
        PrefUtils.putString(context, "save_schema_uri", uri);
    }
}
