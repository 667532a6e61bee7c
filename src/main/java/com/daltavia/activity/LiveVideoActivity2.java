/*
 * Hosts a live video room fragment chosen by the "video_room_model" extra and keeps the screen on
 * while it runs. Most work is passed to that fragment through VideoBaseFragmentInterface: new
 * messages, permission results, new intents, back presses and finishing. While registered on
 * AppBus, ABPostModel events become notifications in a view created on first use and pinned below
 * the status bar. The "input_edit_text" preference is cleared on finish and again on destroy.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.otto.Subscribe;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.fragment.TeamLiveVideoFragment;
import com.daltavia.fragment.VideoBaseFragment;
import com.daltavia.interfaces.LiveVideoActivtyInterface;
import com.daltavia.interfaces.VideoBaseFragmentInterface;
import com.daltavia.model.ABPostModel;
import com.daltavia.model.Msg;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.CustomAcceptDialog;
import com.daltavia.view.TopNotificationQueueView;

import me.daltavia.R;

public class LiveVideoActivity2 extends AgoraBaseActivity implements LiveVideoActivtyInterface{

    protected final String TAG = LiveVideoActivity2.class.getSimpleName();
    private final String VIDEO_FRAGMENT_TAG = "video_fragment_tag";
    /**
     * Set once in onCreate and used for all delegation below.
     */
    private VideoBaseFragmentInterface fragmentInterface;
    private TopNotificationQueueView topNotificationQueueView;
    private RelativeLayout baseLayout;  //根布局
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams. FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
        setContentView(R.layout.activity_live_video);
        baseLayout = findViewById(R.id.baseLayout);
        AppBus.getInstance().register(this);

        String videoRoomModel = getIntent().getStringExtra("video_room_model");
        Logger.i(TAG, "onCreate :: model = " + videoRoomModel);
        // "team_video_room" selects the team fragment; any other value, including null, falls back
        // to VideoBaseFragment.
        if("team_video_room".equals(videoRoomModel)) {
            fragmentInterface = new TeamLiveVideoFragment();
        }else{
            fragmentInterface = new VideoBaseFragment();
        }
        fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The cast assumes both implementations are android.app.Fragment subclasses; the tag lets
        // the fragment be looked up by name later.
        ft.add(R.id.fragmentLayout, (Fragment) fragmentInterface, VIDEO_FRAGMENT_TAG).commit();
    }

    @Subscribe
    public void receiveAppBusMessage(ABPostModel abPostModel) {
        Logger.i(TAG, "receiveAppBusMessage :: baseLayout = " + baseLayout + ", abPostModel = " + abPostModel);

        if (baseLayout == null || abPostModel == null) {
            return;
        }
        Activity topActivity = AppUtils.getTopActivity(LiveVideoActivity2.this);
        if (topActivity instanceof LiveVideoActivity2) {
            // Created only on the first message. Its top margin equals the status bar height, so
            // it sits just below the status bar.
            if (topNotificationQueueView == null){
                topNotificationQueueView = new TopNotificationQueueView(LiveVideoActivity2.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                int mHeight = PrefUtils.getStatusBarHeight(LiveVideoActivity2.this);
                layoutParams.setMargins(0,mHeight,0,0);
                topNotificationQueueView.setLayoutParams(layoutParams);
                baseLayout.addView(topNotificationQueueView);
            }

            topNotificationQueueView = AppBus.receiveTopNotificationMessage(LiveVideoActivity2.this, abPostModel, topNotificationQueueView, baseLayout);
        }
    }

    @Subscribe
    public void onNewMsg(Msg msg) {
        // Forwards each Msg posted on AppBus to the fragment.
        fragmentInterface.onNewMsg(msg);
    }

    @Override
    protected void setPermissionResult(boolean isPermission){
        fragmentInterface.setPermissionResult(isPermission);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不在此调用super.onSaveInstanceState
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fragmentInterface.onNewIntent(intent);
    }

    @Override
    public void finishActivity(){
        finish();
    }


    @Override
    public void finish() {
        Logger.writeLog(TAG, "finish:" + this);
        // The fragment is told about the finish before super.finish runs, so it can react while
        // the activity is still alive.
        fragmentInterface.activityFinished();
        //退出时清除上次留存内容
        PrefUtils.putString(this, "input_edit_text", "");

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the activity by itself; the fragment decides
        // what a back press does.
        fragmentInterface.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        PrefUtils.putString(this, "input_edit_text", "");
        super.onDestroy();
        AppBus.getInstance().unregister(this);
    }

    /**
     * Guarded accessors: each returns null or does nothing when no fragment has been set, which is
     * only possible before onCreate runs.
     */
    public void stopLive() {
        if (null != fragmentInterface) {
            fragmentInterface.stopLive();
        }
    }

    public VideoRoom getVideoRoom() {
        if (null != fragmentInterface) {
            return fragmentInterface.getVideoRoom();
        }
        return null;
    }

    public CustomAcceptDialog getExitDialog() {
        if (null != fragmentInterface) {
            return fragmentInterface.getExitDialog();
        }
        return null;
    }
}
