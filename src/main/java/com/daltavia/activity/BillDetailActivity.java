package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.CashPreview;
import com.daltavia.model.Incomes;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.BillDetailAdapter;
import com.daltavia.view.adapter.CashHistroyAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityBillDetailBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wallet bill: the income detail tab and the withdrawal history tab, each paged by page number.
 */
public class BillDetailActivity extends Activity {

    private ActivityBillDetailBinding self;
    private final List<Incomes> incomes = new ArrayList<>();
    private final List<CashPreview> cashes = new ArrayList<>();
    private BillDetailAdapter incomesAdapter;
    private CashHistroyAdapter cashAdapter;
    private boolean history;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_bill_detail);
        self.navi.daltaviaNaviTitle.setText("账单明细");
        self.navi.daltaviaNaviLeftImg.setVisibility(View.VISIBLE);
        self.navi.daltaviaNaviLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        incomesAdapter = new BillDetailAdapter(this, incomes);
        cashAdapter = new CashHistroyAdapter(this, cashes);
        self.recycler.setLayoutManager(new LinearLayoutManager(this));
        self.rbDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        self.rbHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        self.swip.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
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
                loadData(page + 1);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
        StatUtil.viewPage(this, "page_bill_detail");
        showTab(false);
    }

    private void showTab(boolean history) {
        this.history = history;
        self.rbDetail.setChecked(!history);
        self.rbHistory.setChecked(history);
        self.recycler.setAdapter(history ? cashAdapter : incomesAdapter);
        loadData(1);
    }

    private void loadData(final int page) {
        self.load.show();
        if (history) {
            MiApi.getInstance().getCashHistroy(page).enqueue(new PageCallback<CashPreview>(page, true, cashes));
        } else {
            MiApi.getInstance().getIncomnes(page).enqueue(new PageCallback<Incomes>(page, false, incomes));
        }
    }

    /**
     * Fills one tab's list; a reply that arrives after the other tab was chosen is dropped.
     */
    private class PageCallback<T> implements Callback<List<T>> {
        private final int page;
        private final boolean forHistory;
        private final List<T> list;

        PageCallback(int page, boolean forHistory, List<T> list) {
            this.page = page;
            this.forHistory = forHistory;
            this.list = list;
        }

        @Override
        public void onResponse(Call<List<T>> call, Response<List<T>> response) {
            if (!AppUtils.contextExist(BillDetailActivity.this) || forHistory != history) {
                return;
            }
            loaded();
            if (response.isSuccessful() && response.body() != null) {
                BillDetailActivity.this.page = page;
                if (page == 1) {
                    list.clear();
                }
                list.addAll(response.body());
                self.recycler.getAdapter().notifyDataSetChanged();
                self.txtNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                MiApi.makeText(BillDetailActivity.this, response);
            }
        }

        @Override
        public void onFailure(Call<List<T>> call, Throwable t) {
            if (AppUtils.contextExist(BillDetailActivity.this) && forHistory == history) {
                loaded();
                self.txtNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void loaded() {
        self.load.hide();
        self.swip.setRefreshing(false);
        self.swip.setLoadMore(false);
    }
}
