/*
 * Shows a pull-to-refresh, load-more list of moments: either the home feed (banner, tag row and
 * moments) or one member's moments once setTargetMemberId has been called before the view is
 * built. Home loading is a chain: the banner request, then the tags request, then the moments
 * request, and each step moves on to the next even when the previous one fails. The list fields
 * are handed to MomentAdapter by reference, so changes to the moment list are made in place and
 * followed by notifyDataSetChanged. Row callbacks, the detail screen's result and an event-bus
 * string keep the local list in step with edits. Scroll callbacks start muted autoplay of a fully
 * visible video on Wi-Fi and release videos scrolled out of view.
 */
package com.daltavia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.squareup.otto.Subscribe;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.CreatMomentsActivity;
import com.daltavia.activity.MomentDetailActivity;
import com.daltavia.activity.VideoCertificationActivity;
import com.daltavia.model.BannerModel;
import com.daltavia.model.Moment;
import com.daltavia.model.MomentComment;
import com.daltavia.model.MomentTag;
import com.daltavia.model.MomentUnreadCount;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NetworkUtil;
import com.daltavia.view.CommentInputView;
import com.daltavia.view.MomentItemView;
import com.daltavia.view.MomentTagsView;
import com.daltavia.view.SamePleCoverVideo;
import com.daltavia.view.adapter.MomentAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentsMomentBinding;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 动态列表：首页动态（banner + 标签 + 动态）或某个成员的动态
 */

