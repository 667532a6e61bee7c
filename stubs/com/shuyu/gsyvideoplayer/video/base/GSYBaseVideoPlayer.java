// Stand-in for GSYVideoPlayer's base player view (not served on Maven Central): inflates getLayoutId() and finds its controls by id name (start, thumb, title, back, fullscreen, layout_bottom, bottom_progressbar, lock_screen, progress, surface_container; the first five are made if missing), plays through GSYVideoManager on a TextureView, and opens fullscreen or small-window copies of itself.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected View mStartButton;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mBottomContainer;
    protected ProgressBar mBottomProgressBar;
    protected View mLockScreen;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;

    private String mUrl;
    private String mTitle;
    private boolean mLooping;
    private String mPlayTag = "";
    private int mPlayPosition = -22;
    private Surface mSurface;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private <T extends View> T orAdd(View found, T made) {
        if (found != null) return (T) found;
        addView(made);
        return made;
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        mThumbImageViewLayout = orAdd(find("thumb"), new FrameLayout(context));
        mStartButton = orAdd(find("start"), new ImageView(context));
        mTitleTextView = orAdd(find("title"), new TextView(context));
        mBackButton = orAdd(find("back"), new ImageView(context));
        mFullscreenButton = orAdd(find("fullscreen"), new ImageView(context));
        mBottomContainer = (ViewGroup) find("layout_bottom");
        mBottomProgressBar = (ProgressBar) find("bottom_progressbar");
        mLockScreen = find("lock_screen");
        View seek = find("progress");
        if (seek instanceof SeekBar) ((SeekBar) seek).setOnSeekBarChangeListener(this);
        View container = find("surface_container");
        TextureView texture = new TextureView(context);
        ((ViewGroup) (container instanceof ViewGroup ? container : this)).addView(texture, 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                mSurface = new Surface(st);
                if (isOwner()) GSYVideoManager.instance().setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (isOwner()) GSYVideoManager.instance().setSurface(null);
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        mStartButton.setOnClickListener(v -> clickStart());
        setOnClickListener(v -> onClickUiToggle());
    }

    private boolean isOwner() {
        return GSYVideoManager.instance().listener() == this;
    }

    private void clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (mCurrentState == CURRENT_STATE_PAUSE && isOwner()) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mUrl != null) {
            GSYVideoManager.instance().prepare(this, mUrl, mLooping, mPlayTag, mPlayPosition);
            if (mSurface != null) GSYVideoManager.instance().setSurface(mSurface);
            setStateAndUi(CURRENT_STATE_PREPAREING);
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                setViewShowState(mStartButton, VISIBLE);
                break;
            default:
                changeUiToNormal();
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    protected void changeUiToNormal() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void onClickUiToggle() {
        if (mBottomContainer != null) {
            setViewShowState(mBottomContainer, mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
        }
    }

    public void onSurfaceUpdated(Surface surface) {
    }

    public void startAfterPrepared() {
        GSYVideoManager.instance().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void onPrepared() {
        startAfterPrepared();
    }

    public void onRenderingStart() {
        onSurfaceUpdated(mSurface);
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void onBackFullscreen(int state) {
        if (mSurface != null) GSYVideoManager.instance().setSurface(mSurface);
        setStateAndUi(state);
    }

    private GSYBaseVideoPlayer copyInto(Context context, ViewGroup.LayoutParams params, boolean full) {
        if (!(context instanceof Activity)) return null;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        View old = content.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (old != null) content.removeView(old);
        try {
            GSYBaseVideoPlayer copy = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, full);
            copy.setId(GSYVideoManager.FULLSCREEN_ID);
            copy.mUrl = mUrl;
            copy.mTitle = mTitle;
            copy.mTitleTextView.setText(mTitle);
            copy.mLooping = mLooping;
            copy.mPlayTag = mPlayTag;
            copy.mPlayPosition = mPlayPosition;
            content.addView(copy, params);
            if (isOwner()) {
                GSYVideoManager.instance().setLastListener(this);
                GSYVideoManager.instance().setListener(copy);
            }
            copy.setStateAndUi(mCurrentState);
            return copy;
        } catch (Exception e) {
            throw new IllegalStateException("player needs a (Context, Boolean) constructor", e);
        }
    }

    /**
     * Here the actionBar and statusBar flags are ignored and the copy is only laid over the
     * activity content, while the library hides the action bar and status bar when these flags are
     * true.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return copyInto(context, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
    }

    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        return copyInto(getContext(), new LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END), false);
    }

    /**
     * Only the url and title are kept here: cacheWithPlay, cachePath and mapHeadData are ignored,
     * so nothing is cached and no request headers are sent, unlike the library, which can cache
     * while playing and passes the header map on to the player.
     */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public boolean isRotateViewAuto() {
        return mRotateViewAuto;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * This setter and the next four have empty bodies here, so the wifi tip, size-based fullscreen
     * orientation, release on audio-focus loss, the fullscreen animation and touch gestures never
     * take effect, unlike the library, where each flag changes how the player behaves.
     */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (isOwner()) {
            GSYVideoManager.instance().seekTo(seekBar.getProgress() * GSYVideoManager.instance().getDuration() / Math.max(seekBar.getMax(), 1));
        }
    }
}
