/*
 * Base class for the video tiles. It keeps the member being shown and whether the room is in CDN
 * mode, and refreshVideo decides when the video must be rebuilt. In normal mode, a new member's id
 * is decrypted to an int uid and the matching AgoraManager surface is placed in the subclass's
 * getVideoLayout. In CDN mode no surface is added, and a task posted 5000 ms later hides the
 * loading state. Subclasses provide showLoading, hideLoading and the layout.
 */
package com.daltavia.view;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.live.LiveMember;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.YDHandler;

public abstract class VideoBaseView extends RelativeLayout {

    private static final String TAG = VideoBaseView.class.getSimpleName();
    /**
     * The member currently shown. Null means none, which makes isBeforeMember return false.
     */
    protected LiveMember liveMember;

    public boolean cdnMode = false;
    /**
     * Uses the main looper so that hideLoading, run by cdnLoadingRunnable, happens on the UI
     * thread.
     */
    private YDHandler handler = new YDHandler(Looper.getMainLooper());
    private Runnable cdnLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };

    public VideoBaseView(Context context) {
        super(context);
    }

    public VideoBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Any value other than VISIBLE, such as INVISIBLE or GONE, hides the loading state.
     */
    public void toggleLoading(int visibility) {
        if (visibility == VISIBLE) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public abstract void showLoading();

    public abstract void hideLoading();

    /**
     * 判断是否同一个人
     *
     * @return true or false
     */
    public boolean isBeforeMember(CurrentMember members) {
        // Compares ids only, and returns false when either side is null or has an empty id.
        return members != null
                && !TextUtils.isEmpty(members.id) && liveMember != null
                && !TextUtils.isEmpty(liveMember.member_id)
                && members.id.equals(liveMember.member_id);
    }

    /**
     * 判断是否同一个人
     *
     * @return true or false
     */
    public boolean isBeforeMember(LiveMember members) {
        return members != null
                && !TextUtils.isEmpty(members.member_id) && liveMember != null
                && !TextUtils.isEmpty(liveMember.member_id)
                && members.member_id.equals(liveMember.member_id);
    }

    /**
     * refresh video views
     */
    public void refreshVideo(boolean cdnMode, LiveMember liveMember, AgoraManager agoraManager) {
        int uid;
        boolean toShowLoading = false;
        // A mode change clears liveMember, so the member below is then always treated as new.
        if (this.cdnMode != cdnMode) {
            clearVideoViews();
        }
        //如果当前是CDN模式，添加CDN视频View
        if (cdnMode) {
            //如果需要展示的成员和正在展示的成员相同，不重新添加视图
            if (!isBeforeMember(liveMember)) {
                toShowLoading = true;
                handler.postDelayedThrottled(cdnLoadingRunnable, 5000);
            }
        } else {
            //如果需要展示的成员和正在展示的成员相同，不重新添加视图
            if (!isBeforeMember(liveMember)) {
                // In normal mode a new member requires non-null liveMember and agoraManager, or
                // these calls throw NullPointerException.
                uid = AESUtil.decryptInt(liveMember.member_id, AESUtil.KeyIv.MEMBER);
                // Clearing first keeps a single surface in the layout.
                clearVideoViews();
                SurfaceView surfaceView = agoraManager.getSurfaceView(uid);
                getVideoLayout().addView(surfaceView);
                toShowLoading = true;
            }
        }
        // Assigned after the clearing above, which sets liveMember to null, so the new member is
        // kept.
        this.liveMember = liveMember;
        this.cdnMode = cdnMode;
        if (toShowLoading) {
            // Runs after the fields are set, so a subclass can load the new member's avatar.
            showLoading();
        }
    }

    abstract LinearLayout getVideoLayout();

    public void clearVideoViews() {
        // This also cancels a pending cdnLoadingRunnable.
        handler.removeCallbacksAndMessages(null);
        getVideoLayout().removeAllViews();
        liveMember = null;
        hideLoading();
    }
}
