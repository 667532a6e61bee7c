/*
 * Non-cancelable dialog that offers to buy roses and can count down before closing itself. The
 * constructor calls show(), which runs onCreate at once. So the binding, buttons and handler exist
 * before the constructor assigns context and pageFrom, and the buttons read pageFrom only when
 * clicked. refreshContent sets the text and, only when pageFrom is page_live_video_room, starts a
 * one-second countdown that the dismiss listener stops.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.common.CommonUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.VideoCallDialogCountDownBinding;

public class VideoCallCountDownDialog extends AlertDialog {

    private VideoCallDialogCountDownBinding binding;
    private Context context;
    private String pageFrom;
    private Handler handler;
    /**
     * Seconds left in the countdown, set by refreshContent.
     */
    private int time = 0;
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before showing: starting from 3, the text reads 2, then 1, then 0, and
            // the dialog closes on the third tick.
            time -= 1;
            binding.descText.setText(getContext().getString(R.string.video_call_dialog_rest_time, "" + time));
            if (time <= 0) {
                // Dismisses only when AppUtils.contextExist accepts the context; otherwise the
                // countdown just stops.
                if (AppUtils.contextExist(context)) dismiss();
            } else {
                if (handler != null) handler.postDelayed(this, 1000);
            }
        }
    };

    public VideoCallCountDownDialog(Context context, String pageFrom) {
        super(context);
        show();
        VdsAgent.showDialog(this);
        this.context = context;
        this.pageFrom = pageFrom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.video_call_dialog_count_down, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) window.setBackgroundDrawableResource(android.R.color.transparent);
        init();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removes the pending tick so the countdown does not keep running after the dialog
                // closes.
                if (handler != null) handler.removeCallbacks(timerRunnable);
            }
        });
    }

    private void init() {
        // The back key and outside touches cannot close the dialog; only the two buttons or the
        // countdown can.
        setCancelable(false);
        handler = new Handler();
        binding.negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                StatUtil.count(getContext(), "click_cupid_cancel_buy_rose", pageFrom);
                dismiss();
            }
        });
        binding.positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                StatUtil.count(getContext(), "click_cupid_confirm_buy_rose", pageFrom);
                CommonUtils.gotoBuyRose(getContext(), "click_add_roses%" + pageFrom);
                dismiss();
            }
        });
    }

    public void refreshContent(String content) {
        binding.descText.setText(getContext().getString(R.string.video_call_dialog_rest_time, content));

        if ("page_live_video_room".equals(pageFrom)) {
            // content must be an integer string here, or parseInt throws NumberFormatException.
            // The first tick comes one second later.
            time = Integer.parseInt(content);
            handler.postDelayed(timerRunnable, 1000);
        }
    }
}
