/*
 * Hosts one list fragment, chosen by the "liveType" intent extra, under a title bar with a back
 * button. The activity registers on AppBus in onCreate and unregisters in onDestroy. While
 * registered, it turns incoming ABPostModel events into top-of-screen notifications, but only when
 * it is the top activity.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.fragment.LiveLoveFragment;
import com.daltavia.fragment.LiveVideoFragment;
import com.daltavia.model.ABPostModel;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.TopNotificationQueueView;

import me.daltavia.R;
import me.daltavia.databinding.ActivityLiveLoveBinding;

public class LiveLoveListActivity extends FragmentActivity{

    private final String TAG = LiveLoveListActivity.class.getSimpleName();
    private ActivityLiveLoveBinding self;
    private Fragment fragment;
    /**
     * Both are read from intent extras in onCreate.
     */
    private String liveType, title;

    private TopNotificationQueueView topNotificationQueueView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_live_love);
        AppBus.getInstance().register(this);

        liveType = getIntent().getStringExtra("liveType");
        title = getIntent().getStringExtra("title");

        // Only "live" and "video" assign a fragment; the transaction below expects one of them to
        // be set.
        if("live".equals(liveType)) {
            fragment = new LiveLoveFragment();
        }else if("video".equals(liveType)){
            fragment = new LiveVideoFragment();
            ((LiveVideoFragment)fragment).setVideoUnVisible(getIntent().getBooleanExtra("unVisible", false));
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragmentLayout, fragment).commit();

        // Uses the passed title, or the default "相亲" when the title is null or empty.
        self.titleBar.miNaviTitle.setText(!TextUtils.isEmpty(title) ? title : "相亲");
        //标题背景色
        self.titleBar.itemLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mi_bg_white_color));
        //返回键
        self.titleBar.miNaviLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Subscribe
    public void receiveAppBusMessage(ABPostModel abPostModel) {
        Logger.i(TAG, "receiveAppBusMessage :: self = " + self + ", abPostModel = " + abPostModel);
        if (self == null || abPostModel == null) {
            return;
        }
        Activity topActivity = AppUtils.getTopActivity(LiveLoveListActivity.this);
        // Skips the notification when another activity is on top, so it is not drawn on a screen
        // the user cannot see.
        if (topActivity instanceof LiveLoveListActivity) {
            // The returned view is kept and passed back on later messages, so one notification
            // view is reused instead of rebuilt.
            topNotificationQueueView = AppBus.receiveTopNotificationMessage(LiveLoveListActivity.this, abPostModel, topNotificationQueueView, self.baseLayout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
    }
}
