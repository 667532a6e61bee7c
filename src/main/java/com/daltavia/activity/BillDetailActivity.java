/*
 * Two PagedList instances, one for income and one for withdrawal history, share one RecyclerView,
 * swipe layout, loading view and no-data text. showTab marks one list active and the other
 * inactive. It checks the matching radio button, attaches that list's adapter, binds the shared
 * swipe layout to it and refreshes it. The screen opens on the income tab.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.CashPreview;
import com.daltavia.model.Incomes;
import com.daltavia.view.adapter.BillDetailAdapter;
import com.daltavia.view.adapter.CashHistroyAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityBillDetailBinding;

import retrofit2.Call;

/**
 * Wallet bill: the income detail tab and the withdrawal history tab, each paged by page number;
 * a reply that arrives after the other tab was chosen is dropped.
 */
public class BillDetailActivity extends Activity {

    private ActivityBillDetailBinding self;
    private PagedList<Incomes> incomes;
    private PagedList<CashPreview> cashes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_bill_detail);
        ScreenBars.naviBar(this, "账单明细");
        List<Incomes> incomeList = new ArrayList<>();
        // false selects paging by page number, so request receives the page to fetch.
        incomes = new PagedList<Incomes>(this, incomeList, false, self.recycler, new BillDetailAdapter(this, incomeList), self.load) {
            @Override
            Call<List<Incomes>> request(int page) {
                return MiApi.getInstance().getIncomnes(page);
            }
        };
        List<CashPreview> cashList = new ArrayList<>();
        // Built over the same recycler and load view as the income list; only the adapter and the
        // request differ.
        cashes = new PagedList<CashPreview>(this, cashList, false, self.recycler, new CashHistroyAdapter(this, cashList), self.load) {
            @Override
            Call<List<CashPreview>> request(int page) {
                return MiApi.getInstance().getCashHistroy(page);
            }
        };
        incomes.quiet = cashes.quiet = true;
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
        StatUtil.viewPage(this, "page_bill_detail");
        showTab(false);
    }

    private void showTab(boolean history) {
        // The active flags are set before refresh(), so the list that sends the request is already
        // the active one and the hidden list is already marked inactive.
        PagedList<?> shown = history ? cashes : incomes;
        incomes.active = !history;
        cashes.active = history;
        self.rbDetail.setChecked(!history);
        self.rbHistory.setChecked(history);
        // Swapping the adapter on the shared recycler is what changes the visible rows; the hidden
        // list keeps its own data.
        self.recycler.setAdapter(shown.adapter);
        // Rebinds the shared swipe layout and no-data text to the shown list on every tab change.
        shown.swipe(self.swip, self.txtNoData);
        // Each tab change reloads the chosen tab.
        shown.refresh();
    }
}
