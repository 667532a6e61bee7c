package com.daltavia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.BaseActivity;
import com.daltavia.view.Loading;

import java.util.List;

import me.daltavia.R;

/**
 * A list screen: a title bar whose back closes it, the loading sign, the empty-data view over
 * baseLayout, and one paged list on recyclerView, whose emptiness or failure that view shows and
 * which its refresh loads again.
 */
abstract class ListScreenActivity extends BaseActivity {
    Loading loading;
    /**
     * Pull-to-refresh reloads only the list last passed to load.
     */
    private PagedList<?> paged;

    /**
     * This must run before a Paged is built or load is called, since both use loading and the
     * views found here.
     */
    void setUp(int layout, String title) {
        setContentView(layout);
        ScreenBars.titleBar(this, title);
        loading = findViewById(R.id.loading);
        addEmptyDataView((RelativeLayout) findViewById(R.id.baseLayout), 0);
    }

    /** Shows the loading sign and loads the list's first page. */
    void load(PagedList<?> list) {
        paged = list;
        loading.setVisibility(View.VISIBLE);
        list.refresh();
    }

    @Override
    protected void getDataWithRefresh() {
        if (paged != null) {
            // Before any load, a refresh does nothing.
            paged.refresh();
        }
    }

    abstract class Paged<T> extends PagedList<T> {
        Paged(List<T> list, boolean byId, RecyclerView.Adapter<?> adapter) {
            super(ListScreenActivity.this, list, byId, (XRecyclerView) findViewById(R.id.recyclerView), adapter, loading);
        }

        @Override
        void shown(String error) {
            // After each page the empty view follows whether the list is empty, with the error if
            // any.
            showEmptyDataView(list.isEmpty(), error);
        }
    }
}
