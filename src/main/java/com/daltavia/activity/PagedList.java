package com.daltavia.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.network.MiApi;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.Loading;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The paged list of a list screen: the first page replaces the items, a later page adds to them.
 * Pages go by number from 1 or, when byId, by the id of the last item (0 for the first page).
 * An XRecyclerView is pulled and pushed itself; a SuperSwipeRefreshLayout is tied on by swipe().
 * Answers that come after the screen is gone, or while the list is not active, are dropped.
 */
abstract class PagedList<T> implements XRecyclerView.LoadingListener, SuperSwipeRefreshLayout.OnPullRefreshListener,
        SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    final List<T> list;
    private final Activity activity;
    private final boolean byId;
    private final RecyclerView recycler;
    final RecyclerView.Adapter<?> adapter;
    private final Loading loading;
    private SuperSwipeRefreshLayout swip;
    private TextView noData;
    private int page;
    /** Failed requests show no toast. */
    boolean quiet;
    boolean active = true;

    /**
     * The recycler gets a vertical LinearLayoutManager and the adapter here. Only an XRecyclerView
     * reports pull and push to this list.
     */
    PagedList(Activity activity, List<T> list, boolean byId, RecyclerView recycler, RecyclerView.Adapter<?> adapter, Loading loading) {
        this.activity = activity;
        this.list = list;
        this.byId = byId;
        this.recycler = recycler;
        this.adapter = adapter;
        this.loading = loading;
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        if (recycler instanceof XRecyclerView) {
            ((XRecyclerView) recycler).setLoadingListener(this);
        }
    }

    abstract Call<List<T>> request(int key);

    /** The id of an item, for a list paged by id. */
    int lastId(T item) {
        // With this default of 0, every load-more by id asks for the first page again, so byId
        // subclasses override it.
        return 0;
    }

    /** Shows the items after a page came. */
    void changed() {
        adapter.notifyDataSetChanged();
    }

    /** Shows whether the list is empty, after each answer; error is the failure's text or null. */
    void shown(String error) {
        if (noData != null) {
            noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Pulling the layout refreshes this list, pushing it loads more, and the loading sign shows on each request. */
    void swipe(SuperSwipeRefreshLayout swip, TextView noData) {
        this.swip = swip;
        this.noData = noData;
        swip.setOnPullRefreshListener(this);
        swip.setOnPushLoadMoreListener(this);
    }

    void refresh() {
        load(byId ? 0 : 1);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        // Numbered paging asks for page + 1: after page 3 comes 4. Paging by id asks for the last
        // item's id, or 0 on an empty list, which loads as a first page.
        load(!byId ? page + 1 : list.isEmpty() ? 0 : lastId(list.get(list.size() - 1)));
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
    }

    @Override
    public void onPushDistance(int distance) {
    }

    @Override
    public void onPushEnable(boolean enable) {
    }

    private void load(final int key) {
        // The loading sign shows only when a swipe layout is tied on.
        if (swip != null) {
            loading.show();
        }
        request(key).enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {
                // A late answer after the activity is gone or the list is deactivated is dropped,
                // and the indicators are left as they are.
                if (!AppUtils.contextExist(activity) || !active) {
                    return;
                }
                ended();
                if (response.isSuccessful() && response.body() != null) {
                    // The first-page key clears the list, so a refresh replaces the items instead
                    // of adding to them.
                    if (key == (byId ? 0 : 1)) {
                        list.clear();
                    }
                    list.addAll(response.body());
                    // page keeps the last key loaded; onLoadMore uses it only for numbered paging.
                    page = key;
                    changed();
                } else if (swip != null) {
                    MiApi.makeText(activity, response);
                } else {
                    MiApi.makeErrorText(activity, response);
                }
                // This also runs after a failed answer, so the empty view follows the list as it
                // stands.
                shown(null);
            }

            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                if (AppUtils.contextExist(activity) && active) {
                    ended();
                    String error = MiApi.getExceptionText(activity, "请求失败", t);
                    if (!quiet) {
                        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                    }
                    shown(error);
                }
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever one ran. Without a swipe
     * layout the recycler must be an XRecyclerView, or the cast throws.
     */
    private void ended() {
        loading.hide();
        if (swip != null) {
            swip.setRefreshing(false);
            swip.setLoadMore(false);
        } else {
            ((XRecyclerView) recycler).refreshComplete();
            ((XRecyclerView) recycler).loadMoreComplete();
        }
    }
}
