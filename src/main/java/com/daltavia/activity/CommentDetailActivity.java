package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.MomentComment;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.CommentItemView;
import com.daltavia.view.Loading;
import com.daltavia.view.TitleBar;
import com.daltavia.view.adapter.CommentDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论详情：一条评论及其全部回复，可回复评论或回复
 */
public class CommentDetailActivity extends Activity {
    private MomentComment comment;
    private CommentDetailAdapter adapter;
    private XRecyclerView recyclerView;
    private EditText editText;
    private Loading loading;
    private int rootId;
    private String repliedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_comment);
        comment = (MomentComment) getIntent().getSerializableExtra("comment");
        if (comment == null) {
            finish();
            return;
        }
        rootId = comment.getParent_id() == 0 ? comment.getId() : comment.getParent_id();
        setResult(RESULT_OK);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftImg(0).setLeftMainTitleText("评论详情");
        titleBar.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = findViewById(R.id.loading);
        editText = findViewById(R.id.editText);
        Button sendButton = findViewById(R.id.sendButton);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postReply();
            }
        });
        setReplyTarget(comment);

        adapter = new CommentDetailAdapter(this, comment, new CommentItemView.OnClickViewListener() {
            @Override
            public void onLaudComment(MomentComment c, int position) {
                if (position == 0) {
                    comment.set_like(c.is_like());
                    comment.setLike_count(c.getLike_count());
                } else if (comment.getLevel_two() != null && position - 1 < comment.getLevel_two().size()) {
                    comment.getLevel_two().set(position - 1, c);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCommentToSubComment(MomentComment c, int position) {
                setReplyTarget(c);
            }

            @Override
            public void onReplyToComment(MomentComment c, int position) {
                setReplyTarget(c);
            }

            @Override
            public void onCommentDetail(MomentComment c, int position) {
            }

            @Override
            public void onDelete(MomentComment c, int position) {
                if (position == 0) {
                    finish();
                } else if (comment.getLevel_two() != null && position - 1 < comment.getLevel_two().size()) {
                    comment.getLevel_two().remove(position - 1);
                    adapter.notifyDataSetChanged();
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
                getReplies(0);
            }

            @Override
            public void onLoadMore() {
                List<MomentComment> replies = comment.getLevel_two();
                getReplies(replies == null || replies.isEmpty() ? 0 : replies.get(replies.size() - 1).getId());
            }
        });
        getReplies(0);
    }

    private void setReplyTarget(MomentComment target) {
        repliedId = target.getMember() == null ? null : target.getMember().id;
        editText.setHint("回复 " + (target.getMember() == null ? "" : target.getMember().nickname));
    }

    /**
     * lastId 为 0 时获取第一页并替换回复列表
     */
    private void getReplies(final int lastId) {
        MiApi.getInstance().getSubCommentList(rootId, lastId).enqueue(new Callback<List<MomentComment>>() {
            @Override
            public void onResponse(Call<List<MomentComment>> call, Response<List<MomentComment>> response) {
                if (!AppUtils.contextExist(CommentDetailActivity.this)) {
                    return;
                }
                requestEnd();
                if (response.isSuccessful() && response.body() != null) {
                    if (lastId == 0 || comment.getLevel_two() == null) {
                        comment.setLevel_two(new ArrayList<MomentComment>());
                    }
                    comment.getLevel_two().addAll(response.body());
                    adapter.notifyDataSetChanged();
                } else {
                    MiApi.makeErrorText(CommentDetailActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<List<MomentComment>> call, Throwable t) {
                if (AppUtils.contextExist(CommentDetailActivity.this)) {
                    requestEnd();
                    MiApi.makeExceptionText(CommentDetailActivity.this, "请求失败", t);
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
        if (TextUtils.isEmpty(content)) {
            return;
        }
        loading.setVisibility(View.VISIBLE);
        MiApi.getInstance().postComment(comment.getMoment_id(), rootId, repliedId, content).enqueue(new Callback<MomentComment>() {
            @Override
            public void onResponse(Call<MomentComment> call, Response<MomentComment> response) {
                if (!AppUtils.contextExist(CommentDetailActivity.this)) {
                    return;
                }
                loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    editText.setText("");
                    CommonUtils.hintSoftInput(CommentDetailActivity.this, editText);
                    setReplyTarget(comment);
                    comment.setComment_count(comment.getComment_count() + 1);
                    getReplies(0);
                } else {
                    MiApi.makeText(CommentDetailActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<MomentComment> call, Throwable t) {
                if (AppUtils.contextExist(CommentDetailActivity.this)) {
                    loading.setVisibility(View.GONE);
                    MiApi.makeExceptionText(CommentDetailActivity.this, "请求失败", t);
                }
            }
        });
    }
}
