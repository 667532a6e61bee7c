/*
 * Lists video rooms in a two-column grid with pull-to-refresh and load-more, and lets the user
 * search rooms by keyword in the same grid. Two lists share one adapter: videoRoomList holds the
 * paged browse results and searchRoomList the latest search, and isSearchMode decides which one a
 * callback may update and what the refresh gestures do. Browse loads and searches each allow one
 * call in flight, through requestEnd and searchEnd. Starting a browse load leaves search mode,
 * starting a search enters it, and clearing the search text swaps the browse list back in.
 * isUnvisibleVideo selects the room filter sent with each browse request.
 */
package com.daltavia.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.VideoRoomListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentLiveVideoBinding;
import me.daltavia.growing.EventPaySuccessManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveVideoFragment extends DaltaviaBaseFragment {

    private final String TAG = LiveVideoFragment.class.getSimpleName();
    private DaltaviaFragmentLiveVideoBinding binding;
    private Context context;
    /**
     * Created in initView and handed to the adapter; changed in place so the adapter keeps seeing
     * it.
     */
    private ArrayList<VideoRoom> videoRoomList;
    /**
     * Holds only the latest search's rooms; the adapter is pointed at it while searching.
     */
    private ArrayList<VideoRoom> searchRoomList;
    private VideoRoomListAdapter liveVideosAdapter;
    /**
     * Next browse page to request; reset to 1 before a refresh and set to the requested page plus
     * one after a successful response.
     */
    private int page = 1;
    /**
     * Each is true when no call of its kind is running; a start while it is false is dropped.
     */
    private boolean requestEnd = true, searchEnd = true;
    /**
     * Read by both kinds of callback: a response whose kind no longer matches this flag is not
     * applied to the list.
     */
    public boolean isSearchMode = false;
    private boolean isUnvisibleVideo;

    public void setVideoUnVisible(boolean unvisible) {
        // Read on each browse request and in onResume, so it must be set before the view is first
        // created for the first load to use it.
        isUnvisibleVideo = unvisible;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views and the first load are set up once; later calls return the same root view.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_live_video, container, false);
            initView();
            initEditText();
            apiGetVideoRooms(true);
        }
        StatUtil.viewPage(context, "page_live_video");
        return binding.getRoot();
    }

    @Override
    protected void getDataWithRefresh() {
        if (isSearchMode) {
            // In search mode a refresh repeats the current search without the progress bar instead
            // of reloading browse pages.
            getSearchVideoRoom(false);
        } else {
            page = 1;
            apiGetVideoRooms(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isUnvisibleVideo) {
            // Only the hidden-room list sets this pay scene when the fragment resumes.
            EventPaySuccessManager.Companion.getInstance().setPayScene(EventPaySuccessManager.PayScene.PRIVATE_LIST);
        }
    }

    private void initView() {
        int emptyDataViewMarginTop = context.getResources().getDimensionPixelSize(R.dimen.mi_fate_info_height1);
        addEmptyDataView(binding.fBaseLayout, emptyDataViewMarginTop);
        videoRoomList = new ArrayList<>();
        searchRoomList = new ArrayList<>();
        liveVideosAdapter = new VideoRoomListAdapter(context, videoRoomList);
        binding.recyclerView.setAdapter(liveVideosAdapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        binding.xrefreshView.setPullRefreshEnable(true);
        binding.xrefreshView.setPullLoadEnable(true);
        binding.xrefreshView.setMoveHeadWhenDisablePullRefresh(false);
        binding.xrefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                if (isSearchMode) {
                    // Search results are not paged, so refresh and load-more only stop the
                    // indicators.
                    setRefreshed();
                } else {
                    page = 1;
                    apiGetVideoRooms(false);
                }
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (isSearchMode) {
                    setRefreshed();
                } else {
                    apiGetVideoRooms(false);
                }
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    public void refreshData() {
        page = 1;
        apiGetVideoRooms(false);
    }

    public DaltaviaFragmentLiveVideoBinding getBinding() {
        return binding;
    }

    public void apiGetVideoRooms(boolean loading) {
        if (requestEnd) {
            requestEnd = false;
            if (loading) {
                binding.progressBar.show();
            }
            // Cleared at request start, so a search response arriving afterwards is ignored by its
            // isSearchMode check.
            isSearchMode = false;
            // Captured so the result is applied for the page that was requested; e.g. a call for
            // page 2 sets page to 3 on success.
            final int requestPage = page;
            MiApi.getInstance().getVideoRoomList(page, isUnvisibleVideo ? "unvisible" : "all").enqueue(new Callback<List<VideoRoom>>() {
                @Override
                public void onResponse(Call<List<VideoRoom>> call, Response<List<VideoRoom>> response) {
                    // Freed before the context check, so the next load can start even if the
                    // fragment has gone.
                    requestEnd = true;
                    setRefreshed();
                    // A search began while this call ran, so its rooms are not merged into the
                    // browse list.
                    if (AppUtils.contextExist(context) && !isSearchMode) {
                        String info = null;
                        if (response.isSuccessful()) {
                            if (requestPage == 1) {
                                videoRoomList.clear();
                            }

                            ArrayList<VideoRoom> tempList = new ArrayList<>();
                            tempList.addAll(response.body());

                            if (tempList.size() > 0) {
                                // Removes rooms already shown, by VideoRoom equality, so rooms
                                // that shifted between pages are not duplicated.
                                tempList.removeAll(videoRoomList);
                            }

                            videoRoomList.addAll(tempList);

                            // Points the adapter back at the browse list in case a search had
                            // replaced it.
                            liveVideosAdapter.setList(videoRoomList);
                            liveVideosAdapter.notifyDataSetChanged();
                            page = requestPage + 1;
                        } else {
                            MiApi.makeErrorText(context, response);
                            info = "请求失败";
                        }
                        // info is null on success, so a message shows only when the request
                        // failed.
                        showEmptyDataView(videoRoomList.size() == 0, info);
                    }
                }

                @Override
                public void onFailure(Call<List<VideoRoom>> call, Throwable t) {
                    requestEnd = true;
                    setRefreshed();
                    if (AppUtils.contextExist(context) && !isSearchMode) {
                        String info = MiApi.getExceptionText(context, "请求失败；", t);
                        Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                        // Existing rooms stay; the empty view appears only when none were loaded.
                        showEmptyDataView(videoRoomList.size() == 0, info);
                    }
                }
            });
        }
    }

    private void setRefreshed() {
        binding.xrefreshView.stopLoadMore();
        binding.xrefreshView.stopRefresh();
        binding.progressBar.hide();
    }

    private void initEditText() {
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                notifyDataEditTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.editText.setOnEditorActionListener((v, actionId, event) -> {
            boolean result = false;
            // Only the keyboard's search action starts a search and is reported as handled; other
            // actions return false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getSearchVideoRoom(true);
                result = true;
            }
            return result;
        });
        // Setting empty text triggers onTextChanged, which leaves search mode and restores the
        // browse list.
        binding.clearImgButton.setOnClickListener((View.OnClickListener) v -> binding.editText.setText(""));
    }

    private void getSearchVideoRoom(boolean loading) {
        // Blank or whitespace-only input shows a hint and returns before searchEnd is touched, so
        // no request is made.
        if (binding.editText.getText() == null || TextUtils.isEmpty(binding.editText.getText().toString().trim())) {
            Toast toast = Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        if (!searchEnd) {
            return;
        }
        searchEnd = false;
        if (loading) {
            binding.progressBar.show();
        }
        // Set before the call so browse responses arriving meanwhile are ignored, and a later
        // refresh re-runs this search.
        isSearchMode = true;
        // The trimmed text is read again here, so the keyword sent is what the field holds at this
        // moment.
        MiApi.getInstance().getSearchVideoRoom(binding.editText.getText().toString().trim()).enqueue(new Callback<List<VideoRoom>>() {
            @Override
            public void onResponse(Call<List<VideoRoom>> call, Response<List<VideoRoom>> response) {
                searchEnd = true;
                setRefreshed();
                // A browse load started during the search leaves search mode, so this result is
                // then discarded.
                if (isSearchMode && AppUtils.contextExist(context)) {
                    String info = null;
                    if (response.isSuccessful()) {
                        List<VideoRoom> body = response.body();
                        // An empty result replaces the previous search results, so the empty view
                        // shows when this search returned no rooms.
                        searchRoomList.clear();
                        if (body != null) {
                            searchRoomList.addAll(body);
                        }

                        liveVideosAdapter.setList(searchRoomList);
                        liveVideosAdapter.notifyDataSetChanged();
                    } else {
                        MiApi.makeErrorText(context, response);
                        info = "请求失败";
                    }
                    // The keyboard is hidden once results or an error come back.
                    CommonUtils.hintSoftInput(getActivity(), null);
                    showEmptyDataView(searchRoomList.size() == 0, info);
                }
            }

            @Override
            public void onFailure(Call<List<VideoRoom>> call, Throwable t) {
                searchEnd = true;
                setRefreshed();
                if (isSearchMode && AppUtils.contextExist(context)) {
                    CommonUtils.hintSoftInput(getActivity(), null);
                    String info = MiApi.getExceptionText(context, "请求失败", t);
                    Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                    showEmptyDataView(searchRoomList.size() == 0, info);
                }
            }
        });
    }

    private void notifyDataEditTextChanged(CharSequence s) {
        // Only fully empty text ends search mode; typing text only shows the clear button, and the
        // browse list returns without a new request.
        if (s != null && TextUtils.isEmpty(s)) {
            binding.clearImgButton.setVisibility(View.GONE);
            liveVideosAdapter.setList(videoRoomList);
            isSearchMode = false;
            liveVideosAdapter.notifyDataSetChanged();
        } else {
            binding.clearImgButton.setVisibility(View.VISIBLE);
        }
    }
}
