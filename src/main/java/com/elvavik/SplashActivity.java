/*
 * Shows the launch screen and decides where the app goes next. onCreate optionally wipes stored
 * data, loads the current member and records screen metrics, then posts mRunnable with a 500 ms
 * delay through checkPermissions. mRunnable sends incomplete profiles to the guide, base-info or
 * tags pages, and once a day may divert to a match-maker reception room via getReceptionVideoRoom.
 * Otherwise it opens MainActivity, first showing a configured splash image with a one-second
 * countdown when the daily quota allows. mHandler carries all of these delayed tasks, and
 * onDestroy clears it.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MatchMakerReceptionActivity;
import com.daltavia.activity.NewBaseInfosActivity;
import com.daltavia.activity.TagsInfosActivity;
import com.daltavia.model.Configuration;
import com.daltavia.model.Splash;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.presenter.AppStateManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.CustomWebview;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {
    private static final String TAG = SplashActivity.class.getSimpleName();

    private Context context;
    private CurrentMember currentMember;
    /**
     * Runs mRunnable, the countdown and the delayed start; onDestroy removes every pending
     * callback from it.
     */
    Handler mHandler = new Handler();
    Runnable mRunnable;

    private Runnable timeRunnable;
    private TextView mVersionTextView;

    private Splash splashAdvertise;

    /**
     * Set only when the splash image is displayed. It delays the start of MainActivity and enables
     * the image click.
     */
    private boolean showSplash = false;
    /**
     * Seconds the splash image stays up: 2, unless the config gives a non-zero duration.
     */
    private int splashDuration = 2;

    /**
     * Countdown value shown on the skip label. It is built from the default 2 when the object is
     * created and reset in onCreate to the configured duration.
     */
    private final int[] time = {splashDuration};
    private Configuration configuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate :: ");

        if (getIntent() != null) {
            // A "clearData" intent action wipes preferences and the MiApi instance before anything
            // reads them.
            if ("clearData".equals(getIntent().getAction())) {
                PrefUtils.clear(this);
                MiApi.clearInstance(this);
            }
        }

        setContentView(R.layout.mi_activity_splash);

        // Reinitialises MiApi data when its imei is empty.
        if (TextUtils.isEmpty(MiApi.imei)) MiApi.resetData(this);
        currentMember = CurrentMember.mine(this);

        context = this;

        mVersionTextView = findViewById(R.id.mi_splash_version);

        // 未登录时加载获取 token 的页面
        if (TextUtils.isEmpty(currentMember.nickname)) {
            // Loads the token page in the embedded web view only for a member with no nickname.
            CustomWebview webView = findViewById(R.id.curWebview);
            webView.setWebUrl("https://img.host.example/webview/page/auth/get_token.html", context);
        }

        String version = DeviceUtils.getVersionName(context);
        mVersionTextView.setText(getString(R.string.mi_app_version, version));
        StatUtil.viewPage(context, "page_splash");

        ApplicationUtils.guestOnUmengEvent(this, "on_splash_start");
        configuration = PrefUtils.getConfig(this);
        // A duration of 0 counts as unset and keeps the default.
        if (configuration != null && configuration.getSplash() != null && configuration.getSplash().getDuration() != 0) {
            splashDuration = configuration.getSplash().getDuration();
        }
        time[0] = splashDuration;

        // Routing checks run in order, so the first missing step wins. No nickname goes to
        // GuideActivity, no id or unfinished base infos goes to NewBaseInfosActivity, and sex 1
        // without finished tags goes to TagsInfosActivity.
        mRunnable = () -> {

            // 启动首页
            Intent intent = new Intent();
            if (TextUtils.isEmpty(currentMember.nickname)) {
                intent.setClass(context, com.daltavia.activity.GuideActivity.class);
            } else if (TextUtils.isEmpty(currentMember.id) || !PrefUtils.getBoolean(context, "finish_base_infos")) {
                intent.setClass(context, NewBaseInfosActivity.class);
            } else if (currentMember.sex == 1 && !PrefUtils.getBoolean(context, "finish_tags_infos")) {
                intent.setClass(context, TagsInfosActivity.class);
            } else {
                String today = DateUtils.today();

                // The per-day flag is written before the request, so the reception lookup runs at
                // most once a day whatever its outcome. The return leaves navigation to
                // getReceptionVideoRoom.
                if (currentMember.sex == 1 && !currentMember.isMatchmaker && !PrefUtils.getBoolean(context, "match_maker_reception" + today)) {
                    PrefUtils.putBoolean(context, "match_maker_reception" + today, true);
                    getReceptionVideoRoom();
                    return;
                }

                // 每天重置闪屏页的显示次数
                if (!DateUtils.isToday(PrefUtils.getString(context, "show_splash_date"))) {
                    // On the first launch of a new day, the shown count restarts at 0 and the date
                    // is stored as today.
                    PrefUtils.putInt(context, "show_splash", 0);
                    PrefUtils.putString(context, "show_splash_date", today);
                }

                // 已显示几次闪屏页
                int hasShowCounts = PrefUtils.getInt(context, "show_splash");

                splashAdvertise = configuration != null && configuration.getSplash() != null ? configuration.getSplash() : null;

                // The image shows only while the day's count is below the configured count. With a
                // count of 3, the first three launches of a day show it and the fourth
                // (hasShowCounts 3) skips it.
                if (splashAdvertise != null && !TextUtils.isEmpty(splashAdvertise.getImage()) && hasShowCounts < splashAdvertise.getCount()) {
                    PrefUtils.putInt(context, "show_splash", ++hasShowCounts);

                    showSplash = true;
                    ImageDownloader.getInstance().load(context, findViewById(R.id.mi_splash_img), splashAdvertise.getImage());
                    findViewById(R.id.text_skip).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.text_skip)).setText(time[0] + "  跳过");
                    // Starts the countdown. timeRunnable is assigned further down in onCreate,
                    // which has finished before this delayed runnable executes.
                    mHandler.postDelayed(timeRunnable, 1000);
                }
                intent.setClass(context, MainActivity.class);
            }

            if (showSplash) {
                // With the image shown, the start is delayed by splashDuration seconds, so 5 gives
                // 5000 ms; without it, the next page opens at once.
                if (null != mHandler) mHandler.postDelayed(() -> {
                    if (AppUtils.contextExist(context)) {
                        startActivity(intent);
                        finish();
                    }
                }, splashDuration * 1000);
            } else {
                startActivity(intent);
                finish();
            }
        };
        findViewById(R.id.mi_splash_img)
                .setOnClickListener(view -> {
                    // A tap opens MainActivity with the advert's url only when the image is
                    // showing and the url is non-empty; otherwise nothing happens.
                    String url = splashAdvertise != null ? splashAdvertise.getUrl() : null;
                    if (!TextUtils.isEmpty(url) && showSplash) {
                        if (AppUtils.contextExist(context)) {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("splash_webview_url", url);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
        findViewById(R.id.text_skip)
                .setOnClickListener(view -> {
                    // Skip goes straight to MainActivity regardless of the routing done by
                    // mRunnable.
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                });
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                if (AppUtils.contextExist(context)) {
                    // Each tick lowers the number by one and reposts itself after a second (2,
                    // then 1, then 0) while AppUtils.contextExist(context) returns true.
                    time[0]--;
                    ((TextView) findViewById(R.id.text_skip)).setText(time[0] + "  跳过");
                    mHandler.postDelayed(this, 1000);
                }
            }
        };

        // 保存屏幕的分辨率
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // Width, height and status-bar height go into the "daltavia" preferences; commit writes
        // them synchronously.
        SharedPreferences sp = getSharedPreferences("daltavia", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("screen_width", outMetrics.widthPixels);
        editor.putInt("screen_height", outMetrics.heightPixels);
        editor.putInt("statusbar_height", getStatusBarHeight());

        Logger.i(TAG, "onCreate :: width = " + outMetrics.widthPixels + ", height = " + outMetrics.heightPixels);

        editor.commit();

        // Must come after mRunnable and timeRunnable are assigned, since it posts mRunnable.
        checkPermissions();

        fullScreenAdapt();

        AppStateManager.Companion.getInstance().setEnterAppTime();
    }

    /**
     * 全面屏适配
     */
    private void fullScreenAdapt() {
        // Lays the content under hidden status and navigation bars in sticky immersive mode. Any
        // exception is printed and the screen stays as it was.
        try {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls AppUtils.clearDataOnSplash, then schedules mRunnable 500 ms later.
     */
    private void checkPermissions() {

        AppUtils.clearDataOnSplash(this);

        // 延迟 500ms 执行跳转逻辑
        mHandler.postDelayed(mRunnable, 500);
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, so the
        // height falls back to 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onResume() {
        Logger.i(TAG, "onResume ::");
        super.onResume();
        // Page tracking under TAG pairs with onPageEnd in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        Logger.i(TAG, "onPause ::");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removing every callback stops the countdown and any pending delayed start once the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * When a room comes back, opens MatchMakerReceptionActivity with the room and page_from
     * "page_splash". An unsuccessful reply, a null body or a failure all fall back to
     * MainActivity, and every path finishes this activity.
     */
    private void getReceptionVideoRoom() {

        final Intent intent = new Intent();

        MiApi.getInstance().getRoomReception().enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {

                if (response.isSuccessful()) {

                    VideoRoom videoRoom = response.body();
                    if (videoRoom != null) {
                        intent.setClass(context, MatchMakerReceptionActivity.class);
                        intent.putExtra("video_room", videoRoom);
                        intent.putExtra("page_from", "page_splash");
                    } else {
                        intent.setClass(context, MainActivity.class);
                    }
                } else {
                    intent.setClass(context, MainActivity.class);
                }

                startActivity(intent);
                finish();

            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {

                intent.setClass(context, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });

    }
}
