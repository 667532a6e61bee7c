package com.daltavia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
    private XRecyclerView recyclerView;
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
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getNotifications(0);
            }

            @Override
            public void onLoadMore() {
                getNotifications(list.isEmpty() ? 0 : list.get(list.size() - 1).getId());
            }
        });
        loading.setVisibility(View.VISIBLE);
        getNotifications(0);
    }

    @Override
    protected void getDataWithRefresh() {
        getNotifications(0);
    }

    /**
     * lastId 为 0 时获取第一页并替换列表
     */
    private void getNotifications(final int lastId) {
        MiApi.getInstance().getReplyNotificationList(lastId).enqueue(new Callback<List<ReplyNotification>>() {
            @Override
            public void onResponse(Call<List<ReplyNotification>> call, Response<List<ReplyNotification>> response) {
                if (!AppUtils.contextExist(CommentReplyActivity.this)) {
                    return;
                }
                requestEnd();
                if (response.isSuccessful() && response.body() != null) {
                    if (lastId == 0) {
                        list.clear();
                    }
                    list.addAll(response.body());
                    adapter.notifyDataSetChanged();
                } else {
                    MiApi.makeErrorText(CommentReplyActivity.this, response);
                }
                showEmptyDataView(list.isEmpty(), null);
            }

            @Override
            public void onFailure(Call<List<ReplyNotification>> call, Throwable t) {
                if (AppUtils.contextExist(CommentReplyActivity.this)) {
                    requestEnd();
                    MiApi.makeExceptionText(CommentReplyActivity.this, "请求失败", t);
                    showEmptyDataView(list.isEmpty(), MiApi.getExceptionText(CommentReplyActivity.this, "请求失败", t));
                }
            }
        });
    }

    private void requestEnd() {
        loading.setVisibility(View.GONE);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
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
