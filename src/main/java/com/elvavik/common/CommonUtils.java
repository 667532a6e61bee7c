/*
 * Collects static helpers shared across screens: a Gson instance that skips the SugarRecord
 * base-class id field, Intent builders that open member, conversation, purchase, gift, moment and
 * team screens, image-URL rewriting, time and distance formatting, and small display and parsing
 * utilities. The network helpers queue Retrofit calls on MiApi. Their callbacks first check that
 * the context still exists, then either show an error or pass the returned conversation id to
 * gotoConversation, which starts ConversationActivity2. The like flow and the friend-request flow
 * therefore end on the same conversation screen. The lazily built gson field is the only non-final
 * static state; every other method works only on its arguments.
 */
package com.elvavik.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.elvavik.ProductVipsActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.sobot.SobotMainActivity;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.daltavia.ab.ABTestManager;
import com.daltavia.activity.ConversationActivity2;
import com.daltavia.activity.GiftGivingDetailActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MemberDetailActivity;
import com.daltavia.activity.MomentActivity;
import com.daltavia.activity.PayRoseProductActivity;
import com.daltavia.activity.ProductRosesActivity;
import com.daltavia.activity.TeamDescribeActivity;
import com.daltavia.model.ApiResult;
import com.daltavia.model.ConversationUnreadCount;
import com.daltavia.model.FriendRequest;
import com.daltavia.model.NewConversation;
import com.daltavia.model.msgs.Distance;
import com.daltavia.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import me.daltavia.R;
import me.daltavia.growing.EventPaySuccessManager;
import me.daltavia.growing.EventPraiseManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonUtils {

    /**
     * Log tag used by the Logger calls below.
     */
    private static final String TAG = CommonUtils.class.getSimpleName();

    /**
     * Stays null until the first gson() call builds and caches it. It is package-private, so code
     * in the same package that reads the field directly can still see null.
     */
    static Gson gson;

    /**
     * API 21 and newer use Context.getDrawable; older versions fall back to Resources.getDrawable,
     * which is deprecated on newer versions.
     */
    public static Drawable getDrawableFromResource(View view, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//兼容5.0 获取 Drawble 的方法
            return view.getContext().getDrawable(resId);
        } else {
            return view.getResources().getDrawable(resId);
        }
    }

    /**
     * Skips only a field named "id" whose declaring class is exactly the given class. A field
     * named id that a subclass declares itself is still written, and whole classes are never
     * skipped.
     */
    private static class SugarExclusionStrategy implements ExclusionStrategy {

        private Class<?> clazz;

        public SugarExclusionStrategy(Class<?> clazzToExclude) {
            clazz = clazzToExclude;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return (f.getDeclaringClass().equals(clazz) && f.getName().equals("id"));
        }
    }

    /**
     * Builds the instance once and reuses it. The same strategy is added for both serialization
     * and deserialization, so JSON neither carries nor restores the SugarRecord id.
     */
    public static Gson gson() {
        if (gson == null) {
            ExclusionStrategy strategy = new SugarExclusionStrategy(SugarRecord.class);
            gson = new GsonBuilder().addDeserializationExclusionStrategy(strategy)
                    .addSerializationExclusionStrategy(strategy)
                    .create();
        }
        return gson;
    }

    /**
     * 智齿客服
     */
    public static void goCustomerService(Context context) {
        // Supplies the member id and the paid flag for the parameters below.
        CurrentMember currentMember = CurrentMember.mine(context);
        Intent intent = new Intent(context, SobotMainActivity.class);
        String sobotUrl = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2";
        String TagName = "daltavia-6.7.0";//标题（固定参数）
        String channel = "market_gxzhifubaotest";
        // Keys are URL-encoded before they are inserted. The app name and the paid-flag value are
        // encoded too, but the channel and the member id go in as they are. The finished JSON text
        // is appended to the URL without further encoding. If any step throws, the URL is used
        // without params and the screen still opens.
        JSONObject json = new JSONObject();
        try {
            json.put("Tag", TagName);
            json.put(URLEncoder.encode("应用名", "UTF-8"), URLEncoder.encode(DeviceUtils.getAppName(context), "UTF-8"));
            json.put(URLEncoder.encode("渠道", "UTF-8"), channel);
            json.put(URLEncoder.encode("用户ID", "UTF-8"), currentMember.id);
            // A member counts as paid when either msgPrivilege or is_vip is true.
            json.put(URLEncoder.encode("是否付费用户", "UTF-8"), URLEncoder.encode(currentMember.msgPrivilege || currentMember.is_vip ? "是" : "否", "UTF-8"));
            sobotUrl = sobotUrl + "&params=" + json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "goCustomerService :: sobotUrl = " + sobotUrl);
        // The finished URL is handed to SobotMainActivity under the extra key "address".
        intent.putExtra("address", sobotUrl);
        context.startActivity(intent);
    }

    /**
     * Delegates with a null actionFrom, so the action_from extra is still put, with a null value.
     */
    public static void gotoMemberDetail(Context context, String targetId, String detail_from) {
        gotoMemberDetail(context, targetId, detail_from, null);
    }

    public static void gotoMemberDetail(Context context, String member_id, String from, String actionFrom) {
        Intent intent = new Intent();
        intent.putExtra("target_id", member_id);
        intent.putExtra("detail_from", from);
        intent.putExtra("action_from", actionFrom);
        intent.setClass(context, MemberDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reuses the team_id and video_room_id extra keys to carry the next and previous page ids, so
     * the receiving screen must read them under those keys.
     */
    public static void gotoMemberDetailWithPageId(Context context, String member_id, String from, String nextPageId, String prePageId) {
        Intent intent = new Intent();
        intent.putExtra("target_id", member_id);
        intent.putExtra("detail_from", from);
        intent.putExtra("team_id", nextPageId);
        intent.putExtra("video_room_id", prePageId);
        intent.setClass(context, MemberDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 毫秒转换时间
     */
    public static String milisecToTime(long time) {
        // Rounds to the nearest whole second. 1,499 ms gives 1.999, which truncates to 1, while
        // 1,500 ms gives 2.0, which becomes 2. For 3,725,600 ms the total is 3726 s, printed as
        // 01:02:06. Hours do not wrap, so 100 hours prints as 100:00:00.
        int sec = (int) ((time / 1000.0) + 0.5);
        int second = sec % 60;
        int minute = (sec / 60) % 60;
        int hour = sec / 3600;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 对url尺寸限定
     *
     * @param url    原图地址
     * @param width  指定宽度
     * @param height 指定高度
     * @return 图片等比例裁剪url
     */
    public static String resizeUrl(String url, int width, int height) {
        // A null or empty url is returned unchanged.
        if (!TextUtils.isEmpty(url)) {
            // Drops everything from the first @ and appends a new suffix. "a.jpg@old" with 200 and
            // 100 gives "a.jpg@1c_1e_200w_100h". With height 0 and width 200 it gives
            // "a.jpg@200w", and with both 0 it gives plain "a.jpg".
            if (!url.contains("checking") && url.split("@").length > 0) {
                String temp = url.split("@")[0];
                if (height > 0) {
                    url = temp + "@1c_1e_" + (width > 0 ? width + "w_" : "") + height + "h";
                } else {
                    url = temp + (width > 0 ? ("@" + width + "w") : "");
                }
            } else if (url.contains("@!checking")) {
                String temp = url.split("@")[0];
                if (height > 0) {
                    url = temp + "@" + (width > 0 ? width + "w_" : "") + height + "h_1e_1c_25-25bl";
                } else {
                    url = temp + "@" + (width > 0 ? width + "w_" : "") + "1e_1c_25-25bl";
                }
            }
        }
        return url;
    }

    /**
     * 调整OSS图片大小  300 * 300
     */
    public static String getImageUrlWithResize(String url) {
        Logger.i(TAG, "getImageUrlWithResize :: url = " + url);
        // A url that already carries an x-oss-process parameter is left alone, so calling this
        // twice does not stack parameters.
        if (!TextUtils.isEmpty(url) && !url.contains("x-oss-process")) {
            // Cuts at the first @, so a query string that came after the @ is lost as well.
            if (url.contains("@")) {
                String temp = url.split("@")[0];
                url = temp;
            }

            // Picks & or ? depending on whether a query already exists. "b.png?k=1" becomes
            // "b.png?k=1&x-oss-process=image/resize,m_fill,h_300,w_300".
            if (url.contains("?")) {
                url = url.concat("&x-oss-process=image/resize,m_fill,h_300,w_300");
            } else {
                url = url.concat("?x-oss-process=image/resize,m_fill,h_300,w_300");
            }
        }
        return url;
    }

    /**
     * 裁切为圆形
     */
    public static String getImageUrlWithCircle(String url) {
        Logger.i(TAG, "getImageUrlWithCircle :: url = " + url);
        // Follows the same rules as getImageUrlWithResize, but appends the circle-and-png
        // parameter instead of the resize one.
        if (!TextUtils.isEmpty(url) && !url.contains("x-oss-process")) {
            if (url.contains("@")) {
                String temp = url.split("@")[0];
                url = temp;
            }
            if (url.contains("?")) {
                url = url.concat("&x-oss-process=image/circle,r_400/format,png");
            } else {
                url = url.concat("?x-oss-process=image/circle,r_400/format,png");
            }
        }
        return url;
    }

    // float 转 String, 格式是 0.00
    public static String round(float f) {
        // Formats with the default locale, so some locales print a comma as the decimal separator.
        // 2.5f becomes "2.50".
        return String.format("%.2f", f);
    }

    /**
     * The Location objects get an empty provider and are built only to call distanceTo, which
     * returns metres.
     */
    public static String calcDistance(Distance to, Distance from) {
        Location me = new Location("");
        me.setLatitude(to.lat);
        me.setLongitude(to.lng);
        Location target = new Location("");
        target.setLatitude(from.lat);
        target.setLongitude(from.lng);
        float distance = me.distanceTo(target);
        // Only distances strictly above 1000 m switch to kilometres. 1534 m gives "1.53km", and
        // exactly 1000 m gives "1000.00m".
        return distance > 1000 ? round(distance / 1000) + "km" : round(distance) + "m";
    }

    public static String formatTime(Date date) {
        // Dates on the current day show only HH:mm; any other date adds the full year, month and
        // day.
        return DateUtils.isToday(date) ?
                DateUtils.formatDate(date, "HH:mm") : DateUtils.formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 跳转购花页
     */
    public static void gotoBuyRose(Context context, String actionFrom) {
        buyRose(context, actionFrom, null);
    }

    /**
     * 跳转购花页
     */
    public static void gotoBuyRose(Context context, String actionFrom, String id) {
        buyRose(context, actionFrom, id);
    }

    /**
     * Both gotoBuyRose overloads end here; the two-argument form passes a null id.
     */
    private static void buyRose(Context context, String actionFrom, String id) {
        Intent intent;
        // Matches by substring, so any actionFrom containing either room page name opens the
        // per-scene purchase screen with scene_id. All other sources open the general rose list,
        // and the id is dropped.
        if (!TextUtils.isEmpty(actionFrom) && (actionFrom.contains("page_live_video_room") || actionFrom.contains("page_live_love_room"))) {
            intent = new Intent(context, PayRoseProductActivity.class);
            intent.putExtra("scene_id", id);
        } else {
            intent = new Intent(context, ProductRosesActivity.class);
        }
        intent.putExtra("action_from", actionFrom);
        context.startActivity(intent);
    }

    /**
     * 跳转购买会员页
     */
    public static void gotoBuyVip(Context context, String actionFrom) {
        Intent intent = new Intent(context, ProductVipsActivity.class);
        intent.putExtra("action_from", actionFrom);
        context.startActivity(intent);
    }

    /**
     * 跳转礼物列表页
     */
    public static void gotoGiftList(Context context, String id) {
        // Does nothing when the context is gone or the id is null or empty.
        if (AppUtils.contextExist(context) && !TextUtils.isEmpty(id)) {
            Intent intent = new Intent(context, GiftGivingDetailActivity.class);
            intent.putExtra("memberId", id);
            context.startActivity(intent);
        }
    }

    public static CharSequence fromHtml(String str) {
        // Null or empty input yields "". API 24 and newer use compact mode; older versions use the
        // single-argument overload.
        return TextUtils.isEmpty(str) ? "" : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(str));
    }

    /**
     * 隐藏软键盘
     */
    public static void hintSoftInput(Activity activity, EditText editText) {
        // A null activity makes this a no-op, and the EditText is not cleared either.
        if (null != activity) {
            //收起软键盘，在此之前保证页面获得了焦点
            View view = activity.getWindow().peekDecorView();
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the decor view's window token, so it works whichever view
            // currently holds the input.
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

            // Clears the text before dropping focus, so the field is left empty and unfocused.
            if (null != editText) {
                //清空输入框
                editText.setText("");
                //消除光标
                editText.clearFocus();
            }
        }
    }

    /**
     * 喜欢
     */
    public static void clickLikeWithSex(EventPraiseManager.PraiseScene scene, Context context, String targetId, OnClickLikeCallback callback) {
        // Sex 0 selects the male like endpoint; any other value selects the female one.
        CurrentMember currentMember = CurrentMember.mine(context);
        if (currentMember.sex == 0) {
            clickLikeWithMale(context, targetId, callback);
        } else {
            clickLikeWithFemale(context, targetId, callback);
        }
        // The praise event is sent right after the request is queued, before and regardless of the
        // server's answer.
        EventPraiseManager.Companion.getInstance().gioEventPraise(context, scene);
    }

    public static void clickLikeWithMale(Context context, String targetId, OnClickLikeCallback callback) {
        MiApi.getInstance().maleLike(targetId, false).enqueue(callback);
    }

    public static void clickLikeWithFemale(Context context, String targetId, OnClickLikeCallback callback) {
        MiApi.getInstance().feLike(targetId, false).enqueue(callback);
    }

    /**
     * The result arrives asynchronously, so every branch first checks that the context still
     * exists. A successful body opens its conversation, and an error response is shown through
     * MiApi.makeText.
     */
    public static class OnClickLikeCallback implements Callback<NewConversation> {

        private Context context;

        public OnClickLikeCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onResponse(Call<NewConversation> call, Response<NewConversation> response) {
            if (AppUtils.contextExist(context)) {
                if (response.isSuccessful()) {
                    NewConversation conversation = response.body();
                    if (conversation != null) {
                        gotoConversation(context, conversation.getId());
                    }
                } else {
                    MiApi.makeText(context, response);
                }
            }
        }

        @Override
        public void onFailure(Call<NewConversation> call, Throwable t) {
            if (AppUtils.contextExist(context)) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        }

    }

    /**
     * 请求好友
     */
    public static void requestFriend(Context context, String targetId, final String actionFrom) {
        // An empty target id skips both the event marker and the request.
        if (!TextUtils.isEmpty(targetId)) {
            // REQUEST_FRIEND is recorded as the before-event ahead of the request, whether the
            // request later succeeds or fails.
            EventPaySuccessManager.Companion.getInstance().setBeforeEvent(EventPaySuccessManager.BeforeEvent.REQUEST_FRIEND);
            MiApi.getInstance().inviteBecomeFriend(targetId, FriendRequest.Source.DEFAULT.getType()).enqueue(new Callback<FriendRequest>() {
                @Override
                public void onResponse(Call<FriendRequest> call, Response<FriendRequest> response) {
                    if (AppUtils.contextExist(context)) {
                        if (response.isSuccessful()) {
                            FriendRequest friendRequest = response.body();
                            if (friendRequest != null) {
                                gotoConversation(context, friendRequest.getConversation_id());
                            }
                        } else {
                            // The error path passes actionFrom and the no-roses message so
                            // MiApi.makeTextWithCheckCode can choose what to show from the
                            // response.
                            MiApi.makeTextWithCheckCode(context, actionFrom, context.getString(R.string.video_call_send_invite_no_roses), response);
                        }
                    }
                }

                @Override
                public void onFailure(Call<FriendRequest> call, Throwable t) {
                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                }
            });
        }
    }

    /**
     * Opens the conversation screen by numeric id, and does nothing if the context no longer
     * exists.
     */
    public static void gotoConversation(Context context, int conversationId) {
        if (AppUtils.contextExist(context)) {
            Intent intent = new Intent();
            intent.putExtra("conversation_id", conversationId);
            intent.setClass(context, ConversationActivity2.class);
            context.startActivity(intent);
        }
    }

    /**
     * Matchmakers skip the search and go through the free-chat endpoint; everyone else resolves
     * the conversation through searchChat. Both paths finish in gotoConversation.
     */
    public static void gotoConversationWithChat(Context context, String targetId) {
        CurrentMember currentMember = CurrentMember.mine(context);
        if (!TextUtils.isEmpty(targetId) && AppUtils.contextExist(context)) {
            // A null member falls through to the normal search path.
            if (currentMember != null && currentMember.isMatchmaker) {
                // 做媒的人直接进会话页
                gotoMatchmakerConversation(context, targetId);
            } else {
                MiApi.getInstance().searchChat(targetId).enqueue(new Callback<NewConversation>() {
                    @Override
                    public void onResponse(Call<NewConversation> call, Response<NewConversation> response) {
                        if (AppUtils.contextExist(context)) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    gotoConversation(context, response.body().getId());
                                }
                            } else {
                                // Errors here use makeErrorText, unlike the like callback, which
                                // uses makeText.
                                MiApi.makeErrorText(context, response);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NewConversation> call, Throwable t) {
                        if (AppUtils.contextExist(context)) {
                            MiApi.makeExceptionText(context, "请求失败", t);
                        }
                    }
                });
            }
        }
    }

    // 做媒的人，直接免费跳转会话
    public static void gotoMatchmakerConversation(Context context, String targetId) {
        // Does not check targetId or the context before sending. The check in
        // gotoConversationWithChat covers that caller, and the callbacks still check that the
        // context exists.
        MiApi.getInstance().matchmakerFreeChat(targetId).enqueue(new Callback<NewConversation>() {
            @Override
            public void onResponse(Call<NewConversation> call, Response<NewConversation> response) {
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            gotoConversation(context, response.body().getId());
                        }
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<NewConversation> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    /**
     * Receives the unread count from getConversationUnreadCount.
     */
    public interface ConversationUnreadCountListener {
        void onBack(int count);
    }

    /**
     * The listener is called only for a successful response with a body. Error responses and
     * failures are silent, and a null listener is tolerated.
     */
    public static void getConversationUnreadCount(final ConversationUnreadCountListener listener) {
        MiApi.getInstance().getConversationUnreadCount().enqueue(new Callback<ConversationUnreadCount>() {
            @Override
            public void onResponse(Call<ConversationUnreadCount> call, Response<ConversationUnreadCount> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && listener != null) {
                        listener.onBack(response.body().getCount());
                    }
                }
            }

            @Override
            public void onFailure(Call<ConversationUnreadCount> call, Throwable t) {

            }
        });
    }

    /**
     * Does nothing if the context no longer exists.
     */
    public static void gotoTeamDescribe(Context context, int teamId) {
        if (AppUtils.contextExist(context)) {
            Intent intent = new Intent();
            intent.putExtra("team_id", teamId);
            intent.setClass(context, TeamDescribeActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Does nothing if the context no longer exists, and passes memberId through unchecked.
     */
    public static void gotoMemberMoment(Context context, String memberId) {
        if (AppUtils.contextExist(context)) {
            Intent intent = new Intent();
            intent.putExtra("member_id", memberId);
            intent.setClass(context, MomentActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 重启并选中tab
     */
    public static void restartMainActivityWithTab(Context context, int tabIndex) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity. The
        // "reload_tab" action and the tab-index extra carry which tab to select.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("reload_tab");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(CommonDefine.INTENT_KEY_TAB_INDEX, tabIndex);
        context.startActivity(intent);
    }

    /**
     * 每日分享领取奖励
     */
    public static void everyDayShareReward(Context context) {
        // Runs at most once per day, based on the string stored from DateUtils.today().
        String date = PrefUtils.getString(context, "every_day_share_reward");
        if (!DateUtils.today().equals(date)) {
            // The date is saved before the request is sent, so a failed request is not retried
            // that day; the result is ignored either way.
            PrefUtils.putString(context, "every_day_share_reward", DateUtils.today());
            MiApi.getInstance().everyDayShareReward("app_share").enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {

                }
            });
        }
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        // Adds 0.5 to round to the nearest pixel. 16 dp at density 2.75 gives 44.5, so 44; 15 dp
        // gives 41.75, so 41.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * AB实验：视频邀请弹窗是否弹在页面顶部
     */
    public static boolean abInviteShowTopDialog() {
        // Returns false when the bucket has no value for this key.
        return ABTestManager.Companion.getInstance().getVideoInviteTopDialogBucket().booleanValue("video_invite_top_dialog", false);
    }

    public static boolean abPrivateShowTopDialog() {
        // Same as above, for the private-invite top-dialog key.
        return ABTestManager.Companion.getInstance().getPrivateInviteTopDialogBucket().booleanValue("private_invite_top_dialog", false);
    }

    /**
     * 图片读取成bitmap
     */
    public static Bitmap getBitmap(Context context, int resId) {
        // A null context or a zero resource id returns null before any lookup.
        if (null == context || 0 == resId) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            InputStream is = context.getResources().openRawResource(resId);
            // BitmapFactory returns null for data it cannot decode, so callers must handle null
            // even for a valid id.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 判断测试or沙盒
     */
    public static boolean isDebugModel() {
        // Returns true only when the base address contains "test" or "t.api".
        if (!"https://api.app.example/v1/".contains("test") && !"https://api.app.example/v1/".contains("t.api")) {
            return false;
        }
        return true;
    }

    /**
     * Calls Display.getRealMetrics through reflection, so the size includes system bars. If any
     * step throws, both entries stay 0.
     */
    public static int[] getAccurateScreenDpi(Activity mContext) {
        int[] screenWH = new int[2];
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", new Class[]{DisplayMetrics.class});
            method.invoke(display, new Object[]{dm});
            screenWH[0] = dm.widthPixels;
            screenWH[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWH;
    }

    /**
     * 获取底部虚拟键盘的高度
     */
    public static int getBottomKeyboardHeight(Activity mContext) {
        int[] dpi = getAccurateScreenDpi(mContext);
        int screenHeight = dpi[1];
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Subtracts the usable height from the full height; for example, 2340 minus 2214 leaves
        // 126 px. If the real size could not be read, the height is 0 and the result is negative.
        int heightDifference = screenHeight - dm.heightPixels;
        return heightDifference;
    }

    /**
     * 这里判断常用的微信号跟手机号
     * 字母开头，共6-20位，允许字母数字下划线和减号
     */
    public static boolean isMatchWXNo(String wxNo) {
        if (TextUtils.isEmpty(wxNo)) {
            return false;
        }
        // The first pattern needs a letter followed by 5 to 19 letters, digits, underscores or
        // hyphens, so 6 to 20 characters in total. The second needs 1 followed by exactly 10
        // digits. "a12345" and "13800000000" match, while "a1234" does not.
        Pattern pattern = Pattern.compile("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$");
        Pattern pattern1 = Pattern.compile("^1\\d{10}$");
        return pattern.matcher(wxNo).matches() || pattern1.matcher(wxNo).matches();
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input, so a result of 0 cannot be
     * told apart from a real "0".
     */
    public static int parseInt(String string) {
        int parseInt = 0;
        try {
            parseInt = Integer.parseInt(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseInt;
    }
}