public class MomentFragment extends DaltaviaBaseFragment implements View.OnClickListener {
    private static String TAG = MomentFragment.class.getSimpleName();
    /**
     * Moment rows shown by the adapter; the same instance is passed to MomentAdapter, so it is
     * only cleared and refilled, never reassigned.
     */
    private List<Moment> list = new ArrayList<>();
    private List<BannerModel> bannerModelList = new ArrayList<>();
    /**
     * Tag row data, also shared with the adapter by reference, while banner data reaches the
     * adapter through setBannerView instead.
     */
    private List<MomentTag> momentTagList = new ArrayList<>();
    /**
     * Binding built once in onCreateView and kept when the view is recreated; null means the view
     * was never inflated, which getMoments checks before requesting.
     */
    private DaltaviaFragmentsMomentBinding self;
    /**
     * Reused event object whose count is zeroed and posted on AppBus when a first page loads.
     */
    private MomentUnreadCount momentUnreadCount;
    private String pageFrom = "page_moment";
    /**
     * Position of the moment opened in the detail screen, or -1 when none is pending;
     * onActivityResult uses it to patch that row.
     */
    private int goMomentDetailPosition = -1;
    /**
     * Difference between the last and first visible adapter positions, written by onScrolled and
     * read when scrolling stops to bound the autoplay search.
     */
    private int visibleCount = 0;
    private Handler handler = new Handler();
    private MomentAdapter momentNewAdapter;
    private PopupWindow popupWindow;
    private boolean isMemberMoment;// 初始状态为false，即首页动态，查看某个成员的动态时，为true;
    private String targetId;//查看某个成员的动态时，该成员的id
    /**
     * Page to request next: getMoments sets it to the requested page and a successful response
     * increments it, so after the first page loads it is 2 and load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Currently selected tag; home responses requested for any other tag are discarded, and
     * creatMomentRefresh resets it to 0.
     */
    private int tagId = 0;
    /**
     * Handle for the keyboard listener, released in onDestroyView.
     */
    private Unregistrar unregistrar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the @Subscribe handler creatMomentRefresh; paired with the unregister in
        // onDestroy.
        AppBus.getInstance().register(MomentFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating and the first data load happen only when no binding exists yet, so returning
        // to this fragment reuses the old view and list instead of reloading.
        if (self == null) {
            self = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragments_moment, container, false);
            initView();
            getDataFromService(true);
        }
        // The keyboard listener is registered on every onCreateView and released in onDestroyView;
        // when the keyboard closes, the inline comment box is hidden so it does not stay over the
        // list.
        unregistrar = KeyboardVisibilityEvent.registerEventListener((Activity) context, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                Logger.i(TAG, "onCreateView :: KeyboardVisibilityEvent :: isOpen = " + isOpen);
                if (!isOpen && self != null) {
                    self.commentInputView.setVisibility(View.GONE);
                }
            }
        });
        StatUtil.viewPage(context, pageFrom);
        return self.getRoot();
    }

    @Override
    protected void getDataWithRefresh() {
        // Refresh entry point from the base fragment: the same load path as the first load, but
        // without the loading overlay.
        getDataFromService(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i(TAG, "onActivityResult :: requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        // Only a successful return from the detail screen with data is handled; the moment comes
        // back serialized, so it is a separate object that replaces the list entry.
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_MOMENT_DETAIL && resultCode == Activity.RESULT_OK && data != null) {
            boolean deletedMoment = data.getBooleanExtra("deletedMoment", false);
            Moment backMoment = (Moment) data.getSerializableExtra("backMoment");
            // The row is patched only if the remembered position still exists and holds the same
            // moment_id, which guards against the list having been reloaded while the detail
            // screen was open.
            if (goMomentDetailPosition >= 0 && list != null && goMomentDetailPosition < list.size()) {
                Moment oldMoment = list.get(goMomentDetailPosition);
                if (backMoment != null && backMoment.moment_id.equals(oldMoment.moment_id)) {
                    // Removing and then reinserting at the same index replaces the row; when the
                    // detail screen reports a deletion, the row is simply dropped.
                    list.remove(goMomentDetailPosition);
                    if (!deletedMoment) {//不是删除
                        list.add(goMomentDetailPosition, backMoment);
                    }
                    momentNewAdapter.notifyDataSetChanged();
                }
            }
            // The pending position is cleared whether or not a row was patched.
            goMomentDetailPosition = -1;
        }
    }

    /**
     * Callbacks from each moment row; every callback that changes the list first checks that the
     * position still holds the same moment_id.
     */
    private MomentItemView.OnClickViewListener onClickViewListener = new MomentItemView.OnClickViewListener() {
        @Override
        public void onLoading(int flags) {
            // flags is passed straight to setVisibility, so callers send View visibility
            // constants.
            self.loading.setVisibility(flags);
        }

        @Override
        public void onDeleteMoment(@NotNull Moment moment, int position) {
            notifyListSetDelete(moment, position);
        }

        @Override
        public void onLaudMoment(@NotNull Moment moment, int position) {
            // Copies only the like state onto the list entry, and only when the row at that
            // position is still the same moment.
            if (position < list.size()) {
                Moment oldMoment = list.get(position);
                if (oldMoment != null && oldMoment.moment_id != null
                        && oldMoment.moment_id.equals(moment.moment_id)) {
                    oldMoment.is_like = moment.is_like;
                    oldMoment.like_count = moment.like_count;
                    momentNewAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onMomentDetail(@NotNull Moment moment, int position) {
            goMomentDetailPosition = position;
            gotoMomentDetailActivity(moment);
        }

        @Override
        public void onCommentMoment(@NotNull Moment moment, int position) {
            // A moment with no comments gets the inline comment box; one that already has comments
            // opens the detail screen, whose result flows back through onActivityResult.
            if (moment.comment_count <= 0) {
                self.commentInputView.setVisibility(View.VISIBLE);
                // The CommentListener captures this moment and position so that a later success
                // can bump the right row's count.
                self.commentInputView.setView(context, moment.moment_id, CommentInputView.Model.COMMENT_TO_MOMENT, new CommentListener(moment, position));
                self.commentInputView.commentToMoment(context, moment.moment_id);
            } else {// 否则，跳去评论列表页
                goMomentDetailPosition = position;
                gotoMomentDetailActivity(moment);
            }
        }
    };

    private MomentTagsView.OnClickViewListener onClickTagListener = new MomentTagsView.OnClickViewListener() {
        @Override
        public void onClickTag(@NotNull MomentTag momentTag) {
            // tagId is updated before reloading page 1, so late responses for the previously
            // selected tag are ignored in getMoments.
            tagId = momentTag.getId();
            Logger.i(TAG, "OnClickViewListener -> onClickTag :: tagId = " + tagId);
            getMoments(true, 1, tagId);
        }
    };

    /**
     * Holds the moment and row position captured when the comment box was opened, so a later
     * success updates that row.
     */
    private class CommentListener implements CommentInputView.OnClickViewListener {
        public Moment moment;
        public int position = -1;

        public CommentListener(Moment moment, int position) {
            this.moment = moment;
            this.position = position;
        }

        @Override
        public void onCommentSuccess(@NotNull MomentComment comment) {
            // The comment count is incremented locally instead of reloading, and only if the row
            // still holds the same moment.
            if (position < list.size()) {
                Moment oldMoment = list.get(position);
                if (oldMoment != null && oldMoment.moment_id != null
                        && oldMoment.moment_id.equals(moment.moment_id)) {
                    oldMoment.comment_count++;
                    momentNewAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Opens the detail screen for a result so onActivityResult can apply edits or a deletion;
     * callers set goMomentDetailPosition before calling this.
     */
    private void gotoMomentDetailActivity(Moment moment) {
        Intent intent = new Intent(MomentFragment.this.context, MomentDetailActivity.class);
        intent.putExtra("moment", moment);
        startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_MOMENT_DETAIL);
    }

    /**
     * 删除动态后，刷新本地动态列表
     */
    private void notifyListSetDelete(Moment moment, int position) {
        // Removes the row only when the given position still holds the deleted moment, so a stale
        // position leaves the list untouched.
        if (position < list.size()) {
            Moment oldMoment = list.get(position);
            if (oldMoment != null && oldMoment.moment_id != null
                    && oldMoment.moment_id.equals(moment.moment_id)) {
                list.remove(position);
                momentNewAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initView() {
        // Adds the empty-data view to the base layout with this bottom margin; checkEmptyData
        // later shows or hides it.
        int marginBottom = context.getResources().getDimensionPixelSize(R.dimen.mi_me_avatar_margin_bottom);
        addEmptyDataView(self.baseLayout, marginBottom);
        momentUnreadCount = new MomentUnreadCount();

        // 初始化
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        self.recyclerView.setLayoutManager(layoutManager);
        // The adapter is created here, after the layout manager, and shares the list fields.
        initXRecyclerView();

        //点击发动态
        self.imgCreatTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.count(context, "click_creat_moment", pageFrom);
                //判断是否有权限发动态
                creatMoment();
            }
        });

        // The top navigation bar is hidden on a member's moment page; this works only if
        // setTargetMemberId ran before the view was built.
        if (isMemberMoment) {
            self.layoutNavi.setVisibility(View.GONE);
        }

        // Touching the base layout hides the soft keyboard; returning false lets the touch
        // continue on to other handlers.
        self.baseLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.i(TAG, "initView :: onTouch ::");
                CommonUtils.hintSoftInput((Activity) context, null);
                return false;
            }
        });

        self.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay is attempted only when scrolling settles and only on Wi-Fi, using the
                // visible span measured in onScrolled.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //停止滑动，自动播放
                        if (NetworkUtil.isWifiConnected(context)) {
                            autoPlayVideo(recyclerView, visibleCount);
                        }
                        Logger.i(TAG, "onScrollStateChanged : visibleCount = " + visibleCount);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // This is one less than the number of visible rows; for example, positions 2 to 4
                // give 2.
                visibleCount = lastVisibleItem - firstVisibleItem;
                Logger.i(TAG, "firstVisibleItem = " + firstVisibleItem + " lastVisibleItem = " + lastVisibleItem + " visibleCount = " + visibleCount);
                //大于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    Logger.i(TAG, "对应的播放列表TAG = " + position + "TAG= " + GSYVideoManager.instance().getPlayTag());
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(MomentAdapter.TAG)
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        // Only a player started from this adapter (play tag equal to
                        // MomentAdapter.TAG) whose position lies outside the visible range is
                        // released, and not while it is full screen, where the callback returns
                        // and leaves it playing.
                        if (GSYVideoManager.isFullState(getActivity())) {
                            return;
                        }
                        GSYVideoManager.releaseAllVideos();
                    }
                }
            }
        });
    }

    private void initXRecyclerView() {
        momentNewAdapter = new MomentAdapter(getActivity(), list, momentTagList, onClickViewListener, onClickTagListener);
        self.recyclerView.setAdapter(momentNewAdapter);
        self.recyclerView.setPullRefreshEnabled(true);
        self.recyclerView.setLoadingMoreEnabled(true);
        self.recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        self.recyclerView.setRefreshProgressStyle(0);
        self.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 for the current tag without the overlay and stops
                // any playing video, since the rows are about to be replaced.
                getMoments(false, 1, tagId);
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the page counter, which a successful response has already
                // advanced; after a failure the same page is requested again.
                getMoments(false, page, tagId);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i(TAG, "onPause ::");
        // Video playback is paused and released, and the banner stops cycling while the fragment
        // is paused; onResume turns banner cycling back on.
        GSYVideoManager.onPause();
        GSYVideoManager.releaseAllVideos();
        if (momentNewAdapter != null) {
            momentNewAdapter.setAutoPlayBanner(false);
        }
    }

    private void getDataFromService(boolean isLoading) {
        Logger.i(TAG, "getDataFromService :: showLoading = " + isLoading);
        // isLoading controls only the overlay; which requests run depends on isMemberMoment.
        if (isLoading) {
            self.loading.show();
        }
        // The home feed loads the banner first and reaches the moments through getMomentTags; a
        // member page skips both the banner and the tags.
        if (!isMemberMoment) {
            getMomentBanner();// banner + tags + moments
        } else {
            getMoments(true, 1, tagId);// member -> moments
        }
    }

    private void getMomentBanner() {
        Logger.i(TAG, "getMomentBanner ::");
        MiApi.getInstance().getMomentBanner().enqueue(new Callback<List<BannerModel>>() {
            @Override
            public void onResponse(Call<List<BannerModel>> call, Response<List<BannerModel>> response) {
                // Once the fragment's context is gone the callback does nothing, which also stops
                // the chain before the tags and moments requests.
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        bannerModelList.clear();
                        // On success the banner list is replaced in place and handed to the
                        // adapter; on an error response the previous banners stay.
                        bannerModelList.addAll(response.body());
                        if (momentNewAdapter != null) {
                            momentNewAdapter.setBannerView(bannerModelList);
                        }
                    } else {
                        Logger.i(TAG, "getMomentBanner :: onResponse :: error body = " + MiApi.getErrorText(context, response));
                    }
                    // The next step runs on success and on error responses alike.
                    getMomentTags();//tabs data
                }
            }

            @Override
            public void onFailure(Call<List<BannerModel>> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    Logger.i(TAG, "getMomentBanner :: onFailure :: message = " + t.getMessage());
                    // A network failure also continues to the tags request, so the moment list
                    // still loads.
                    getMomentTags();//tabs data
                }
            }
        });
    }

    private void getMomentTags() {
        Logger.i(TAG, "getMomentTags ::");
        MiApi.getInstance().getMomentTags().enqueue(new Callback<List<MomentTag>>() {
            @Override
            public void onResponse(Call<List<MomentTag>> call, Response<List<MomentTag>> response) {
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        momentTagList.clear();
                        // Tags are replaced in place; the adapter shows them on the notify that
                        // follows the moments response.
                        momentTagList.addAll(response.body());
                    } else {
                        Logger.i(TAG, "getMomentTags :: onResponse :: error body = " + MiApi.getErrorText(context, response));
                    }
                    // Moments page 1 is requested with the overlay whether or not the tags loaded.
                    getMoments(true, 1, tagId);//list/member moments data
                }
            }

            @Override
            public void onFailure(Call<List<MomentTag>> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    Logger.i(TAG, "getMomentTags :: onFailure :: message = " + t.getMessage());
                    getMoments(true, 1, tagId);//list/member moments data
                }
            }
        });
    }

    private void getMoments(boolean showLoading, final int requestPage, final int requestTagId) {
        // Requests are skipped when the context is gone or the view was never inflated.
        if (AppUtils.contextExist(context) && self != null) {
            Logger.i(TAG, "getMoments :: request tag id = " + requestTagId + "curr tag id = " + tagId + ", isMemberMoment = " + isMemberMoment);
            // page is set before the request so the response handler can tell whether this is a
            // first page.
            page = requestPage;
            String lastMomentId = "0";//第一页的moment id是0
            // From page 2 on, the last loaded moment_id is the cursor, for example "57" when the
            // last row has id 57, and an empty list falls back to the first-page cursor;
            // Integer.valueOf parses it, so ids must be numeric.
            if (page > 1) {//第二页开始
                if (list.size() > 0) {
                    lastMomentId = list.get(list.size() - 1).moment_id;
                } else {
                    lastMomentId = "0";
                }
            }
            if (showLoading) {
                self.loading.show();
            } else {
                self.loading.hide();
            }
            // Member pages have no tag filter, so their responses go straight to the handlers;
            // home responses are dropped if the tag changed while the request was in flight, for
            // example a tag 3 request returning after tag 5 was chosen.
            if (isMemberMoment) {
                MiApi.getInstance().getMemberMoments(targetId, Integer.valueOf(lastMomentId)).enqueue(new Callback<List<Moment>>() {
                    @Override
                    public void onResponse(Call<List<Moment>> call, Response<List<Moment>> response) {
                        doMomentsResponseResult(response);
                    }

                    @Override
                    public void onFailure(Call<List<Moment>> call, Throwable t) {
                        doMomentsFailureResult(t);
                    }
                });
            } else {
                MiApi.getInstance().getMoments(Integer.valueOf(lastMomentId), requestTagId).enqueue(new Callback<List<Moment>>() {
                    @Override
                    public void onResponse(Call<List<Moment>> call, Response<List<Moment>> response) {
                        Logger.i(TAG, "getMemberMoments :: onResponse :: request tag id = " + requestTagId + ", curr tag id = " + tagId);
                        if (requestTagId == tagId) {// 只处理当前标签的请求结果
                            doMomentsResponseResult(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Moment>> call, Throwable t) {
                        Logger.i(TAG, "getMemberMoments :: onFailure :: request tag id = " + requestTagId + ", curr tag id = " + tagId);
                        if (requestTagId == tagId) {// 只处理当前标签的请求结果
                            doMomentsFailureResult(t);
                        }
                    }
                });
            }
        }
    }

    private void doMomentsResponseResult(Response<List<Moment>> response) {
        if (AppUtils.contextExist(context)) {
            // The overlay, load-more footer and refresh header are all stopped before the result
            // is examined, for success and error alike.
            refreshLoadingWithRequestEnd();
            if (response.isSuccessful()) {
                // A first page replaces the list and resets the unread count; later pages append.
                if (page == 1) {
                    list.clear();

                    momentUnreadCount.count = 0;
                    // The zeroed unread count is posted unless the "moment_first" preference is
                    // true, in which case the flag is only set to false and nothing is posted.
                    if (!PrefUtils.getBoolean(context, "moment_first")) {
                        AppBus.getInstance().post(momentUnreadCount);//刷新状态红点
                    } else {
                        PrefUtils.putBoolean(context, "moment_first", false);
                    }

                    // When tagId is 0, the value creatMomentRefresh sets, the adapter's tag
                    // selection is reset with resetMomentTagDefault(0).
                    if (tagId == 0) {
                        momentNewAdapter.resetMomentTagDefault(0);
                    }
                }
                // An empty page leaves the list unchanged but still advances page below.
                list.addAll(response.body());
                Logger.i(TAG, "doMomentsResponseResult :: list size = " + list.size());
                if (list.size() != 0) {
                    // The first row's id is stored under "moment_id" after every successful load,
                    // first page or not.
                    PrefUtils.putString(context, "moment_id", list.get(0).moment_id);
                }
                page++;
            } else {
                // Error responses leave both the list and page unchanged.
                MiApi.makeErrorText(context, response);
            }
            // The empty view is re-evaluated after every response, and then the rows are redrawn.
            checkEmptyData(null);
            momentNewAdapter.notifyDataSetChanged();
        }
    }

    private void doMomentsFailureResult(Throwable t) {
        if (AppUtils.contextExist(context)) {
            refreshLoadingWithRequestEnd();
            // A failed request shows a long toast built from the throwable with a default text,
            // and the same text is passed to the empty view.
            String exception = MiApi.getExceptionText(context, "请求失败", t);
            Toast toast = Toast.makeText(context, exception, Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
            checkEmptyData(exception);
            momentNewAdapter.notifyDataSetChanged();
        }
    }

    //刷新停止
    private void refreshLoadingWithRequestEnd() {
        // Ends all three loading indicators, since the result handlers do not track which one
        // started the request.
        self.loading.hide();
        self.recyclerView.loadMoreComplete();
        self.recyclerView.refreshComplete();
    }

    //空白页show or hide
    private void checkEmptyData(String exception) {
        // The empty view shows only when banners, tags and moments are all empty, so a failed
        // moments load with banners present keeps the list visible; exception is null for normal
        // responses.
        showEmptyDataView((bannerModelList.size() == 0 && momentTagList.size() == 0 && list.size() == 0), exception);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume ::");
        // The current member is reloaded on each resume, so creatMoment checks the latest
        // permissions.
        currentMember = CurrentMember.mine(context);
        GSYVideoManager.onResume();
        if (momentNewAdapter != null) {
            momentNewAdapter.setAutoPlayBanner(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        AppBus.getInstance().unregister(MomentFragment.this);//解除订阅
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregistrar is null if onCreateView never ran.
        if (unregistrar != null) {//解除注册
            unregistrar.unregister();
        }
    }

    @Subscribe
    public void creatMomentRefresh(String str) {
        // Any String posted on AppBus arrives here; only "creatMoment" triggers a reload of page 1
        // with the overlay.
        if ("creatMoment".equals(str)) {
            tagId = 0;//发表动态后，tab置为全部
            getMoments(true, 1, tagId);
        }
    }

    /**
     * 检查权限
     */
    private void creatMoment() {
        // Outcomes: missing permission data or both flags true opens the picker popup; the
        // condition met but the moments flag false shows a revoked toast; the condition not met
        // shows a toast and opens video certification.
        if (currentMember.permission == null) {
            showPopupWindow(self.imgCreatTeam);
        } else if (currentMember.permission.getMoments_condition() && currentMember.permission.getMoments()) {
            showPopupWindow(self.imgCreatTeam);
        } else if (!currentMember.permission.getMoments() && currentMember.permission.getMoments_condition()) {
            Toast toast = Toast.makeText(context, "你已被取消权限", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else if (!currentMember.permission.getMoments_condition()) {
            Toast toast = Toast.makeText(context, "视频认证用户才可以发动态", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            Intent intent = new Intent(context, VideoCertificationActivity.class);
            context.startActivity(intent);

        }
    }

    /**
     * 查看其他会员的动态信息
     */
    public void setTargetMemberId(String targetMemberId, String pageFrom) {
        // Must be called before the view is built, because isMemberMoment decides at creation
        // which load path runs and whether the nav bar is hidden, and pageFrom is the page name
        // logged in onCreateView.
        this.targetId = targetMemberId;
        this.isMemberMoment = true;
        this.pageFrom = pageFrom;
    }

    //发动态气泡show
    public void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.daltavia_view_creat_moment, null, false);
        // The popup is created on first use and reused afterwards, at 38% of the screen width
        // (1080 px gives 410), focusable and closed by an outside touch.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView,
                    PrefUtils.getScreenWidth(context) * 38 / 100, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mi_bg_tab_press_color)));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
        }
        popupWindow.showAsDropDown(view, 0, 5);
        // The activity window is dimmed to 0.8 alpha while the popup shows; the dismiss listener
        // restores full opacity through the same attributes object.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.8f;
        getActivity().getWindow().setAttributes(lp);
        contentView.findViewById(R.id.layout_camera).setOnClickListener(this);
        contentView.findViewById(R.id.layout_photos).setOnClickListener(this);
        contentView.findViewById(com.gxmilian.ddhl.R.id.layout_more).setOnClickListener(this);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//设置动态气泡消失时的监听
            @Override
            public void onDismiss() {
                lp.alpha = 1f;//窗口恢复不透明
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        //选择跳转页面
        Intent intent = new Intent(context, CreatMomentsActivity.class);
        // Each menu entry opens the create screen with a type extra of camera, photo or more; any
        // other view id opens it without one, and the popup is closed afterwards.
        switch (v.getId()) {
            case R.id.layout_camera:
                intent.putExtra("type", "camera");
                break;
            case R.id.layout_photos:
                intent.putExtra("type", "photo");
                break;
            case com.gxmilian.ddhl.R.id.layout_more:
                intent.putExtra("type", "more");
                break;
            default:
                break;
        }
        startActivity(intent);
        //消失
        popupWindow.dismiss();
    }

    /**
     * 自动播放
     *
     * @param visibleCount 当前可视项
     */
    private void autoPlayVideo(RecyclerView recyclerView, int visibleCount) {
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        // Walks the attached child views (not adapter positions) from index 0 up to, but not
        // including, visibleCount, looking for rows that hold a player.
        for (int i = 0; i < visibleCount; i++) {
            if (mLayoutManager != null && mLayoutManager.getChildAt(i) != null
                    && mLayoutManager.getChildAt(i).findViewById(com.gxmilian.ddhl.R.id.detail_player) != null) {

                final SamePleCoverVideo homeGSYVideoPlayer = (SamePleCoverVideo) mLayoutManager.getChildAt(i)
                        .findViewById(com.gxmilian.ddhl.R.id.detail_player);
                Rect rect = new Rect();
                homeGSYVideoPlayer.getLocalVisibleRect(rect);
                int videoheight = homeGSYVideoPlayer.getHeight();
                // 播放器完整可见
                if (rect.top == 0 && rect.bottom == videoheight) {
                    // 只有未开始（0）或出错（7）状态才重新播放
                    if (homeGSYVideoPlayer.getCurrentState() == 0 ||
                            homeGSYVideoPlayer.getCurrentState() == 7) {
                        // Other videos are released first; then, after 150 ms, the start button is
                        // clicked with mute set both globally and on the current player manager.
                        GSYVideoManager.releaseAllVideos();
                        if (handler == null) {
                            return;
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GSYVideoManager.instance().setNeedMute(true);
                                homeGSYVideoPlayer.getStartButton().performClick();
                                if (GSYVideoManager.instance().getCurPlayerManager() != null){
                                    GSYVideoManager.instance().getCurPlayerManager().setNeedMute(true);
                                }
                                Logger.i(TAG, "after :  " + GSYVideoManager.instance().isNeedMute());
                            }
                        }, 150);
                    }
                    // The first fully visible player ends the search whether or not it was
                    // started, so players further down are never considered.
                    return;
                }
            }
        }
        // When no fully visible player is found, every video is released; with visibleCount 0 the
        // loop does not run and this line is reached directly.
        GSYVideoManager.releaseAllVideos();
    }
}
