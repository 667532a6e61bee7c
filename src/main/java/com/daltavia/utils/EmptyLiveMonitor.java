/*
 * Watches whether a live room stays empty, and if the local user is the presenter, asks after a
 * configured timeout whether they are still there. If the prompt goes unanswered for ten seconds,
 * a hosting LiveVideoActivity2 is finished. setEmptyLive drives the state: a change into the empty
 * state calls start, which schedules runnable on the shared Handler, and leaving the empty state
 * calls stop, which drops every pending callback. runnable shows the dialog and schedules
 * leaveRunnable, and the dialog's positive button cancels leaveRunnable and restarts the
 * countdown. A timeout of 0 disables the whole watch.
 */
package com.daltavia.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.model.Configuration;

/**
 * 空仓监控
 *
 */
public class EmptyLiveMonitor {

    private static final String TAG = EmptyLiveMonitor.class.getSimpleName();
    private Context context;
    // 空仓超时时间（秒），超时后弹框询问是否还在仓位
    private int emptyLiveTimeout = 0;
    /**
     * Starts true, so a first setEmptyLive(true, ...) does not call start; only a change from
     * false to true begins the countdown.
     */
    private boolean emptyLive = true;
    /**
     * Both runnables are posted here, so one removeCallbacksAndMessages(null) in stop cancels the
     * prompt and the pending exit together.
     */
    private Handler handler = new Handler();
    private boolean isMePresenter;
    private CustomDialog leaveDialog;
    private final int LEAVE_DIALOG_TIMEOUT = 10;// 弹框选择超时时间 秒

    public EmptyLiveMonitor(Context context) {
        this.context = context;
        Configuration configuration = PrefUtils.getConfig(context);
        // A missing config or a non-positive timeout leaves the value at 0, and start then
        // schedules nothing.
        if (configuration != null && configuration.getEmptyLiveTimeout() > 0) {
            emptyLiveTimeout = configuration.getEmptyLiveTimeout();
        }
    }

    // 空仓运行
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            // Presenter status, empty state and context are rechecked when the timer fires,
            // because setEmptyLive may have updated them after scheduling.
            if (isMePresenter && emptyLive && AppUtils.contextExist(context)) {
                showLeaveDialog();
            }
        }
    };

    private Runnable leaveRunnable = new Runnable() {
        @Override
        public void run() {
            if (leaveDialog != null && leaveDialog.isShowing()) {
                leaveDialog.dismiss();
            }
            // The emptyLive check is repeated here because the dialog could have been showing
            // while the room changed; only a LiveVideoActivity2 context is finished, and any other
            // context is left alone.
            if (emptyLive && AppUtils.contextExist(context)) {
                if (context instanceof LiveVideoActivity2) {
                    LiveVideoActivity2 liveVideoActivity2 = (LiveVideoActivity2) context;
                    liveVideoActivity2.finish();
                }
            }
        }
    };

    // 弹框，是否还在仓位
    private void showLeaveDialog() {
        StatUtil.viewPage(context, "page_empty_live_dialog");
        // The dialog and its callback are built once and reused. Confirming cancels the exit and
        // restarts the full timeout, so with a 60 s timeout and a confirm at 65 s, the next prompt
        // comes at 125 s.
        if (leaveDialog == null) {
            leaveDialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {
                }

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    handler.removeCallbacks(leaveRunnable);
                    restart();
                    StatUtil.count(context, "click_empty_live_confirm", "page_empty_live_dialog");
                }
            });
        }
        leaveDialog.setCancelable(false);
        leaveDialog.textContent.setText("您是否还在相亲？");
        leaveDialog.btnPositive.setText("我在呢");
        leaveDialog.btnNegative.setVisibility(View.GONE);
        leaveDialog.show();
        VdsAgent.showDialog(leaveDialog);
        // 超时后，离开房间
        handler.postDelayed(leaveRunnable, LEAVE_DIALOG_TIMEOUT * 1000);
    }

    /**
     * 开始执行空仓监控
     */
    public void start() {
        Logger.i(TAG, "start");
        // Removing first keeps at most one pending prompt when start is called repeatedly.
        handler.removeCallbacks(runnable);
        if (emptyLiveTimeout > 0) {
            handler.postDelayed(runnable, emptyLiveTimeout * 1000);
        }
    }

    /**
     * 重新执行空仓监控
     */
    public void restart() {
        Logger.i(TAG, "restart");
        start();
    }

    /**
     * 结束执行空仓监控
     */
    public void stop() {
        Logger.i(TAG, "stop");
        // A null token clears runnable and leaveRunnable alike; a dialog already on screen is not
        // dismissed here.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 空仓改变
     *
     * @param flag           是否空仓
     * @param isMePresenter  我是否是主持人
     */
    public void setEmptyLive(boolean flag, boolean isMePresenter) {
        this.isMePresenter = isMePresenter;
        Logger.i(TAG, "setEmptyLive:" + emptyLive + "," + flag + "," + isMePresenter);
        if (flag && !emptyLive) {
            start();
        }
        if (!flag) {
            stop();
        }
        emptyLive = flag;

    }
}
