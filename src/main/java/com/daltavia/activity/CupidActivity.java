/*
 * Shows a cupid's profile page and opens a free chat with the cupid. showDetailPage starts the
 * screen with the cupid id and an optional source tag. onCreate logs the view, then fetches the
 * cupid for the current member. setCupid fills in the avatar, name, tags and video and stores the
 * cupid, which the chat button needs, so taps before that do nothing. The chat request returns a
 * conversation that is handed to ConversationActivity2, and every callback checks that the screen
 * still exists before touching views.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.Cupid;
import com.daltavia.model.NewConversation;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.VideoPlayerView;

import java.io.Serializable;

import me.daltavia.R;
import me.daltavia.databinding.ActivityCupidBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A cupid's detail page: profile, tags, intro video and a free chat with the cupid.
 */
public class CupidActivity extends Activity {

    private ActivityCupidBinding self;
    private Cupid cupid;

    public static void showDetailPage(Context context, String cupidId, String actionFrom) {
        // Nothing starts for a missing context or an empty cupid id.
        if (!AppUtils.contextExist(context) || TextUtils.isEmpty(cupidId)) {
            return;
        }
        Intent intent = new Intent(context, CupidActivity.class);
        intent.putExtra("cupid_id", cupidId);
        intent.putExtra("action_from", actionFrom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_cupid);
        self.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cupid and its member are set only after a successful fetch, so this guard
                // ignores early taps.
                if (cupid != null && cupid.member != null) {
                    StatUtil.count(CupidActivity.this, "click_cupid_chat", "page_cupid_detail");
                    freeChat(cupid.member.member_id);
                }
            }
        });
        String actionFrom = getIntent().getStringExtra("action_from");
        // The caller's source is counted as an event only when one was given.
        if (!TextUtils.isEmpty(actionFrom)) {
            StatUtil.count(this, actionFrom, "page_cupid_detail");
        }
        StatUtil.viewPage(this, "page_cupid_detail");
        MiApi.getInstance().cupid(getIntent().getStringExtra("cupid_id"), CurrentMember.mine(this).id).enqueue(new Callback<Cupid>() {
            @Override
            public void onResponse(Call<Cupid> call, Response<Cupid> response) {
                // A reply arriving after the screen is gone is dropped so it never touches its
                // views.
                if (!AppUtils.contextExist(CupidActivity.this)) {
                    return;
                }
                // A failed status or an empty body goes to MiApi.makeText instead of filling the
                // page.
                if (response.isSuccessful() && response.body() != null) {
                    setCupid(response.body());
                } else {
                    MiApi.makeText(CupidActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<Cupid> call, Throwable t) {
                if (AppUtils.contextExist(CupidActivity.this)) {
                    MiApi.makeExceptionText(CupidActivity.this, "请求失败", t);
                }
            }
        });
    }

    private void setCupid(Cupid cupid) {
        this.cupid = cupid;
        if (cupid.member != null) {
            ImageDownloader.getInstance().loadCirCle(this, self.avatar, cupid.member.avatar_url, R.drawable.mi_ic_launcher);
            self.nickname.setText(cupid.member.nickname);
        }
        // Short tags are joined with single spaces, so tags A and B show as "A B".
        self.tagText.setText(TextUtils.join(" ", cupid.getShortTags()));
        self.videoView.setUp(this, cupid.video_url, false, VideoPlayerView.Mode.NORMAL);
    }

    @Override
    protected void onDestroy() {
        // The video is stopped before the activity is torn down.
        self.videoView.stop();
        super.onDestroy();
    }

    private void freeChat(String targetId) {
        MiApi.getInstance().matchmakerFreeChat(targetId).enqueue(new Callback<NewConversation>() {
            @Override
            public void onResponse(Call<NewConversation> call, Response<NewConversation> response) {
                if (!AppUtils.contextExist(CupidActivity.this)) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    Intent intent = new Intent(CupidActivity.this, ConversationActivity2.class);
                    // Passed as Serializable under the key conversation, which
                    // ConversationActivity2 reads before its id extra.
                    intent.putExtra("conversation", (Serializable) response.body());
                    startActivity(intent);
                } else {
                    MiApi.makeText(CupidActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<NewConversation> call, Throwable t) {
                if (AppUtils.contextExist(CupidActivity.this)) {
                    MiApi.makeExceptionText(CupidActivity.this, "请求失败", t);
                }
            }
        });
    }
}
