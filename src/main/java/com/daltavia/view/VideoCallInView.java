/*
 * Shows the incoming or outgoing video-call screen, with its wave animations and music, and routes
 * the reject, accept and cancel buttons. `init` inflates the binding and wires the three buttons.
 * `setUp` stores the click listener, fills the relation text and shows either the refuse/accept
 * pair or the cancel button, then calls `startEffect`. Every button handler calls `stopEffect`
 * before delegating to the listener. When no listener is set, reject finishes the host Activity
 * and accept only stops the music.
 */
package com.daltavia.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.daltavia.activity.module.VideoCallInModule;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.live.VideoCall;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaVideoCallInBinding;

/**
 * 视频通话拨入
 */

public class VideoCallInView extends LinearLayout {
    /**
     * Created once in `init`; it plays the music that `startEffect` and `stopEffect` start and
     * stop alongside the wave animations.
     */
    private VideoCallInModule chatModule;
    /**
     * Inflated with attachToParent true, so the inflated hierarchy becomes this LinearLayout's
     * children; it is public so hosts can reach the bound views.
     */
    public DaltaviaVideoCallInBinding layout;
    private final String TAG = VideoCallInView.class.getSimpleName();
    /**
     * Stays null until `setUp`; while it is null, the reject and accept buttons fall back to the
     * local handling in `init`.
     */
    private OnVideoViewClickListener clickListener;
    private Activity activity;

    public VideoCallInView(Context context) {
        super(context);
        init(context);
    }

    public VideoCallInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoCallInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_video_call_in, this, true);
        // The view must be built with an Activity context, otherwise this cast throws
        // ClassCastException.
        activity = (Activity) getContext();
        chatModule = new VideoCallInModule(getContext());
        // With a listener, reject only stops the effects and delegates. Without one, it stops the
        // effects, finishes the Activity and then plays music 2.
        layout.daltaviaVideoReject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    stopEffect();
                    clickListener.onClick(v);
                } else {
                    if (activity != null) {
                        stopEffect();
                        activity.finish();
                    }
                    if (chatModule != null) {
                        // `stopMusic` runs before `startMusic(2)`, so whatever `startEffect` began
                        // is stopped before the new track starts.
                        chatModule.stopMusic();
                        chatModule.startMusic(2);
                    }
                }
            }
        });
        // Without a listener, accept only stops the music and leaves the wave animations running.
        layout.daltaviaVideoAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    stopEffect();
                    clickListener.onClick(v);
                } else {
                    if (chatModule != null) {
                        chatModule.stopMusic();
                    }
                }
            }
        });
        // Cancel always stops the effects, even when no listener is set, but does nothing else in
        // that case.
        layout.cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopEffect();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

    }

    /**
     * Two mode arguments are used separately: `mode` picks which buttons are shown, while
     * `videoCallMode` only gates the relation text.
     */
    public void setUp(VideoCallMode mode, OnVideoViewClickListener listener, VideoCall videoCall, VideoCallMode videoCallMode) {
        clickListener = listener;
        // The text is cleared first, so a relation from an earlier `setUp` does not linger when
        // the view is reused.
        layout.daltaviaVideoBottomContent.setText("");
        // Relation text is handled only for a received call whose receiver is set.
        if (videoCall != null && videoCall.receiver != null && VideoCallMode.RECEIVE_CALL == videoCallMode) {
            Logger.i(TAG, "setUp :: relation = " + videoCall.relation);
            if (!com.elvavik.notification.utils.TextUtils.isEmpty(videoCall.relation)) {
                // A paid call sets the relation on daltaviaVideoSpend but leaves it hidden. Only free
                // calls to non-matchmakers show it in the bottom text.
                if (!videoCall.free) {
                    layout.daltaviaVideoSpend.setText("用户关系: " + videoCall.relation);
                    layout.daltaviaVideoSpend.setTextColor(getResources().getColor(R.color.mi_msg_white));
                    layout.daltaviaVideoSpend.setVisibility(GONE);
                } else if (!CurrentMember.mine(getContext()).isMatchmaker) {
                    layout.daltaviaVideoBottomContent.setText(videoCall.relation);
                    layout.daltaviaVideoBottomContent.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
                    // `getDimensionPixelSize` already converts to pixels, so the size is passed as
                    // COMPLEX_UNIT_PX; the default sp unit would scale it a second time.
                    int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_13);
                    layout.daltaviaVideoBottomContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    layout.daltaviaVideoBottomContent.setBackgroundResource(R.drawable.daltavia_shape_translucent_radius);
                    int padding = getResources().getDimensionPixelSize(R.dimen.padding_small);
                    layout.daltaviaVideoBottomContent.setPadding(padding, padding, padding, padding);
                }
            }
        }

        // RECEIVE_CALL shows refuse and accept; every other mode shows only the cancel button.
        if (VideoCallMode.RECEIVE_CALL == mode) {
            layout.cancelInviteLayout.setVisibility(GONE);
            layout.refuseLayout.setVisibility(VISIBLE);
            layout.acceptLayout.setVisibility(VISIBLE);
            layout.rejectText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
            layout.acceptText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
        } else {
            layout.refuseLayout.setVisibility(GONE);
            layout.acceptLayout.setVisibility(GONE);
            layout.cancelInviteLayout.setVisibility(VISIBLE);
            layout.cancelText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));

        }
        // Each `setUp` call restarts the animations and music, even if they are already running.
        startEffect();
    }


    /**
     * All three wave views are started regardless of which layout is visible, matching the three
     * that `stopEffect` stops.
     */
    private void startEffect() {
        layout.rejectWaveView.setSpeed(600);
        layout.rejectWaveView.start();
        layout.acceptWaveView.setSpeed(600);
        layout.acceptWaveView.start();
        layout.cancelWaveView.setSpeed(600);
        layout.cancelWaveView.start();
        if (chatModule != null) {
            chatModule.startMusic(1);
        }
    }

    /**
     * Public so the host can silence the screen itself; each button handler calls it before
     * delegating.
     */
    public void stopEffect() {
        layout.rejectWaveView.stop();
        layout.acceptWaveView.stop();
        layout.cancelWaveView.stop();
        if (chatModule != null) {
            chatModule.stopMusic();
        }
    }
}
