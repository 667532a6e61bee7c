/*
 * A floating card that fetches a list of live statuses and, when the list is non-empty, slides in
 * to show the first entry's avatar and nickname with a count label; tapping it opens
 * BlindDateMomentActivity. setView checks AppStateManager's limit and then calls
 * getBlindDateMoment, which allows only one request in flight through requestEnd. A successful
 * response refills blindDateMomentList, notifyViewSetData binds the texts and click handler, and
 * showView or hideView animates baseLayout. Touch interception drags the whole view within screen
 * bounds read from preferences, and takes the up event only after a real drag so that taps still
 * reach the click listener.
 */
package com.elvavik.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.BlindDateMomentActivity;
import com.daltavia.model.LiveStatus;
import com.daltavia.presenter.AppStateManager;
import com.daltavia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoFloatViewBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFloatView extends LinearLayout {

    /**
     * Inflated in init without attaching, then added as this layout's only child, so getRoot is
     * the view that receives clicks.
     */
    private DaltaviaViewVideoFloatViewBinding binding;
    private final String TAG = VideoFloatView.class.getSimpleName();
    /**
     * The defaults of 480 and 800 are replaced in init by the stored screen size; both set the
     * drag bounds.
     */
    private int width = 480;
    private int height = 800;
    /**
     * Subtracted from the lower drag bound so that the card stays above the bottom edge.
     */
    private int statusBarHeight;
    /**
     * Refilled on each successful response; only element 0 is displayed, its size chooses the
     * label, and an empty list hides the card.
     */
    private List<LiveStatus> blindDateMomentList = new ArrayList<>();
    /**
     * True when no request is pending; cleared before enqueueing and set again in both callbacks,
     * including when the context is gone.
     */
    private boolean requestEnd = true;

    public VideoFloatView(Context context) {
        super(context);
        init(context);
    }

    public VideoFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoFloatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_video_float_view, this, false);
        width = PrefUtils.getInt(context, "screen_width", 480);
        height = PrefUtils.getInt(context, "screen_height", 800);
        statusBarHeight = PrefUtils.getInt(context, "statusbar_height", 0);
        // Every construction calls the manager's reset before any fetch can run.
        AppStateManager.Companion.getInstance().resetGotBlindDateMomentTime();
        // The card starts hidden so that the visibility check in showView plays the slide-in on
        // the first data.
        binding.baseLayout.setVisibility(GONE);
        this.addView(binding.getRoot());
    }

    private void notifyViewSetData() {
        Logger.i(TAG, "BlindDateMomentFloatView -> notifyViewSetData :: blindDateMomentList size = " + blindDateMomentList.size());
        // With an empty list the texts keep their old values; the caller hides the card
        // afterwards.
        if (blindDateMomentList.size() > 0) {
            LiveStatus liveStatus = blindDateMomentList.get(0);
            // A null member leaves the avatar and nickname untouched but still sets the count
            // label.
            if (liveStatus.getMember() != null) {
                ImageDownloader.getInstance().loadCirCle(getContext(), binding.avatarImage, liveStatus.getMember().avatar_url, R.drawable.daltavia_img_avatar_bg);
                binding.nicknameText.setText(liveStatus.getMember().nickname);
            }
            String blindDateDesc = "正在相亲";
            // The second label is used only for ROOM scenes whose simple description lacks the
            // voice marker.
            if (liveStatus.isCurrentSceneType(LiveStatus.SceneType.ROOM) && !liveStatus.containsSimpleDesc("语音相亲")) {
                blindDateDesc = "正在交友";
            }
            // With one entry the label is shown alone; with three the format string receives 3 and
            // the label.
            binding.blindDateCountText.setText(blindDateMomentList.size() == 1 ? blindDateDesc : getContext().getString(R.string.blind_date_moment_count, blindDateMomentList.size(), blindDateDesc));
        }

        // Set again on every refresh and replaces the previous listener, so one tap starts one
        // activity.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Logger.i(TAG, "BlindDateMomentFloatView -> notifyViewSetData :: onClick ::");
                Intent intent = new Intent(getContext(), BlindDateMomentActivity.class);
                getContext().startActivity(intent);
                StatUtil.count(getContext(), "click_blinddate_float_view", "page_blinddate_float_view");
            }
        });
    }

    public void setView(Context mContext) {
        Logger.i(TAG, "BlindDateMomentFloatView -> setView ::");
        // While the manager reports the limit, no request is made and the card keeps its state.
        if (!AppStateManager.Companion.getInstance().inGetBlindDateMomentLimit()) {
            getBlindDateMoment(mContext);
        }
    }

    private void getBlindDateMoment(Context mContext) {
        // A call made while a request is pending is dropped rather than queued.
        if (requestEnd) {
            requestEnd = false;
            Logger.i(TAG, "BlindDateMomentFloatView -> getBlindDateMoment ::");
            MiApi.getInstance().getBlindDateMoment(1).enqueue(new Callback<List<LiveStatus>>() {
                @Override
                public void onResponse(Call<List<LiveStatus>> call, Response<List<LiveStatus>> response) {
                    requestEnd = true;
                    // If the context is gone, the response is ignored and only the flag is reset.
                    if (AppUtils.contextExist(mContext)) {
                        if (response.isSuccessful()) {
                            blindDateMomentList.clear();
                            blindDateMomentList.addAll(response.body());
                            // The data is bound before showView so that the card slides in with
                            // its new texts.
                            notifyViewSetData();
                            if (blindDateMomentList.isEmpty()) {
                                hideView();
                            } else {
                                showView();
                            }
                        } else {
                            // A failed status code leaves the list and the visibility unchanged
                            // and only logs the error text.
                            Logger.i(TAG, "BlindDateMomentFloatView -> getBlindDateMoment :: onResponse :: error body = " + MiApi.getErrorText(getContext(), response));
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<LiveStatus>> call, Throwable t) {
                    requestEnd = true;
                    if (AppUtils.contextExist(mContext)) {
                        Logger.i(TAG, "BlindDateMomentFloatView -> getBlindDateMoment :: onFailure :: message = " + t.getMessage());
                    }
                }
            });
        }
    }

    public void showView() {
        // An already visible card is not animated or counted again, so repeated refreshes don't
        // replay the slide-in.
        if (binding.baseLayout.getVisibility() != VISIBLE) {
            StatUtil.viewPage(getContext(), "page_blinddate_float_view");
            binding.baseLayout.setVisibility(VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.mi_right_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            binding.baseLayout.startAnimation(animation);
        }
    }

    public void hideView() {
        if (binding.baseLayout.getVisibility() == VISIBLE) {
            // The layout stays VISIBLE until the slide-out ends, so the animation can be seen;
            // GONE is set in onAnimationEnd.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.mi_right_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.baseLayout.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            binding.baseLayout.startAnimation(animation);
        }
    }

    /**
     * to detect drag / click of view
     */
    float dX;
    /**
     * Offset from the finger's raw position to the view's position at down, so the grip point
     * stays under the finger.
     */
    float dY;
    /**
     * Stays ACTION_MOVE after a drag until the next down resets it.
     */
    int lastAction;
    float startRawX;
    float startRawY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //  handle drag
        return handleTouch(event);
    }

    /**
     * Returns true only for an up that ends a drag; down and move are watched but passed on to the
     * children.
     */
    private boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                // Example: a view at x=100 with the finger at raw 150 gives dX=-50, so a finger at
                // 200 puts the view at 150.
                dX = getX() - startRawX;
                dY = getY() - startRawY;
                lastAction = MotionEvent.ACTION_DOWN;
                break;

            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                float newX = rawX + dX;
                // Example clamp: with width 480 and a view 100 wide, x stays within 0..380, so 400
                // becomes 380. Duration 0 moves the view at once.
                float newY = rawY + dY;
                //  limit position to make sure it won't be out of screen
                animate()
                        .x(newX < 0 ? 0 : (newX > width - getWidth() ? width - getWidth() : newX))
                        .y(newY < 0 ? 0 : (newY > height - getHeight() - statusBarHeight ? height - getHeight() - statusBarHeight : newY))
                        .setDuration(0)
                        .start();
                // Movement of 10 px or less from the down point on both axes still counts as a
                // tap.
                if (Math.abs(startRawX - rawX) > 10 || Math.abs(startRawY - rawY) > 10) {
                    lastAction = MotionEvent.ACTION_MOVE;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Intercepting here cancels the child's gesture, so a drag doesn't also fire the
                // click.
                if (lastAction == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                break;

            default:
                // Other actions such as cancel are never intercepted.
                return false;
        }
        return false;
    }
}
