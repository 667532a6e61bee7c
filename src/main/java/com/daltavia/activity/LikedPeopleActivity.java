package com.daltavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.BaseActivity;
import com.elvavik.network.MiApi;
import com.daltavia.model.NewConversation;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.Loading;
import com.daltavia.view.TitleBar;
import com.daltavia.view.adapter.LikedPeopleListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我喜欢的人 / 喜欢我的人（由 conversation_type 决定）
 */
public class LikedPeopleActivity extends BaseActivity {
    private final ArrayList<NewConversation> list = new ArrayList<>();
    private LikedPeopleListAdapter adapter;
    private XRecyclerView recyclerView;
    private Loading loading;
    private String conversationType;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_list);
        conversationType = getIntent().getStringExtra("conversation_type");
        if (conversationType == null) {
            conversationType = NewConversation.Type.LIKES_LIST.getValue();
        }
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftImg(0).setLeftMainTitleText(NewConversation.Type.BE_LIKED_LIST.getValue().equals(conversationType) ? "喜欢我的人" : "我喜欢的人");
        titleBar.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = findViewById(R.id.loading);
        addEmptyDataView((RelativeLayout) findViewById(R.id.baseLayout), 0);
        adapter = new LikedPeopleListAdapter(this, conversationType, new LikedPeopleListAdapter.OnClickViewListener() {
            @Override
            public void onStart() {
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd() {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onRemoveConversation(int conversationId, int position) {
                removeConversation(conversationId, position);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getConversations(1);
            }

            @Override
            public void onLoadMore() {
                getConversations(page);
            }
        });
        loading.setVisibility(View.VISIBLE);
        getConversations(1);
    }

    @Override
    protected void getDataWithRefresh() {
        getConversations(1);
    }

    private void removeConversation(int conversationId, int position) {
        if (position >= 0 && position < list.size() && list.get(position).getId() == conversationId) {
            list.remove(position);
            adapter.setList(list);
            showEmptyDataView(list.isEmpty(), null);
        }
    }

    private void getConversations(final int requestPage) {
        MiApi.getInstance().getLikedPeopleConversations(conversationType, requestPage).enqueue(new Callback<List<NewConversation>>() {
            @Override
            public void onResponse(Call<List<NewConversation>> call, Response<List<NewConversation>> response) {
                if (!AppUtils.contextExist(LikedPeopleActivity.this)) {
                    return;
                }
                requestEnd();
                if (response.isSuccessful() && response.body() != null) {
                    if (requestPage == 1) {
                        list.clear();
                    }
                    list.addAll(response.body());
                    page = requestPage + 1;
                    adapter.setList(list);
                } else {
                    MiApi.makeErrorText(LikedPeopleActivity.this, response);
                }
                showEmptyDataView(list.isEmpty(), null);
            }

            @Override
            public void onFailure(Call<List<NewConversation>> call, Throwable t) {
                if (AppUtils.contextExist(LikedPeopleActivity.this)) {
                    requestEnd();
                    MiApi.makeExceptionText(LikedPeopleActivity.this, "请求失败", t);
                    showEmptyDataView(list.isEmpty(), MiApi.getExceptionText(LikedPeopleActivity.this, "请求失败", t));
                }
            }
        });
    }

    private void requestEnd() {
        loading.setVisibility(View.GONE);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从会话页返回：会话被关闭则移出列表
        if (requestCode == 207 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("remove", false)) {
            removeConversation(data.getIntExtra("conversationId", 0), adapter.getCurrentClickPosition());
        }
    }
}
