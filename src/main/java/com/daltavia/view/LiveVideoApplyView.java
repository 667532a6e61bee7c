/*
 * Shows an apply button for joining a video room's mic and sends the apply request when tapped.
 * setUp must run before any tap, because it stores the room, sets the first state from the room's
 * invite and queue data, and installs the click handler. While the request is in flight the view
 * is disabled, and on success it ends in the applied state.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewLiveVideoApplyBinding;
import me.daltavia.growing.EventPaySuccessManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveVideoApplyView extends LinearLayout {

    private DaltaviaViewLiveVideoApplyBinding binding;
    private VideoRoom videoRoom;
    private CurrentMember currentMember;
    /**
     * When true, setToApply leaves the label alone. setUp sets it when the current member has no
     * entry in the room's video invite, and a successful apply also sets it.
     */
    private boolean isRequest = false;

    public LiveVideoApplyView(Context context) {
        super(context);
        init();
    }

    public LiveVideoApplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_live_video_apply, this, true);
        currentMember = CurrentMember.mine(getContext());
    }

    public void setUp(VideoRoom video, ApiRequestCallBack callBack) {
        videoRoom = video;
        isRequest = videoRoom.inVideoInvide(currentMember.id) == null;
        setToApply();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setToApply();
                apiRequestApply(callBack);
                StatUtil.count(getContext(), "click_apply_video", "page_live_video_room");
            }
        });
        // A member already in the queue gets the applied label and a disabled view, so a second
        // apply cannot start from a tap.
        if (video.isInQueue(getContext())) {
            setApplyed();
        }

    }

    private void setApplyed() {
        binding.applyState.setText("已申请");
        setEnabled(false);
    }

    private void setToApply() {
        if (!isRequest) {
            binding.applyState.setText(R.string.start_request_video_apply);
            setEnabled(true);
        }
    }


    /**
     * onStart and onEnd on the callback bracket the request, and onSuccess fires only for a
     * successful response, with the returned room. The method is public and can run without a tap.
     */
    public void apiRequestApply(final ApiRequestCallBack callBack) {
        setEnabled(false);
        if (callBack != null) {
            callBack.onStart();
        }
        EventPaySuccessManager.Companion.getInstance().setBeforeEvent(EventPaySuccessManager.BeforeEvent.APPLY_MIC);
        MiApi.getInstance().requestVideoMicApply(videoRoom.room_id, CurrentMember.mine(getContext()).id).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                // Re-enabling first and then calling setApplyed on success leaves the view
                // disabled after a successful apply and enabled after a rejected one.
                setEnabled(true);
                if (callBack != null) {
                    callBack.onEnd();
                }
                if (response.isSuccessful()) {
                    isRequest = true;
                    setApplyed();
                    if (callBack != null) {
                        callBack.onSuccess(response.body());
                    }
                } else {
                    // Non-success responses go to makeTextWithCheckCode with a stat key, the
                    // fallback text about lacking roses, the response and the room id.
                    MiApi.makeTextWithCheckCode(getContext(),
                            "click_apply_video%page_live_video_room",
                            getContext().getString(R.string.video_call_send_invite_no_roses),
                            response, videoRoom.room_id);
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                setEnabled(true);
                if (callBack != null) {
                    callBack.onEnd();
                }
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }
}
