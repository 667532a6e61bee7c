package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.LiveCommentDetail;
import com.daltavia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityRosesBillBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Daily and monthly praise and negative counts of the member's blind-date comments, paged by the
 * id of the last row shown.
 */
public class LiveCommentDetailActivity extends Activity {

    private ActivityRosesBillBinding self;
    private final ArrayList<LiveCommentDetail> list = new ArrayList<>();
    private final RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LiveCommentDetail detail = list.get(position);
            ((TextView) holder.itemView).setText(detail.getDate() + "  好评 " + detail.getPraise_count() + "  差评 " + detail.getNegative_count());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_roses_bill);
        self.navi.daltaviaNaviTitle.setText("好评率");
        self.navi.daltaviaNaviLeftImg.setVisibility(View.VISIBLE);
        self.navi.daltaviaNaviLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        self.recycler.setLayoutManager(new LinearLayoutManager(this));
        self.recycler.setAdapter(adapter);
        self.swip.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(0);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        self.swip.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(list.isEmpty() ? 0 : list.get(list.size() - 1).getId());
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
        StatUtil.viewPage(this, "page_live_comment_detail");
        loadData(0);
    }

    private void loadData(final int lastId) {
        self.load.show();
        MiApi.getInstance().getLiveCommentDetails(lastId).enqueue(new Callback<List<LiveCommentDetail>>() {
            @Override
            public void onResponse(Call<List<LiveCommentDetail>> call, Response<List<LiveCommentDetail>> response) {
                if (!AppUtils.contextExist(LiveCommentDetailActivity.this)) {
                    return;
                }
                loaded();
                if (response.isSuccessful() && response.body() != null) {
                    if (lastId == 0) {
                        list.clear();
                    }
                    list.addAll(response.body());
                    adapter.notifyDataSetChanged();
                    self.txtNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    MiApi.makeText(LiveCommentDetailActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<List<LiveCommentDetail>> call, Throwable t) {
                if (AppUtils.contextExist(LiveCommentDetailActivity.this)) {
                    loaded();
                    self.txtNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    MiApi.makeExceptionText(LiveCommentDetailActivity.this, "请求失败", t);
                }
            }
        });
    }

    private void loaded() {
        self.load.hide();
        self.swip.setRefreshing(false);
        self.swip.setLoadMore(false);
    }
}
