package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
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
    private PagedList<MomentComment> replies;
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
        if (comment.getLevel_two() == null) {
            comment.setLevel_two(new ArrayList<MomentComment>());
        }
        replies = new PagedList<MomentComment>(this, comment.getLevel_two(), true, (XRecyclerView) findViewById(R.id.recyclerView), adapter, loading) {
            @Override
            Call<List<MomentComment>> request(int lastId) {
                return MiApi.getInstance().getSubCommentList(rootId, lastId);
            }

            @Override
            int lastId(MomentComment item) {
                return item.getId();
            }
        };
        replies.refresh();
    }

    private void setReplyTarget(MomentComment target) {
        repliedId = target.getMember() == null ? null : target.getMember().id;
        editText.setHint("回复 " + (target.getMember() == null ? "" : target.getMember().nickname));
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
                    replies.refresh();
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
