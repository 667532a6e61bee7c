/*
 * Shows a seconds countdown label and a button for buying more time with roses in a live video
 * room. Each time the tick runnable runs on the view's handler, it lowers time by one and shows it
 * as text such as "59s". It then reports the value to the TimerCallBack and reposts itself a
 * second later, until time reaches zero, when it stops and hides the view. startTimer resets the
 * count, callback and label and shows the view. stopTimer removes pending ticks and drops the
 * handler, so a second stopTimer does nothing.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.interfaces.TimerCallBack;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoLiveCountDownBinding;

public class VideoLiveCountDownView extends LinearLayout {

    private DaltaviaViewVideoLiveCountDownBinding binding;
    private String room_id;
    private TimerCallBack callBack;
    /**
     * Seconds left; starts at 60 until startTimer replaces it with totalTime.
     */
    private int time = 60;

    private Handler handler = new Handler();

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Example with time 3: successive runs show 2s, 1s, then 0s, and progress(0) is still
            // reported before the view is hidden; a count started at 0 shows -1s and stops on its
            // first run.
            time--;
            binding.timerText.setText(time + "s");
            if (callBack != null) {
                callBack.progress(time);
            }
            if (time <= 0) {
                stopTimerWithVisibility(View.GONE);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VideoLiveCountDownView(Context context) {
        super(context);
        init();
    }

    public VideoLiveCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_video_live_count_down, this, true);

        setVisibility(View.GONE);

        binding.useRoses.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                // Acts only once a room id has been given through setAddTimeUsingRoses; with none
                // the click does nothing.
                if (!TextUtils.isEmpty(room_id)) {
                    StatUtil.count(getContext(), "click_add_time_using_roses", "page_live_video_room");
                    // Sends the room id and 1 to the rose request; only success reacts, by
                    // cancelling the countdown and hiding the view, while an error leaves the view
                    // as it is.
                    new VideoLiveRequestModule(getContext()).consumeRoseVideo(false, room_id, 1, false, new ApiRequestCallBack<VideoRoom>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onEnd() {
                        }

                        @Override
                        public void onSuccess(VideoRoom videoRoom) {
                            stopTimerWithVisibility(GONE);
                        }

                        @Override
                        public void onError(String error) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the room id that the rose button sends; the button is set to GONE here whatever
     * useRosesBtnVisibility holds.
     */
    public void setAddTimeUsingRoses(String room_id, int useRosesBtnVisibility) {
        this.room_id = room_id;
        binding.useRoses.setVisibility(GONE);
    }

    public void startTimer(int totalTime, TimerCallBack callBack) {
        time = totalTime;
        this.callBack = callBack;
        binding.timerText.setText(totalTime + "s");
        setVisibility(View.VISIBLE);
    }

    /**
     * Removes pending ticks and then nulls the handler, so the null check turns repeat calls into
     * no-ops.
     */
    public void stopTimer() {
        if (handler != null) {
            handler.removeCallbacks(timerRunnable);
            handler = null;
        }
    }

    public void stopTimerWithVisibility(int visibility) {
        stopTimer();
        setVisibility(visibility);
    }
}
