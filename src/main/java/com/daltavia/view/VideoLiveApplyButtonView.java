/*
 * A button that applies for the video mic in a VideoRoom for the current member and switches
 * between the apply state and the applied state. setUp must run first, because the click handler
 * uses the room and the callback passed there. isRequest becomes true after a successful apply and
 * keeps setToApply from restoring the apply label. setUp clears it when the current member is the
 * room's male or female. ApiRequestCallBack receives onStart before the request, onEnd after
 * either outcome, and onSuccess with the returned room.
 */
package com.daltavia.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoLiveApplyButtonView extends AppCompatButton {
    private static final String TAG = VideoLiveApplyButtonView.class.getSimpleName();
    private CurrentMember currentMember;
    /**
     * True after a successful apply; while true, setToApply changes nothing.
     */
    private boolean isRequest = false;
    private VideoRoom videoRoom;

    public VideoLiveApplyButtonView(Context context) {
        super(context);
        init();
    }

    public VideoLiveApplyButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLiveApplyButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        currentMember = CurrentMember.mine(getContext());
    }

    public void setUp(VideoRoom videoRoom, final ApiRequestCallBack callBack){
        this.videoRoom = videoRoom;
        Log.i(TAG, "setUp: "+(videoRoom.getFemale() == null)+"  "+(videoRoom.getMale() == null));
        // currentMember.id must be non-null here, because equals is called on it.
        if (videoRoom.getMale() != null && currentMember.id.equals(videoRoom.getMale().member_id)) {
            isRequest = false;
        }
        if (videoRoom.getFemale() != null && currentMember.id.equals(videoRoom.getFemale().member_id)) {
            isRequest = false;
        }
        setToApply();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "click this");
                setToApply();
                apiRequestApply(callBack);
                StatUtil.count(getContext(), "click_apply_video", "page_live_video_room");
            }
        });

        // Membership in the queue overrides the apply state set just above, leaving the button
        // disabled.
        if (videoRoom.isInQueue(getContext())) {
            setApplyed();
        }
    }

    public void setApplyed() {
        Logger.d(TAG, "setApplyed");
        setText(R.string.request_video_applyed);
        setEnabled(false);
        setBackgroundResource(R.drawable.daltavia_selector_dark_btn);
    }

    private void setToApply() {
        if (!isRequest) {
            Logger.d(TAG, "setToApply");
            setBackgroundResource(R.drawable.daltavia_selector_large_btn);
            setText(R.string.start_request_video_apply);
            setEnabled(true);
        }
    }

    private void apiRequestApply(final ApiRequestCallBack callBack) {
        // The button stays disabled while the request is in flight, which blocks repeat taps.
        setEnabled(false);
        if (callBack != null) callBack.onStart();
        MiApi.getInstance().requestVideoMicApply(videoRoom.room_id, CurrentMember.mine(getContext()).id).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                // Re-enabled on every response; on success setApplyed disables it again straight
                // after.
                setEnabled(true);
                if (callBack != null) callBack.onEnd();
                if (response.isSuccessful()) {
                    isRequest = true;
                    setApplyed();
                    if (callBack != null) callBack.onSuccess(response.body());
                } else {
                    // A failed response shows a message through makeTextWithCheckCode with the
                    // statistics key and the not-enough-roses text.
                    MiApi
                        .makeTextWithCheckCode(getContext(), "click_apply_video%page_live_video_room",
                            getContext().getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                setEnabled(true);
                if (callBack != null) callBack.onEnd();
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }
}
