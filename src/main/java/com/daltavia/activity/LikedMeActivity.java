package com.daltavia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.BaseActivity;
import com.elvavik.network.MiApi;
import com.daltavia.model.LikedMeMember;
import com.daltavia.model.Moment;
import com.daltavia.view.Loading;
import com.daltavia.view.TitleBar;
import com.daltavia.view.adapter.LikedMeListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;

/**
 * 赞了该动态的人
 */
public class LikedMeActivity extends BaseActivity {
    private Moment moment;
    private PagedList<LikedMeMember> likers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_list);
        moment = (Moment) getIntent().getSerializableExtra("moment");
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftImg(0).setLeftMainTitleText("赞过的人");
        titleBar.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Loading loading = findViewById(R.id.loading);
        addEmptyDataView((RelativeLayout) findViewById(R.id.baseLayout), 0);
        if (moment == null) {
            loading.setVisibility(View.GONE);
            showEmptyDataView(true, null);
            return;
        }
        ArrayList<LikedMeMember> list = new ArrayList<>();
        likers = new PagedList<LikedMeMember>(this, list, false, (XRecyclerView) findViewById(R.id.recyclerView),
                new LikedMeListAdapter(this, list, "page_liked_me"), loading) {
            @Override
            Call<List<LikedMeMember>> request(int page) {
                return MiApi.getInstance().getLikedMeList(moment.moment_id, page);
            }

            @Override
            void shown(String error) {
                showEmptyDataView(list.isEmpty(), error);
            }
        };
        loading.setVisibility(View.VISIBLE);
        likers.refresh();
    }

    @Override
    protected void getDataWithRefresh() {
        if (likers != null) {
            likers.refresh();
        }
    }
}
