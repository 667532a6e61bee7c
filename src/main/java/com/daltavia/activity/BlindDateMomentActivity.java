/*
 * Builds one PagedList over the recycler in the roses-bill layout that asks for each page by its
 * number, binds the swipe layout and no-data text to it, logs the page view, and starts the first
 * load.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.LiveStatus;
import com.daltavia.view.adapter.BlindDateMomentAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityRosesBillBinding;

import retrofit2.Call;

/**
 * Blind-date rooms that are live now, paged by page number.
 */
public class BlindDateMomentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRosesBillBinding self = DataBindingUtil.setContentView(this, R.layout.activity_roses_bill);
        ScreenBars.naviBar(this, "相亲瞬间");
        ArrayList<LiveStatus> list = new ArrayList<>();
        // false selects paging by page number, so request receives the page number.
        PagedList<LiveStatus> rooms = new PagedList<LiveStatus>(this, list, false, self.recycler, new BlindDateMomentAdapter(this, list), self.load) {
            @Override
            Call<List<LiveStatus>> request(int page) {
                return MiApi.getInstance().getBlindDateMoment(page);
            }
        };
        rooms.swipe(self.swip, self.txtNoData);
        StatUtil.viewPage(this, "page_blind_date_moment");
        // The first load starts only after the swipe layout and no-data text are bound.
        rooms.refresh();
    }
}
