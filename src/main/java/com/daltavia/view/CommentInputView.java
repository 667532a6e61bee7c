/*
 * Holds a comment bar built in code, with a text field and a send button. commentToMoment shows
 * the bar for a moment id and opens the keyboard, and the send button posts the trimmed text for
 * that id. On success the bar is cleared and hidden and the listener gets the returned comment; a
 * failed request leaves the text in place for another try.
 */
package com.daltavia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.daltavia.model.MomentComment;
import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Input bar for a comment on a moment, hidden until a comment starts: sends the text and reports
 * the new comment.
 */
public class CommentInputView extends LinearLayout implements View.OnClickListener {

    /**
     * Only one value exists, and setView never reads its model argument.
     */
    public enum Model {
        COMMENT_TO_MOMENT
    }

    public interface OnClickViewListener {
        void onCommentSuccess(MomentComment comment);
    }

    private final EmojiconEditText editText;
    private final Button sendButton;
    /**
     * Replaced by setView and commentToMoment; used for toasts, the keyboard and the liveness
     * check in callbacks.
     */
    private Context context;
    private String momentId;
    private OnClickViewListener listener;

    public CommentInputView(Context context) {
        this(context, null);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.mi_bg_white_color);
        int padding = CommonUtils.dp2px(context, 8);
        setPadding(padding, padding, padding, padding);
        editText = new EmojiconEditText(context);
        editText.setHint("说点什么吧");
        editText.setMaxLines(4);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(this);
        addView(sendButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Starts hidden; only commentToMoment makes it visible.
        setVisibility(GONE);
    }

    public void setView(Context context, String momentId, Model model, OnClickViewListener listener) {
        this.context = context;
        this.momentId = momentId;
        this.listener = listener;
    }

    /**
     * Opens the keyboard on an empty input for a comment on the moment.
     */
    public void commentToMoment(Context context, String momentId) {
        this.context = context;
        // A draft is kept when the bar is reopened for the same moment and cleared when the moment
        // changes.
        if (!TextUtils.equals(this.momentId, momentId)) {
            editText.setText("");
        }
        this.momentId = momentId;
        setVisibility(VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so text of only spaces counts as empty and triggers the hint toast.
        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no moment id set, the tap does nothing and shows no message.
        if (TextUtils.isEmpty(momentId)) {
            return;
        }
        // Disabled while the request is in flight to stop double posts; both callbacks enable it
        // again.
        sendButton.setEnabled(false);
        MiApi.getInstance().postComment(momentId, 0, null, content).enqueue(new Callback<MomentComment>() {
            @Override
            public void onResponse(Call<MomentComment> call, Response<MomentComment> response) {
                // Enabled again before the context check, so the button recovers even if the
                // screen is gone.
                sendButton.setEnabled(true);
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                // A successful status with an empty body is treated as an error and passed to
                // makeText.
                if (response.isSuccessful() && response.body() != null) {
                    editText.setText("");
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onCommentSuccess(response.body());
                    }
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<MomentComment> call, Throwable t) {
                sendButton.setEnabled(true);
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "评论失败", t);
                }
            }
        });
    }
}
