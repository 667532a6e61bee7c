/*
 * Lists reply notifications and lets the user answer a notified comment in place. The input bar
 * stays hidden until a row's reply action picks a comment, which sets the CommentBox's moment and
 * reply target and focuses the text field. A successful post hides the bar again and shows a
 * toast. Notifications load through the inherited paging, with each item's id as the cursor for
 * the next page.
 */
package com.daltavia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.daltavia.model.MomentComment;
import com.daltavia.model.ReplyNotification;
import com.daltavia.view.adapter.ReplyNotificationListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;

/**
 * 评论与回复通知，可直接回复评论
 */
public class CommentReplyActivity extends ListScreenActivity {
    private final ArrayList<ReplyNotification> list = new ArrayList<>();
    private View inputLayout;
    private CommentBox box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.daltavia_activity_comment, "通知");
        inputLayout = findViewById(R.id.inputLayout);
        // Hidden at start because no comment is chosen yet; only a reply tap shows it.
        inputLayout.setVisibility(View.GONE);
        box = new CommentBox(this, "回复") {
            @Override
            void posted() {
                inputLayout.setVisibility(View.GONE);
                Toast.makeText(CommentReplyActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
            }
        };

        ReplyNotificationListAdapter adapter = new ReplyNotificationListAdapter(this, list, new ReplyNotificationListAdapter.OnClickViewListener() {
            @Override
            public void onReplyComment(ReplyNotification notification, int position) {
                MomentComment replyComment = notification.getMoment_comment();
                // momentId is cleared when the notification carries no comment, and in that case
                // the bar keeps its current visibility and no reply target is set.
                box.momentId = replyComment == null ? null : replyComment.getMoment_id();
                if (replyComment != null) {
                    inputLayout.setVisibility(View.VISIBLE);
                    box.replyTo(replyComment);
                    box.editText.requestFocus();
                }
            }

            @Override
            public void onLoading(int visibility) {
                // The adapter reports loading state, which drives the inherited loading view.
                loading.setVisibility(visibility);
            }
        });
        load(new Paged<ReplyNotification>(list, true, adapter) {
            @Override
            Call<List<ReplyNotification>> request(int lastId) {
                return MiApi.getInstance().getReplyNotificationList(lastId);
            }

            @Override
            int lastId(ReplyNotification item) {
                return item.getId();
            }
        });
    }
}
