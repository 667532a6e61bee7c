/*
 * Shows one moment and its paged comments through a single MomentDetailAdapter. The moment field
 * is shared state: getMomentDetail replaces it from the server, local like and comment changes
 * edit it, and onBackPressed returns it to the caller with the deletion flag. onCreate must build
 * the CommentBox first, because the adapter needs its Rows and the PagedList needs its loading
 * view. After every post the box is pointed back at the moment and the list is refreshed.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.common.CommonDefine;
import com.elvavik.network.MiApi;
import com.daltavia.model.Moment;
import com.daltavia.model.MomentComment;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.MomentItemView;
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
    private CommentBox box;
    /**
     * Set only by onDeleteMoment and returned under "deletedMoment".
     */
    private boolean deletedMoment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_comment);
        moment = (Moment) getIntent().getSerializableExtra("moment");
        // Without a moment there is nothing to show, so the screen closes at once.
        if (moment == null) {
            finish();
            return;
        }
        ScreenBars.titleBar(this, "动态详情").getLeftImg().setOnClickListener(v -> onBackPressed());
        box = new CommentBox(this, "发送") {
            @Override
            void posted() {
                commentOnMoment();
                // The count goes up by one locally and reaches the adapter right away, before any
                // server reload.
                moment.comment_count++;
                adapter.setMoment(moment);
                commentList.refresh();
            }

            @Override
            void replyTo(MomentComment comment) {
                super.replyTo(comment);
                editText.requestFocus();
            }
        };
        box.momentId = moment.moment_id;
        // The box starts with the moment itself as the reply target.
        commentOnMoment();

        // Rows is an inner class of CommentBox, so each Rows is tied to this box instance.
        adapter = new MomentDetailAdapter(this, moment, comments, momentListener, box.new Rows() {
            @Override
            public void onLaudComment(MomentComment comment, int position) {
                // Out-of-range positions are ignored.
                if (position < comments.size()) {
                    comments.set(position, comment);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDelete(MomentComment comment, int position) {
                // The row is removed only if it still carries the same id. If position 2 holds id
                // 40 but the callback is for id 41, nothing changes. The count never drops below
                // 0.
                if (position < comments.size() && comments.get(position).getId() == comment.getId()) {
                    comments.remove(position);
                    moment.comment_count = Math.max(0, moment.comment_count - 1);
                    adapter.setMoment(moment);
                }
            }
        });
        commentList = new PagedList<MomentComment>(this, comments, true, (XRecyclerView) findViewById(R.id.recyclerView), adapter, box.loading) {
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
                // The moment is reloaded whenever the comments refresh through onRefresh, so likes
                // and counts come back from the server too.
                getMomentDetail();
                super.onRefresh();
            }
        };
        getMomentDetail();
        // The moment and the first comment page are requested independently.
        commentList.refresh();
    }

    /** 回复对象为动态本身 */
    private void commentOnMoment() {
        // Clears any reply target left by replyTo.
        box.rootId = 0;
        box.repliedId = null;
        box.editText.setHint("评论动态");
    }

    private final MomentItemView.OnClickViewListener momentListener = new MomentItemView.OnClickViewListener() {
        @Override
        public void onMomentDetail(Moment m, int position) {
        }

        @Override
        public void onLaudMoment(Moment m, int position) {
            // Only the like state is copied, so the rest of the local moment, such as
            // comment_count, is kept.
            moment.is_like = m.is_like;
            moment.like_count = m.like_count;
            adapter.setMoment(moment);
        }

        @Override
        public void onCommentMoment(Moment m, int position) {
            commentOnMoment();
            box.editText.requestFocus();
        }

        @Override
        public void onDeleteMoment(Moment m, int position) {
            // The flag is set before leaving so the result carries it.
            deletedMoment = true;
            onBackPressed();
        }

        @Override
        public void onLoading(int visibility) {
            box.loading.setVisibility(visibility);
        }
    };

    private void getMomentDetail() {
        MiApi.getInstance().getMomentDetail(moment.moment_id).enqueue(new Callback<Moment>() {
            @Override
            public void onResponse(Call<Moment> call, Response<Moment> response) {
                // A successful body replaces the whole moment, including any local count change.
                // On failure the current moment stays.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从评论详情返回后刷新评论
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_COMMENT_DETAIL) {
            commentList.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Every exit through back, including the title bar icon, returns RESULT_OK with the latest
        // moment and the deletion flag.
        intent.putExtra("backMoment", moment);
        intent.putExtra("deletedMoment", deletedMoment);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
