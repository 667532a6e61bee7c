/*
 * Lists recent visitors through ListScreenActivity. setUp applies the list layout and title, and
 * load takes a Paged source whose request fetches one page of visitor records.
 */
package com.daltavia.activity;

import android.os.Bundle;

import com.elvavik.network.MiApi;
import com.daltavia.model.LikedMeMember;
import com.daltavia.view.adapter.LikedMeListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;

/**
 * 最近访客
 */
public class VisitorRecordActivity extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.daltavia_activity_list, "最近访客");
        ArrayList<LikedMeMember> list = new ArrayList<>();
        // The same list is given to both Paged and the adapter, so they work on one set of rows.
        load(new Paged<LikedMeMember>(list, false, new LikedMeListAdapter(this, list, "page_visitor_record")) {
            @Override
            Call<List<LikedMeMember>> request(int page) {
                return MiApi.getInstance().getVisitorRecord(page);
            }
        });
    }
}
