/*
 * Lists the members who liked the moment passed as the "moment" extra, loading them page by page
 * by the moment's id into a LikedMeListAdapter.
 */
package com.daltavia.activity;

import android.os.Bundle;
import android.view.View;

import com.elvavik.network.MiApi;
import com.daltavia.model.LikedMeMember;
import com.daltavia.model.Moment;
import com.daltavia.view.adapter.LikedMeListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;

/**
 * 赞了该动态的人
 */
public class LikedMeActivity extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Moment moment = (Moment) getIntent().getSerializableExtra("moment");
        // setUp must run first: it finds the loading view and adds the empty-data view, and both
        // the no-moment path and the Paged constructor use these.
        setUp(R.layout.daltavia_activity_list, "赞过的人");
        if (moment == null) {
            loading.setVisibility(View.GONE);
            showEmptyDataView(true, null);
            return;
        }
        ArrayList<LikedMeMember> list = new ArrayList<>();
        load(new Paged<LikedMeMember>(list, false, new LikedMeListAdapter(this, list, "page_liked_me")) {
            @Override
            Call<List<LikedMeMember>> request(int page) {
                return MiApi.getInstance().getLikedMeList(moment.moment_id, page);
            }
        });
    }
}
