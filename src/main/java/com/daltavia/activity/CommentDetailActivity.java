/*
 * Shows one comment with its replies and lets the user answer either one. The root comment arrives
 * as a serialized intent extra, and the screen closes at once without it. Its level_two list is
 * shared by three users: the adapter, the PagedList that pages replies using the last reply id as
 * cursor, and the row callbacks that patch or remove entries by position. After each post, the
 * CommentBox points back at the root, the reply count goes up by one and the page is refreshed.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.network.MiApi;
import com.daltavia.model.MomentComment;
import com.daltavia.view.adapter.CommentDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;

/**
 * 评论详情：一条评论及其全部回复，可回复评论或回复
 */
public class CommentDetailActivity extends Activity {
    private MomentComment comment;
    private CommentDetailAdapter adapter;
    private PagedList<MomentComment> replies;
    private CommentBox box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_comment);
        comment = (MomentComment) getIntent().getSerializableExtra("comment");
        if (comment == null) {
            finish();
            return;
        }
        // Set before anything else so the caller gets RESULT_OK however the screen is left,
        // including the finish after the root comment is deleted.
        setResult(RESULT_OK);
        ScreenBars.titleBar(this, "评论详情");
        box = new CommentBox(this, "发送") {
            @Override
            void posted() {
                replyTo(comment);
                comment.setComment_count(comment.getComment_count() + 1);
                replies.refresh();
            }
        };
        box.momentId = comment.getMoment_id();
        box.replyTo(comment);
        // Read once into a final local, so the paging request keeps the value the box holds at
        // this point.
        final int rootId = box.rootId;

        adapter = new CommentDetailAdapter(this, comment, box.new Rows() {
            @Override
            public void onLaudComment(MomentComment c, int position) {
                // Row 0 is the root comment and row n maps to level_two index n - 1, so a like on
                // row 3 replaces reply 2; the bounds check drops positions past the list.
                if (position == 0) {
                    comment.set_like(c.is_like());
                    comment.setLike_count(c.getLike_count());
                } else if (comment.getLevel_two() != null && position - 1 < comment.getLevel_two().size()) {
                    comment.getLevel_two().set(position - 1, c);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDelete(MomentComment c, int position) {
                // Deleting the root leaves nothing to show, so the screen closes; reply rows use
                // the same n - 1 mapping as likes.
                if (position == 0) {
                    finish();
                } else if (comment.getLevel_two() != null && position - 1 < comment.getLevel_two().size()) {
                    comment.getLevel_two().remove(position - 1);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // An empty list is put in before paging so the PagedList and the row callbacks work on one
        // list object.
        if (comment.getLevel_two() == null) {
            comment.setLevel_two(new ArrayList<MomentComment>());
        }
        replies = new PagedList<MomentComment>(this, comment.getLevel_two(), true, (XRecyclerView) findViewById(R.id.recyclerView), adapter, box.loading) {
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
}
