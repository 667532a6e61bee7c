package com.daltavia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.BaseActivity;
import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.MomentComment;
import com.daltavia.model.ReplyNotification;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.Loading;
import com.daltavia.view.TitleBar;
import com.daltavia.view.adapter.ReplyNotificationListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论与回复通知，可直接回复评论
 */
public class CommentReplyActivity extends BaseActivity {
    private final ArrayList<ReplyNotification> list = new ArrayList<>();
    private ReplyNotificationListAdapter adapter;
    private PagedList<ReplyNotification> notifications;
    private View inputLayout;
    private EditText editText;
    private Loading loading;
    private MomentComment replyComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_comment);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftImg(0).setLeftMainTitleText("通知");
        titleBar.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = findViewById(R.id.loading);
        addEmptyDataView((RelativeLayout) findViewById(R.id.baseLayout), 0);
        inputLayout = findViewById(R.id.inputLayout);
        inputLayout.setVisibility(View.GONE);
        editText = findViewById(R.id.editText);
        Button sendButton = findViewById(R.id.sendButton);
        sendButton.setText("回复");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postReply();
            }
        });

        adapter = new ReplyNotificationListAdapter(this, list, new ReplyNotificationListAdapter.OnClickViewListener() {
            @Override
            public void onReplyComment(ReplyNotification notification, int position) {
                replyComment = notification.getMoment_comment();
                if (replyComment != null) {
                    inputLayout.setVisibility(View.VISIBLE);
                    editText.setHint("回复 " + (replyComment.getMember() == null ? "" : replyComment.getMember().nickname));
                    editText.requestFocus();
                }
            }

            @Override
            public void onLoading(int visibility) {
                loading.setVisibility(visibility);
            }
        });
        notifications = new PagedList<ReplyNotification>(this, list, true, (XRecyclerView) findViewById(R.id.recyclerView), adapter, loading) {
            @Override
            Call<List<ReplyNotification>> request(int lastId) {
                return MiApi.getInstance().getReplyNotificationList(lastId);
            }

            @Override
            int lastId(ReplyNotification item) {
                return item.getId();
            }

            @Override
            void shown(String error) {
                showEmptyDataView(list.isEmpty(), error);
            }
        };
        loading.setVisibility(View.VISIBLE);
        notifications.refresh();
    }

    @Override
    protected void getDataWithRefresh() {
        notifications.refresh();
    }

    private void postReply() {
        String content = editText.getText().toString().trim();
        if (replyComment == null || TextUtils.isEmpty(content)) {
            return;
        }
        int rootId = replyComment.getParent_id() == 0 ? replyComment.getId() : replyComment.getParent_id();
        String repliedId = replyComment.getMember() == null ? null : replyComment.getMember().id;
        loading.setVisibility(View.VISIBLE);
        MiApi.getInstance().postComment(replyComment.getMoment_id(), rootId, repliedId, content).enqueue(new Callback<MomentComment>() {
            @Override
            public void onResponse(Call<MomentComment> call, Response<MomentComment> response) {
                if (!AppUtils.contextExist(CommentReplyActivity.this)) {
                    return;
                }
                loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    editText.setText("");
                    CommonUtils.hintSoftInput(CommentReplyActivity.this, editText);
                    inputLayout.setVisibility(View.GONE);
                    Toast.makeText(CommentReplyActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                } else {
                    MiApi.makeText(CommentReplyActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<MomentComment> call, Throwable t) {
                if (AppUtils.contextExist(CommentReplyActivity.this)) {
                    loading.setVisibility(View.GONE);
                    MiApi.makeExceptionText(CommentReplyActivity.this, "请求失败", t);
                }
            }
        });
    }
}
