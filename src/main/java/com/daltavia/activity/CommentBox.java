package com.daltavia.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.MomentComment;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.CommentItemView;
import com.daltavia.view.Loading;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comment box of a comment screen (daltavia_activity_comment): its send button posts the text
 * on the moment momentId, under the comment rootId (0: on the moment itself), to the member
 * repliedId. Nothing goes out while the text is empty or there is no moment; posted() runs once a
 * post went through and the box is empty again.
 */
abstract class CommentBox {
    private final Activity activity;
    final EditText editText;
    final Loading loading;
    String momentId;
    int rootId;
    String repliedId;

    CommentBox(Activity activity, String sendText) {
        this.activity = activity;
        loading = activity.findViewById(R.id.loading);
        editText = activity.findViewById(R.id.editText);
        Button sendButton = activity.findViewById(R.id.sendButton);
        sendButton.setText(sendText);
        // Every tap goes to post(), which checks for an empty text or a missing moment itself.
        sendButton.setOnClickListener(v -> post());
    }

    abstract void posted();

    /** Aims the box at the comment's member, under the comment's root. */
    void replyTo(MomentComment comment) {
        // Replies nest one level deep. A reply (id 9, parent 4) gives rootId 4, and the top-level
        // comment 4 also gives rootId 4.
        rootId = comment.getParent_id() == 0 ? comment.getId() : comment.getParent_id();
        // A comment without a member is answered with a null repliedId and a bare "回复 " hint.
        repliedId = comment.getMember() == null ? null : comment.getMember().id;
        editText.setHint("回复 " + (comment.getMember() == null ? "" : comment.getMember().nickname));
    }

    private void post() {
        String content = editText.getText().toString().trim();
        // Text made only of spaces is not sent.
        if (momentId == null || TextUtils.isEmpty(content)) {
            return;
        }
        loading.setVisibility(View.VISIBLE);
        MiApi.getInstance().postComment(momentId, rootId, repliedId, content).enqueue(new Callback<MomentComment>() {
            @Override
            public void onResponse(Call<MomentComment> call, Response<MomentComment> response) {
                // The reply can arrive after the screen closed. In that case nothing is touched.
                if (!AppUtils.contextExist(activity)) {
                    return;
                }
                loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // Cleared only on success, so a failed post keeps the text for another try.
                    // rootId and repliedId keep their values for the next post.
                    editText.setText("");
                    CommonUtils.hintSoftInput(activity, editText);
                    posted();
                } else {
                    MiApi.makeText(activity, response);
                }
            }

            @Override
            public void onFailure(Call<MomentComment> call, Throwable t) {
                if (AppUtils.contextExist(activity)) {
                    loading.setVisibility(View.GONE);
                    MiApi.makeExceptionText(activity, "请求失败", t);
                }
            }
        });
    }

    /** A comment row's taps: a reply to a comment or to one of its replies aims the box at it. */
    abstract class Rows implements CommentItemView.OnClickViewListener {
        /**
         * An inner class, so each Rows belongs to one box and its taps aim that box.
         */
        @Override
        public void onCommentToSubComment(MomentComment comment, int position) {
            replyTo(comment);
        }

        @Override
        public void onReplyToComment(MomentComment comment, int position) {
            replyTo(comment);
        }

        @Override
        public void onCommentDetail(MomentComment comment, int position) {
        }

        @Override
        public void onLoading(int visibility) {
            loading.setVisibility(visibility);
        }
    }
}
