/*
 * A video player built on StandardGSYVideoPlayer that keeps a cover image over the surface until a
 * frame is drawn and keeps its own controls hidden during playback. setViewShowState refuses to
 * hide the cover, so onSurfaceUpdated is the only place that hides it. A tap on the surface
 * switches fullscreen: leaving mutes and entering unmutes. The fullscreen copy gets the saved
 * cover URL and resource. The preparing, buffering, playing and started states all re-hide the
 * bottom bar and start button, and byStartedClick records whether the user toggled the UI or
 * dragged the seek bar since the UI last went back to normal.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;

/**
 * 播放器封面样式继承与StandardGSYVideoPlayer
 */

public class SamePleCoverVideo extends StandardGSYVideoPlayer {
	/**
	 * The image view inside the thumbnail layout that receives the downloaded cover.
	 */
	ImageView mCoverImage;
	/**
	 * The URL and default resource are saved here so startWindowFullscreen can pass them on to the
	 * fullscreen player.
	 */
	String mCoverOriginUrl;
	int mDefaultRes;
	@Override
	public void setRotateViewAuto(boolean rotate) {
		this.mRotateViewAuto = rotate;
	}


	public SamePleCoverVideo(Context context, Boolean fullFlag) {
		super(context, fullFlag);
	}

	public SamePleCoverVideo(Context context) {
		super(context);
	}

	public SamePleCoverVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		// The cover is forced visible only when mCurrentState is -1, 0 or 7; in any other state
		// its visibility is left to the base player.
		mCoverImage = findViewById(R.id.thumbImage);
		if (mThumbImageViewLayout != null &&
				(mCurrentState == -1
				|| mCurrentState == 0
				|| mCurrentState == 7)) {
			mThumbImageViewLayout.setVisibility(VISIBLE);
		}
		// The branch depends on the fullscreen flag of the instance that was tapped, so the
		// fullscreen copy runs the exit path and the inline player runs the enter path.
		findViewById(R.id.surface_container).setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (isIfCurrentIsFullscreen()) {
					// 退出全屏时静音
					GSYVideoManager.instance().getCurPlayerManager().setNeedMute(true);
					GSYVideoManager.backFromWindowFull(getContext());
				} else {
					// 全屏时取消静音
					GSYVideoManager.instance().setNeedMute(false);
					startWindowFullscreen(getContext(), false, true);
				}
				Log.e("surface_container", "onClick: surface_container isIfCurrentIsFullscreen=" + isIfCurrentIsFullscreen());
			}
		});
	}

	public ViewGroup getThumbView() {
		return mThumbImageViewLayout;
	}

	@Override
	public int getLayoutId() {
		return R.layout.video_layout_cover;
	}


	/**
	 * Only url is loaded into the image; res is just stored so a fullscreen copy can receive it
	 * too.
	 */
	public void loadCoverImage(String url, int res) {
		mCoverOriginUrl = url;
		mDefaultRes = res;
		ImageDownloader.getInstance().load(getContext(), mCoverImage, url);
	}

	@Override
	public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
		// The cast assumes the base class returns an instance of this class; the cover is then
		// loaded into that new instance from this one's saved URL and resource.
		GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
		SamePleCoverVideo sampleCoverVideo = (SamePleCoverVideo) gsyBaseVideoPlayer;
		sampleCoverVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);
		return gsyBaseVideoPlayer;
	}

	@Override
	public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
		SamePleCoverVideo sampleCoverVideo = (SamePleCoverVideo) super.showSmallVideo(size, actionBar, statusBar);
		sampleCoverVideo.mStartButton.setVisibility(GONE);
		sampleCoverVideo.mStartButton = null;
		return sampleCoverVideo;
	}


	@Override
	public void onSurfaceUpdated(Surface surface) {
		super.onSurfaceUpdated(surface);
		// INVISIBLE rather than GONE keeps the cover's space in the layout. The visibility check
		// makes later surface updates do nothing.
		if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
			mThumbImageViewLayout.setVisibility(INVISIBLE);
		}
	}

	@Override
	protected void setViewShowState(View view, int visibility) {
		// 封面只允许被设为可见，隐藏由onSurfaceUpdated处理
		if (view == mThumbImageViewLayout && visibility != VISIBLE) {
			return;
		}
		super.setViewShowState(view, visibility);
	}

	@Override
	protected void onClickUiToggle() {
		// When fullscreen, locked and lock-required all hold, a tap only shows the lock button and
		// the normal show/hide of controls is skipped.
		if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
			setViewShowState(mLockScreen, VISIBLE);
			return;
		}
		// The flag is set before the base toggle runs and is cleared again only in
		// changeUiToNormal.
		byStartedClick = true;
		super.onClickUiToggle();
	}

	/**
	 * Left empty, so configuration changes do not run the base player's handling.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
	}

	protected boolean byStartedClick;

	@Override
	protected void changeUiToNormal() {
		super.changeUiToNormal();
		byStartedClick = false;
	}

	@Override
	protected void changeUiToPreparingShow() {
		// Each of these overrides runs after the base state change, so its hiding of the bottom
		// bar and start button wins over what the base class set.
		super.changeUiToPreparingShow();
		setViewShowState(mBottomContainer, INVISIBLE);
		setViewShowState(mStartButton, INVISIBLE);
	}

	@Override
	protected void changeUiToPlayingBufferingShow() {
		super.changeUiToPlayingBufferingShow();

		setViewShowState(mBottomContainer, INVISIBLE);
		setViewShowState(mStartButton, INVISIBLE);
	}

	@Override
	protected void changeUiToPlayingShow() {
		super.changeUiToPlayingShow();
		setViewShowState(mBottomContainer, INVISIBLE);
		setViewShowState(mStartButton, INVISIBLE);
	}

	@Override
	public void startAfterPrepared() {
		super.startAfterPrepared();
		setViewShowState(mBottomContainer, INVISIBLE);
		setViewShowState(mStartButton, INVISIBLE);
		// During playback only the thin bottom progress bar stays visible.
		setViewShowState(mBottomProgressBar, VISIBLE);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		byStartedClick = true;
		super.onStartTrackingTouch(seekBar);
	}
}
