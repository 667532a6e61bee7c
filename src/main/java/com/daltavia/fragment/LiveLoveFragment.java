/*
 * Shows live rooms of one mode in a two-column grid, with a row of mode tabs, pull-to-refresh and
 * load-more paging. Tabs come from the saved configuration's room mode order, with four built-in
 * modes used when that order is absent or empty, and the first tab is selected at start. Every
 * load goes through apiGetRooms, which lets only one request run at a time through requestEnd;
 * refreshView frees that flag when a response or failure arrives. A response is applied only when
 * its mode still matches currentTag; otherwise page 1 of the current tab is requested instead.
 */
package com.daltavia.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.Configuration;
import com.daltavia.model.MomentTag;
import com.daltavia.model.live.Room;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.LiveLoveAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentLiveLoveBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveLoveFragment extends DaltaviaBaseFragment {
    private final String TAG = LiveLoveFragment.class.getSimpleName();
    /**
     * Set in onCreate from getActivity; used for resources, toasts and the contextExist checks in
     * the callbacks.
     */
    private Context context;
    /**
     * Inflated once; later onCreateView calls reuse it, so setup and the first load run only the
     * first time.
     */
    private DaltaviaFragmentLiveLoveBinding self;
    private LiveLoveAdapter liveListAdapter;
    /**
     * Not null once initLiveLabels has run; every load reads its mode.
     */
    private MomentTag currentTag;
    /**
     * Backing list shared with the adapter, so it is changed in place and never replaced.
     */
    private ArrayList<Room> list = new ArrayList<>();
    /**
     * Next page to request: set to the requested page when a call starts, and to that page plus
     * one after a successful response.
     */
    private int page = 1;
    /**
     * Reused buffer that holds one response minus the rooms already in list.
     */
    private ArrayList<Room> tempList = new ArrayList<>();
    /**
     * True when no room request is in flight; cleared when a call is sent and set again in
     * refreshView.
     */
    private boolean requestEnd = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (self == null) {
            self = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_live_love, container, false);
            // initLiveLabels must run before apiGetRooms because it sets currentTag, and the
            // request uses that tag's mode.
            initView();
            initLiveLabels();
            apiGetRooms(1, true, currentTag.getMode());
        }
        StatUtil.viewPage(context, "page_live_love");
        return self.getRoot();
    }

    @Override
    protected void getDataWithRefresh() {
        refreshData();
    }

    public void refreshData() {
        // Reloads page 1 without the progress bar; list is cleared only when that response
        // arrives.
        apiGetRooms(1, false, currentTag.getMode());
    }

    public DaltaviaFragmentLiveLoveBinding getSelf() {
        return self;
    }

    private void initView() {
        int emptyDataViewMarginTop = context.getResources().getDimensionPixelSize(R.dimen.mi_nearby_choose_image_size);
        addEmptyDataView(self.fBaseLayout, emptyDataViewMarginTop);

        liveListAdapter = new LiveLoveAdapter(context, list);
        self.recyclerView.setAdapter(liveListAdapter);
        self.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        self.recyclerView.setPullRefreshEnabled(true);
        self.recyclerView.setLoadingMoreEnabled(true);
        self.recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        self.recyclerView.setRefreshProgressStyle(0);
        self.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Requests the page stored by the last successful load, e.g. 3 after pages 1 and
                // 2.
                apiGetRooms(page, false, currentTag.getMode());
            }
        });
    }

    /**
     * A call dropped because a request is running leaves this.page as it is.
     */
    private void apiGetRooms(final int page, boolean showLoading, final String mode) {
        if (requestEnd) {
            this.page = page;
            requestEnd = false;
            if (showLoading) {
                self.progressBar.show();
            }
            MiApi.getInstance().getRooms(page, mode).enqueue(new Callback<List<Room>>() {
                @Override
                public void onResponse(Call<List<Room>> call, Response<List<Room>> response) {
                    // Freeing requestEnd first lets the follow-up request below start instead of
                    // being dropped.
                    refreshView();
                    // The tab changed while this call ran, so its data is for another mode; load
                    // page 1 of the tab now shown.
                    if (AppUtils.contextExist(context) && !mode.equals(currentTag.getMode())) {
                        apiGetRooms(1, true, currentTag.getMode());
                    }
                    if (AppUtils.contextExist(context) && mode.equals(currentTag.getMode())) {
                        String info = null;
                        if (response.isSuccessful()) {
                            List<Room> body = response.body();

                            // page here is the parameter, the page this call asked for, not the
                            // field.
                            if (page == 1) {
                                list.clear();
                            }
                            tempList.clear();
                            tempList.addAll(body);
                            if (tempList.size() > 0) {
                                // Drops rooms already listed, by Room equality, so a room that
                                // shifted between pages shows once; after a page 1 clear nothing
                                // is removed.
                                tempList.removeAll(list);
                            }
                            list.addAll(tempList);

                            liveListAdapter.notifyDataSetChanged();
                            LiveLoveFragment.this.page = page + 1;
                        } else {
                            MiApi.makeErrorText(context, response);
                            info = "请求失败";
                        }
                        // info stays null on success, so the empty view carries a message only
                        // after an error.
                        showEmptyDataView(list.isEmpty(), info);
                    }
                }

                @Override
                public void onFailure(Call<List<Room>> call, Throwable t) {
                    refreshView();
                    if (AppUtils.contextExist(context) && !mode.equals(currentTag.getMode())) {
                        apiGetRooms(1, true, currentTag.getMode());
                    }
                    if (AppUtils.contextExist(context)) {
                        String info = MiApi.getExceptionText(context, "请求失败", t);
                        Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                        // Keeps the rooms already shown; the empty view appears only if nothing
                        // has loaded.
                        showEmptyDataView(list.isEmpty(), info);
                    }
                }
            });
        }
    }

    private void refreshView() {
        // Runs on every response and failure, so the next load is accepted and both refresh
        // indicators stop.
        requestEnd = true;
        self.progressBar.hide();
        self.recyclerView.loadMoreComplete();
        self.recyclerView.refreshComplete();
    }

    private void initLiveLabels() {
        ArrayList<MomentTag> tagList = new ArrayList<>();
        Configuration configuration = PrefUtils.getConfig(context);
        // Uses the configured order only when every level of it exists and it holds at least one
        // mode.
        if (configuration != null && configuration.getConfigurationAdded() != null && configuration.getConfigurationAdded().getRoom_mode_order() != null && configuration.getConfigurationAdded().getRoom_mode_order().size() > 0) {
            ArrayList<String> labelList = configuration.getConfigurationAdded().getRoom_mode_order();
            for (int i = 0; i < labelList.size(); i++) {
                // The position in the order becomes the tag id; the label comes from
                // Room.getLiveModeName and the raw mode string is kept for requests.
                MomentTag momentTag = new MomentTag(i, Room.getLiveModeName(labelList.get(i)), labelList.get(i));
                tagList.add(momentTag);
            }
        } else {
            tagList.add(new MomentTag(0, "7人相亲", Room.Mode.SEVEN_BLIND_DATE.name));
            tagList.add(new MomentTag(1, "语音相亲", Room.Mode.AUDIO_BLIND_DATE.name));
            tagList.add(new MomentTag(2, "7人交友", Room.Mode.VIDEO.name));
            tagList.add(new MomentTag(3, "语音交友", Room.Mode.KTV.name));
        }
        // The first tab is selected by default, so the first load asks for that mode.
        currentTag = tagList.get(0);

        self.liveLabels.setView(tagList, false, tag -> {
            // Switching tabs restarts at page 1; if a request is still running it is skipped, and
            // its late response is discarded by the mode check, which then loads the new tab.
            currentTag = tag;
            apiGetRooms(1, true, currentTag.getMode());
        });
    }
}
