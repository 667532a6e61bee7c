/*
 * Shows the call timer and hang-up area for a viewer invited to a room's video mic, and the apply
 * area with its price line for other viewers. refreshView picks one of three layouts: presenter,
 * invited viewer or ordinary viewer. For an invited viewer the timer starts when the time text
 * reads 00:00 and then ticks once a second on a handler. stopTimer resets the text to 00:00, so
 * the next refresh can start the timer again.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavik.model.CurrentMember;
import com.elvavik.utils.PrefUtils;
import com.daltavia.model.Configuration;
import com.daltavia.model.live.VideoRoom;

import java.util.Locale;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoTimerBinding;

public class LiveVideoTimerView extends RelativeLayout {

    public DaltaviaViewVideoTimerBinding binding;
    /**
     * Wall-clock start of the current call, set by startTimer. Each tick measures from it, so a
     * late tick adds no drift.
     */
    private long startCallTimeMills;
    private CurrentMember currentMember;
    /**
     * Read once at construction, so this view does not see later changes to the saved config.
     */
    private Configuration configuration;

    public LiveVideoTimerView(Context context) {
        super(context);
        init(context);
    }

    public LiveVideoTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_timer, this, true);
        currentMember = CurrentMember.mine(context);
        configuration = PrefUtils.getConfig(getContext());
    }

    public void refreshView(VideoRoom data, boolean isMePresenter) {
        if (data == null)
            return;
        if (isMePresenter) {//是主播
            binding.applyLiveLayout.setVisibility(GONE);
            binding.hangUpLayout.setVisibility(GONE);
        } else if (data.inVideoInvide(currentMember.id) != null) {//被邀请连麦的观众
            binding.applyLiveLayout.setVisibility(GONE);
            binding.hangUpLayout.setVisibility(VISIBLE);
            // 00:00 marks a timer that has not started. Once a tick has written a later time,
            // further refreshes leave the running timer alone.
            if ("00:00".equals(binding.timeText.getText())) {//第一次进入会去走开始计时
                startTimer();
            }
            if (currentMember.sex == 0 && data.unvisible) {
                binding.privatePayDesc.setVisibility(VISIBLE);
                binding.privatePayDesc.setText(configuration != null ? configuration.getPrivate_video_room_mic_desc() + "" : "");
                binding.myRoseCounts.setVisibility(VISIBLE);
            }
        } else {//其他普通观众
            binding.hangUpLayout.setVisibility(GONE);
            binding.applyLiveLayout.setVisibility(data.beLive() ? VISIBLE : GONE);
            binding.privatePayDesc.setVisibility(GONE);
            binding.myRoseCounts.setVisibility(GONE);
            setBottomDesc(data);
        }
    }

    public void startTimer() {
        binding.hangUpLayout.setVisibility(VISIBLE);
        startCallTimeMills = System.currentTimeMillis();
        // Removing first keeps repeated calls from stacking several tick loops on the handler.
        handler.removeCallbacks(timeRunnable);
        handler.postDelayed(timeRunnable, 1000);
    }


    public void stopTimer() {
        handler.removeCallbacks(timeRunnable);
        binding.hangUpLayout.setVisibility(GONE);
        binding.timeText.setText("00:00");
    }

    private Handler handler = new Handler();
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            long currentMills = System.currentTimeMillis();
            // Elapsed whole seconds, with the int cast applied before % and /. Example: 125 s
            // gives minutes 2 and seconds 5, shown as 02:05. Minutes are not wrapped, so 75
            // minutes show as 75:xx.
            long costTime = (currentMills - startCallTimeMills) / 1000;
            int seconds = (int) costTime % 60;
            int minutes = (int) costTime / 60;
            binding.timeText.setText(String.format(Locale.CHINA, "%02d:%02d", minutes, seconds));
            handler.postDelayed(this, 1000);
        }
    };

    private void setBottomDesc(VideoRoom data) {
        if (currentMember.sex == 0) {
            if (configuration == null || configuration.getVideoNeedRose() == 0) {
                binding.applySpendDesc.setVisibility(View.GONE);
                return;
            }
            binding.applySpendDesc.setVisibility(View.VISIBLE);
            String descContent = getContext().getString(R.string.live_video_spend_roses_desc, "" + configuration.getVideoNeedRose());
            binding.applySpendDesc.setText(descContent);
        } else {
            binding.applySpendDesc.setVisibility(View.GONE);
        }
    }

}
