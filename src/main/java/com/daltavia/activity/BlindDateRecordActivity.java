/*
 * Builds one PagedList over the recycler in the roses-bill layout. It pages by cursor: each
 * request gets the id that lastId returns for the last record shown. The swipe layout and no-data
 * text are bound before the first refresh.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.LikedMeMember;
import com.daltavia.view.adapter.BlindDateRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityRosesBillBinding;

import retrofit2.Call;

/**
 * Records of video blind dates, paged by the id of the last record shown.
 */
public class BlindDateRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRosesBillBinding self = DataBindingUtil.setContentView(this, R.layout.activity_roses_bill);
        ScreenBars.naviBar(this, "相亲记录");
        ArrayList<LikedMeMember> list = new ArrayList<>();
        // true selects cursor paging, so request receives a last id rather than a page number.
        PagedList<LikedMeMember> records = new PagedList<LikedMeMember>(this, list, true, self.recycler,
                new BlindDateRecordAdapter(this, list, "page_blind_date_record"), self.load) {
            @Override
            Call<List<LikedMeMember>> request(int lastId) {
                return MiApi.getInstance().getBlindDateRecord(lastId);
            }

            @Override
            int lastId(LikedMeMember item) {
                // The record's own id becomes the cursor for the next request.
                return item.getId();
            }
        };
        records.swipe(self.swip, self.txtNoData);
        StatUtil.viewPage(this, "page_blind_date_record");
        records.refresh();
    }
}
