package com.daltavia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.BaseActivity;
import com.elvavik.network.MiApi;
import com.daltavia.model.LikedMeMember;
import com.daltavia.view.Loading;
import com.daltavia.view.TitleBar;
import com.daltavia.view.adapter.LikedMeListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;

/**
 * 最近访客
 */
public class VisitorRecordActivity extends BaseActivity {
    private PagedList<LikedMeMember> visitors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_list);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftImg(0).setLeftMainTitleText("最近访客");
        titleBar.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Loading loading = findViewById(R.id.loading);
        addEmptyDataView((RelativeLayout) findViewById(R.id.baseLayout), 0);
        ArrayList<LikedMeMember> list = new ArrayList<>();
        visitors = new PagedList<LikedMeMember>(this, list, false, (XRecyclerView) findViewById(R.id.recyclerView),
                new LikedMeListAdapter(this, list, "page_visitor_record"), loading) {
            @Override
            Call<List<LikedMeMember>> request(int page) {
                return MiApi.getInstance().getVisitorRecord(page);
            }

            @Override
            void shown(String error) {
                showEmptyDataView(list.isEmpty(), error);
            }
        };
        loading.setVisibility(View.VISIBLE);
        visitors.refresh();
    }

    @Override
    protected void getDataWithRefresh() {
        visitors.refresh();
    }
}
