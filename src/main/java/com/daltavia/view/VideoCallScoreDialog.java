/*
 * Post-call rating dialog that shows the other party's avatar, up to four tags, the call duration
 * and the roses spent, with praise and criticize buttons. Only the `(Context, VideoCall)`
 * constructor fills `me`, `videoCall` and `targetCupid`. With the other constructors these stay
 * null, so `init` skips the profile, tags and times, the score buttons do nothing, and dismissal
 * does not finish the call screen. Choosing a score dismisses the dialog and sends it through
 * `MiApi`. Both dismissal and a successful response finish the registered `VideoCallActivity`.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.elvavik.MiApplication;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;
import com.daltavia.utils.AppUtils;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ViewVideoCallDialogBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallScoreDialog extends AlertDialog {
    private CurrentMember me;
    private LiveMember targetCupid;
    private VideoCall videoCall;
    private ViewVideoCallDialogBinding self;
    /**
     * Shared by both score buttons. The id decides the score: `btnPraise` means PRAISE, and any
     * other view means CRITICIZE; the same check picks the statistics event.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoCall != null) {
                if (v.getId() == self.btnPraise.getId()) {
                    StatUtil.count(getContext(), "click_cupid_video_good", "page_cupid_video");
                } else {
                    StatUtil.count(getContext(), "click_cupid_video_bad", "page_cupid_video");
                }
                score(v.getId() == self.btnPraise.getId() ? VideoCall.ScoreEnum.PRAISE : VideoCall.ScoreEnum.CRITICIZE);
            }
        }
    };

    /**
     * `videoCall` must be non-null here, since it is dereferenced to find the counterpart for the
     * current member's id.
     */
    public VideoCallScoreDialog(Context context, VideoCall videoCall) {
        super(context);
        me = CurrentMember.mine(getContext());
        this.videoCall = videoCall;
        this.targetCupid = videoCall.getTargetCupid(me.id);
    }

    /**
     * Leaves `me`, `videoCall` and `targetCupid` null.
     */
    public VideoCallScoreDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Leaves `me`, `videoCall` and `targetCupid` null.
     */
    public VideoCallScoreDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then set as content. The transparent window background lets
        // the layout's own shapes show.
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_video_call_dialog, null, false);
        setContentView(self.getRoot());
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        init();
    }

    private void init() {
        self.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.count(getContext(), "click_cupid_close_score_dialog", "page_cupid_video");
                dismiss();
            }
        });
        // Images are loaded only while `AppUtils.contextExist` reports the context usable.
        if (targetCupid != null && AppUtils.contextExist(getContext())) {
            ImageDownloader.getInstance().loadCirCle(getContext(), self.avatar, targetCupid.avatar_url, R.drawable.daltavia_icon_avatar);
            self.cupidIcon.setVisibility(targetCupid.is_matchmaker ? View.VISIBLE : View.GONE);
            // Sex 0 picks one badge drawable and any other value picks the other; the badge is
            // visible only for matchmakers.
            self.cupidIcon.setImageResource(targetCupid.sex == 0 ? R.drawable.daltavia_icon_male_matchmaker : R.drawable.guanrenzheng);
            self.txtNick.setText(targetCupid.nickname);
        }
        List<String> tags = null;
        self.layoutTags.removeAllViews();
        if (videoCall != null) {
            // If the caller is not the camera operator, the caller's tags are shown; otherwise the
            // receiver's tags are used.
            if (!videoCall.isCameraOperator(videoCall.caller.member_id)) {
                tags = videoCall.caller.tags;
            } else {
                tags = videoCall.receiver.tags;
            }
        }
        if (tags != null && tags.size() > 0) {
            // At most four tags are shown. For example, six tags give the first four, with color
            // indices 1 to 4.
            for (int i = 0; i < (tags.size() > 4 ? 4 : tags.size()); i++) {
                String tag = tags.get(i);
                TagTextView textView = new TagTextView(getContext());
                textView.setPaddingSize(10, 8);
                textView.setTExtSize(11);
                textView.setColorIndex(i + 1);
                textView.setText(tag);
                // The margins are set after `addView` because the LinearLayout supplies its
                // LayoutParams when the view is added.
                self.layoutTags.addView(textView);
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin = 8;
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).rightMargin = 8;
            }
        }

        if (videoCall != null) {
            self.txtTime.setText(DateUtils.getDuration(videoCall.duration));
            self.txtRoseCount.setText(videoCall.reduce_rose + "支");
        }

        self.btnPraise.setOnClickListener(clickListener);
        self.btnCritically.setOnClickListener(clickListener);

        // This fires on every dismissal, including close and `score`. It finishes the call screen
        // only when a call was supplied and the Application still tracks that Activity.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                VideoCallActivity activity = ((MiApplication) getContext().getApplicationContext()).getActivity(VideoCallActivity.class);
                if (activity != null && videoCall != null) {
                    activity.finish();
                }
            }
        });
    }

    private void score(VideoCall.ScoreEnum scoreEnum) {
        // `dismiss` runs first and so already triggers the dismiss listener. On success, the
        // callback looks the Activity up again and finishes it if it is still registered.
        dismiss();
        MiApi.getInstance().videoCallScore(videoCall.call_id, me.id, scoreEnum).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    VideoCallActivity activity = ((MiApplication) getContext().getApplicationContext()).getActivity(VideoCallActivity.class);
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    // A non-2xx response shows the server error; a transport failure shows the
                    // exception text labeled "评价".
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "评价", t);
            }
        });
    }

    /**
     * Has effect only after `onCreate`, because the binding is null before that. It empties the
     * evaluate area and swaps the duration block's background.
     */
    public void hideScoreButton() {
        if (self != null) {
            self.evaluate.removeAllViews();
            self.layoutDuration.setBackgroundResource(R.drawable.mi_shape_dialog_all);
        }
    }
}
