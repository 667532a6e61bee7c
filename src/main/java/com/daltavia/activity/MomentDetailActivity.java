package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.Moment;
import com.daltavia.model.MomentComment;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.CommentItemView;
import com.daltavia.view.Loading;
import com.daltavia.view.MomentItemView;
import com.daltavia.view.TitleBar;
import com.daltavia.view.adapter.MomentDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 动态详情：动态、评论列表，评论动态或回复评论
 */
public class MomentDetailActivity extends Activity {
    private Moment moment;
    private final ArrayList<MomentComment> comments = new ArrayList<>();
    private MomentDetailAdapter adapter;
    private PagedList<MomentComment> commentList;
    private EditText editText;
    private Loading loading;
    private boolean deletedMoment;
    // 回复对象：rootId 为 0 时评论动态
    private int rootId;
    private String repliedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_comment);
        moment = (Moment) getIntent().getSerializableExtra("moment");
        if (moment == null) {
            finish();
            return;
        }
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftImg(0).setLeftMainTitleText("动态详情");
        titleBar.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loading = findViewById(R.id.loading);
        editText = findViewById(R.id.editText);
        Button sendButton = findViewById(R.id.sendButton);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment();
            }
        });
        setReplyTarget(null);

        adapter = new MomentDetailAdapter(this, moment, comments, momentListener, commentListener);
        commentList = new PagedList<MomentComment>(this, comments, true, (XRecyclerView) findViewById(R.id.recyclerView), adapter, loading) {
            @Override
            Call<List<MomentComment>> request(int lastId) {
                return MiApi.getInstance().getCommentList(moment.moment_id, lastId);
            }

            @Override
            int lastId(MomentComment item) {
                return item.getId();
            }

            @Override
            public void onRefresh() {
                getMomentDetail();
                super.onRefresh();
            }
        };
        getMomentDetail();
        commentList.refresh();
    }

    private void setReplyTarget(MomentComment comment) {
        if (comment == null) {
            rootId = 0;
            repliedId = null;
            editText.setHint("评论动态");
        } else {
            rootId = comment.getParent_id() == 0 ? comment.getId() : comment.getParent_id();
            repliedId = comment.getMember() == null ? null : comment.getMember().id;
            editText.setHint("回复 " + (comment.getMember() == null ? "" : comment.getMember().nickname));
            editText.requestFocus();
        }
    }

    private final MomentItemView.OnClickViewListener momentListener = new MomentItemView.OnClickViewListener() {
        @Override
        public void onMomentDetail(Moment m, int position) {
        }

        @Override
        public void onLaudMoment(Moment m, int position) {
            moment.is_like = m.is_like;
            moment.like_count = m.like_count;
            adapter.setMoment(moment);
        }

        @Override
        public void onCommentMoment(Moment m, int position) {
            setReplyTarget(null);
            editText.requestFocus();
        }

        @Override
        public void onDeleteMoment(Moment m, int position) {
            deletedMoment = true;
            onBackPressed();
        }

        @Override
        public void onLoading(int visibility) {
            loading.setVisibility(visibility);
        }
    };

    private final CommentItemView.OnClickViewListener commentListener = new CommentItemView.OnClickViewListener() {
        @Override
        public void onLaudComment(MomentComment comment, int position) {
            if (position < comments.size()) {
                comments.set(position, comment);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCommentToSubComment(MomentComment comment, int position) {
            setReplyTarget(comment);
        }

        @Override
        public void onReplyToComment(MomentComment comment, int position) {
            setReplyTarget(comment);
        }

        @Override
        public void onCommentDetail(MomentComment comment, int position) {
        }

        @Override
        public void onDelete(MomentComment comment, int position) {
            if (position < comments.size() && comments.get(position).getId() == comment.getId()) {
                comments.remove(position);
                moment.comment_count = Math.max(0, moment.comment_count - 1);
                adapter.setMoment(moment);
            }
        }

        @Override
        public void onLoading(int visibility) {
            loading.setVisibility(visibility);
        }
    };

    private void getMomentDetail() {
        MiApi.getInstance().getMomentDetail(moment.moment_id).enqueue(new Callback<Moment>() {
            @Override
            public void onResponse(Call<Moment> call, Response<Moment> response) {
                if (AppUtils.contextExist(MomentDetailActivity.this) && response.isSuccessful() && response.body() != null) {
                    moment = response.body();
                    adapter.setMoment(moment);
                }
            }

            @Override
            public void onFailure(Call<Moment> call, Throwable t) {
            }
        });
    }

    private void postComment() {
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        loading.setVisibility(View.VISIBLE);
        MiApi.getInstance().postComment(moment.moment_id, rootId, repliedId, content).enqueue(new Callback<MomentComment>() {
            @Override
            public void onResponse(Call<MomentComment> call, Response<MomentComment> response) {
                if (!AppUtils.contextExist(MomentDetailActivity.this)) {
                    return;
                }
                loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    editText.setText("");
                    CommonUtils.hintSoftInput(MomentDetailActivity.this, editText);
                    setReplyTarget(null);
                    moment.comment_count++;
                    adapter.setMoment(moment);
                    commentList.refresh();
                } else {
                    MiApi.makeText(MomentDetailActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<MomentComment> call, Throwable t) {
                if (AppUtils.contextExist(MomentDetailActivity.this)) {
                    loading.setVisibility(View.GONE);
                    MiApi.makeExceptionText(MomentDetailActivity.this, "请求失败", t);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从评论详情返回后刷新评论
        if (requestCode == 210) {
            commentList.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("backMoment", moment);
        intent.putExtra("deletedMoment", deletedMoment);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
