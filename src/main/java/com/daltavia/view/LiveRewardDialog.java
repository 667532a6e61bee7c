/*
 * Shows a reward dialog on a transparent window, closed by its close button or by a delayed
 * auto-dismiss posted on a handler. setHandlerCloseTime schedules that auto-close, and setting a
 * dismiss listener cancels any pending one and drops the handler.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.LayoutLiveRewardDialogBinding;

public class LiveRewardDialog extends AlertDialog {

    public LayoutLiveRewardDialogBinding binding;
    private Handler handler = new Handler();
    /**
     * Auto-close task. It dismisses only while the context still exists and the dialog is showing,
     * so a late post after the host has gone or the dialog has closed does nothing.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppUtils.contextExist(getContext()) && isShowing()) {
                dismiss();
            }
        }
    };

    public LiveRewardDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_live_reward_dialog, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Time is a delay in milliseconds, and calling again replaces the earlier schedule instead of
     * adding a second one. The handler is recreated here if setOnDismissListener has cleared it.
     */
    public void setHandlerCloseTime(long time) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, time);
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(listener);
        if (handler != null) {
            handler.removeCallbacks(dismissRunnable);
            handler = null;
        }
    }
}
