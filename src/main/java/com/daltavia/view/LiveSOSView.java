/*
 * Flags a voice from someone who is not on the room's stage and lets the current member force that
 * user quiet through the room API. A VideoRoom or Room is passed to checking along with the
 * speaking uid. When that uid is not zero, not the current member and not a stage uid, the view
 * remembers it and shows itself for one second. Tapping the view opens a confirm dialog for that
 * uid, and confirming sends a block request whose returned room goes to the registered listener.
 */
package com.daltavia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.view.CustomDialog;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.NimLiveUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 房间内抓人的
 */
public class LiveSOSView extends AppCompatTextView {

    private static final String TAG = LiveSOSView.class.getSimpleName();
    /**
     * Milliseconds the view stays visible after the last unsafe speaker; each new hit restarts
     * this countdown.
     */
    private static final int SHOW_TIME_LIMIT = 1000;
    private static final String ALERT_TITLE = "有可疑声音来源!!";
    private static final String ALERT_CONTENT = "不在台上但仍在说话";
    private static final String ALERT_CONFIRM = "强制闭嘴";
    private static final String ALERT_CANCEL = "忽略";
    private Handler handler = new Handler(Looper.getMainLooper());
    private CurrentMember me;

    /**
     * Uid of the latest unsafe speaker, -1 until the first one; the dialog and the block request
     * both read it.
     */
    private int sosUid = -1;
    private CustomDialog alertDialog = null;
    /**
     * Whichever of audioRoom and videoRoom has been set chooses the block endpoint in apiKickOut,
     * with videoRoom checked first.
     */
    private Room audioRoom;
    private VideoRoom videoRoom;
    private RoomBlockUserListener listener;

    public LiveSOSView(Context context) {
        super(context);
        init();
    }

    public LiveSOSView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveSOSView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface RoomBlockUserListener<T> {
        /**
         * 房间被踢出人
         */
        void onKickout(T room);
    }

    public void setListener(RoomBlockUserListener listener) {
        this.listener = listener;
    }

    public void checking(int speaker, VideoRoom room) {
        int[] uids = room.getStageAllUids();
        videoRoom = room;
        checking(speaker, uids);
    }

    public void checking(int speaker, Room room) {
        int[] uids = room.getStageAllUids();
        audioRoom = room;
        checking(speaker, uids);
    }

    /**
     * A speaker counts as safe when the uid is zero, equals the current member's uid, or matches a
     * stage uid. Example: with stage {7, 9}, speaker 42 is unsafe, so sosUid becomes 42 and the
     * view shows for one second, while speaker 9 or 0 leaves the view as it is.
     */
    private void checking(int speaker, int[] stageUids) {
        boolean safe = false;
        for (int uid : stageUids) {
            if (speaker == 0 || me.getUid() == speaker || uid == speaker) {
                safe = true;
                break;
            }
        }
        Logger.i(TAG, "checking:" + speaker + ",safe:" + safe);
        if (!safe) {
            sosUid = speaker;
            setVisibility(VISIBLE);
            // Removing the pending hide first keeps the view up until one second after the last of
            // several quick unsafe hits.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, SHOW_TIME_LIMIT);
        }
    }

    private void init() {
        me = CurrentMember.mine(getContext());
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });
    }

    private void showAlertDialog() {
        // The dialog is rebuilt whenever it is not showing, so its text, the user lookup and the
        // block request all use the sosUid current at that click.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog = null;
        }
        if (alertDialog == null) {
            // These copies stay fixed for this dialog, while the sosUid field may be overwritten
            // by later checking calls before the user confirms.
            final int shownUid = sosUid;
            final CustomDialog shownDialog;
            alertDialog = new CustomDialog(getContext(), CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {
                    alertDialog.dismiss();
                }

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    // Restoring the shown uid before apiKickOut makes the request block the user
                    // named in the dialog, not whoever checking flagged last.
                    sosUid = shownUid;
                    apiKickOut();
                    alertDialog.dismiss();
                }
            });
            shownDialog = alertDialog;
            alertDialog.layoutTop.setVisibility(VISIBLE);
            alertDialog.textHeader.setText(ALERT_TITLE);
            alertDialog.textContent.setText(shownUid + ALERT_CONTENT);
            alertDialog.btnNegative.setText(ALERT_CANCEL);
            alertDialog.btnPositive.setText(ALERT_CONFIRM);
            // The name lookup is asynchronous. On success the content becomes the uid plus the
            // first returned name, written to shownDialog so a dialog rebuilt later is not
            // touched. On failure the plain uid text stays.
            NimLiveUtils.fetchUserInfo(AESUtil.encrypt(shownUid, AESUtil.KeyIv.MEMBER), true, new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> param) {
                    if (param != null && param.size() > 0) {
                        shownDialog.textContent.setText("uid:" + shownUid + "\n" + param.get(0).getName() + " " + ALERT_CONTENT);
                    }
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    private void apiKickOut() {
        if (videoRoom != null) {
            // The uid is encrypted with the member key before sending, the same form the user
            // lookup uses. A successful response shows a toast and passes a non-null returned room
            // to the listener; failed responses and network errors are ignored.
            MiApi.getInstance().videoRoomBlockUser(videoRoom.room_id, me.id, AESUtil.encrypt(sosUid, AESUtil.KeyIv.MEMBER)).enqueue(new Callback<VideoRoom>() {
                @Override
                public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                    if (response.isSuccessful()) {
                        Toast toast = Toast.makeText(getContext(), "强制闭嘴成功", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        VideoRoom room = response.body();
                        if (room != null && listener != null) {
                            listener.onKickout(room);
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoRoom> call, Throwable t) {

                }
            });
        } else if (audioRoom != null) {
            // Same flow as the video branch, sent to the audio room endpoint.
            MiApi.getInstance().roomBlockUser(audioRoom.room_id, me.id, AESUtil.encrypt(sosUid, AESUtil.KeyIv.MEMBER)).enqueue(new Callback<Room>() {
                @Override
                public void onResponse(Call<Room> call, Response<Room> response) {
                    if (response.isSuccessful()) {
                        Toast toast = Toast.makeText(getContext(), "强制闭嘴成功", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        Room room = response.body();
                        if (room != null && listener != null) {
                            listener.onKickout(room);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Room> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Hides the view once the display time has passed; the stored sosUid is kept.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };
}
