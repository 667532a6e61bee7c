/*
 * Shows a paged list of gift givers for the member whose id arrives in the "memberId" intent
 * extra, with a header for the entry flagged as guardian. onCreate sets up the title bar and
 * requests page 1, and every successful response goes through initAdapter, which rebuilds the list
 * on page 1 and appends on later pages. The first successful response also builds the adapter and
 * attaches the refresh and load-more listeners. The page counter is shared: refresh and the retry
 * tap reset it, load-more advances it, and the async callbacks read it. Between onCreate and
 * onDestroy the activity is registered on the app bus for top notifications.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.squareup.otto.Subscribe;
import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.ABPostModel;
import com.daltavia.model.GuradianGift;
import com.daltavia.model.Member;
import com.daltavia.model.live.Gift;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.GuradianIntroduceDialog;
import com.daltavia.view.TopNotificationQueueView;
import com.daltavia.view.adapter.GiftGivingAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityGiftGivingBinding;
import me.daltavia.databinding.DaltaviaViewLoadMoreBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own pull-refresh and push-load-more listener; only onRefresh and onLoadMore do
 * anything, and the distance and enable callbacks are empty.
 */
public class GiftGivingDetailActivity extends Activity implements SuperSwipeRefreshLayout.OnPushLoadMoreListener,
        SuperSwipeRefreshLayout.OnPullRefreshListener {

    private final String TAG = GiftGivingDetailActivity.class.getSimpleName();

    private Context context;
    private DaltaviaActivityGiftGivingBinding self;
    private String memberId;
    /**
     * The adapter is built over this same instance, so rows are changed in place and the field is
     * never reassigned.
     */
    private List<GuradianGift> list = new ArrayList<>();
    private GiftGivingAdapter adapter;
    /**
     * Only overwritten when a page-1 response contains a guardian entry, so it can still hold the
     * value from an earlier load.
     */
    private GuradianGift guradianGift;
    /**
     * Reused buffers for the header's two icon rows; they are created in initData, so
     * refreshGuradView depends on initData having run first.
     */
    private ArrayList<Gift> leftGift;
    private ArrayList<Gift> rightGift;

    /**
     * 1-based page sent to getGiftList; page 1 means a full reload that clears the list.
     */
    private int page = 1;
    private TopNotificationQueueView topNotificationQueueView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.daltavia_activity_gift_giving);
        context = this;
        // Paired with the unregister in onDestroy; receiveAppBusMessage only gets messages while
        // registered.
        AppBus.getInstance().register(this);
        memberId = getIntent().getStringExtra("memberId");
        // Without a member id nothing is set up or requested: the title bar stays unconfigured and
        // no list is loaded.
        if (!TextUtils.isEmpty(memberId)) {
            initData();
            apiGetReceiveGifts();
        }
        StatUtil.viewPage(context, "page_gift_list");
    }

    /**
     * Shows a bus message only when this activity is on top, so a background instance does not
     * draw over another screen; the returned view is kept and passed back in on the next message.
     */
    @Subscribe
    public void receiveAppBusMessage(ABPostModel abPostModel) {
        Logger.i(TAG, "receiveAppBusMessage :: self = " + self + ", abPostModel = " + abPostModel);
        if (self != null && abPostModel != null) {
            Activity activity = AppUtils.getTopActivity(this);
            if (activity instanceof GiftGivingDetailActivity) {
                topNotificationQueueView = AppBus.receiveTopNotificationMessage(this, abPostModel, topNotificationQueueView, self.baseLayout);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void apiGetReceiveGifts() {
        // The full-screen loader is only for page 1; later pages show the refresh layout's footer
        // spinner instead.
        if (page == 1) {
            self.daltaviaGivingLoading.show();
        }
        // Captures the page this call is for, so the failure callback can tell whether the shared
        // counter moved, for example through a refresh resetting it to 1, before rolling it back.
        final int requestedPage = page;
        MiApi.getInstance().getGiftList(memberId, page).enqueue(new Callback<List<GuradianGift>>() {
            @Override
            public void onResponse(Call<List<GuradianGift>> call, Response<List<GuradianGift>> response) {
                self.daltaviaGivingLoading.hide();
                self.daltaviaGivingRefreshView.setLoadMore(false);
                self.daltaviaGivingRefreshView.setRefreshing(false);
                // On an unsuccessful response the existing rows stay; showFailView only swaps in
                // the error text when there are none.
                if (response.isSuccessful()) {
                    self.daltaviaGivingRefreshView.setVisibility(View.VISIBLE);
                    self.daltaviaGivingTextFail.setVisibility(View.GONE);
                    initAdapter(response);
                } else {
                    showFailView();
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<GuradianGift>> call, Throwable t) {
                // Example: load-more moves page from 2 to 3 and the call fails, so page returns to
                // 2. If a refresh had reset page to 1 meanwhile, page differs from requestedPage
                // and nothing is undone. Page 1 is never decremented.
                if (page == requestedPage && page > 1) {
                    page--;
                }
                self.daltaviaGivingLoading.hide();
                self.daltaviaGivingRefreshView.setLoadMore(false);
                self.daltaviaGivingRefreshView.setRefreshing(false);
                showFailView();
                MiApi.makeExceptionText(context, "请求失败：", t);
            }
        });
    }

    /**
     * On page 1, each guardian entry is stored for the header and is also placed at the front of
     * the list only when its gifts list is non-null with fewer than 6 items. All other entries
     * keep response order.
     */
    private void initAdapter(Response<List<GuradianGift>> response) {
        if (page == 1) {
            list.clear();
            if (response.body() != null && response.body().size() > 0) {

                for (int i = 0; i < response.body().size(); i++) {
                    GuradianGift gift = response.body().get(i);
                    if (gift.guardian) {
                        guradianGift = response.body().get(i);
                        if (gift.gifts != null && gift.gifts.size() < 6) {
                            list.add(0, response.body().get(i));
                        }
                    } else {
                        list.add(response.body().get(i));
                    }

                }
                // The header is filled once, after the loop, with the last guardian entry seen, or
                // with the earlier one if this page had none.
                refreshGuradView(guradianGift);
            } else {
                // An empty or null first page shows the no-guardian layout; the list was already
                // cleared above.
                self.guradianView.layoutNoGuradian.setVisibility(View.VISIBLE);
                self.guradianView.layoutGuradian.setVisibility(View.GONE);
            }
        } else {
            // Later pages are appended as they arrive, with no guardian filtering.
            list.addAll(response.body());
        }

        // The adapter, footer and listeners are set up only on the first successful response.
        // After that, the shared list has already been changed in place, so a dataset notification
        // is enough.
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            self.daltaviaGivingRecyclerView.setLayoutManager(layoutManager);
            adapter = new GiftGivingAdapter(this, list, new GiftGivingAdapter.clickListener() {
                @Override
                public void onClick(Member member) {
                    StatUtil.count(context, "click_member_info", "page_gift_list");
                    CommonUtils.gotoMemberDetail(context, member.member_id, "page_gift_list");
                }
            });
            self.daltaviaGivingRecyclerView.setAdapter(adapter);

            // Footer spinner shown by the refresh layout during a load-more; it is inflated with a
            // null parent and then handed to the layout.
            DaltaviaViewLoadMoreBinding footBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.daltavia_view_load_more, null, false);
            footBinding.loading.show();
            self.daltaviaGivingRefreshView.setFooterView(footBinding.getRoot());
            // Because these are attached here, onRefresh and onLoadMore cannot fire before the
            // first successful response.
            self.daltaviaGivingRefreshView.setOnPushLoadMoreListener(this);
            self.daltaviaGivingRefreshView.setOnPullRefreshListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The error text appears only when no rows are loaded, so a failed refresh or load-more leaves
     * the current list visible. Tapping the error text reloads from page 1.
     */
    private void showFailView() {
        if (list == null || list.size() <= 0) {
            self.daltaviaGivingTextFail.setVisibility(View.VISIBLE);
            self.daltaviaGivingRefreshView.setVisibility(View.GONE);
            self.daltaviaGivingTextFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    page = 1;
                    apiGetReceiveGifts();
                }
            });
        }
    }

    private void initData() {

        leftGift = new ArrayList<>();
        rightGift = new ArrayList<>();

        self.daltaviaGivingLoading.hide();

        self.titleBar.root.setBackgroundColor(ContextCompat.getColor(this, R.color.mi_bg_white_color));
        self.titleBar.leftImage.setVisibility(View.VISIBLE);
        self.titleBar.title.setText("15天礼物赠送榜");
        self.titleBar.rightImage.setVisibility(View.VISIBLE);
        self.titleBar.rightImage.setImageResource(R.drawable.daltavia_icon_guradian_gift8);
        // The right title icon opens the guardian introduction dialog and counts the click.
        self.titleBar.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuradianIntroduceDialog dialog = new GuradianIntroduceDialog(context);
                dialog.show();
                StatUtil.count(context, "click_guard_info", "page_gift_list");
            }
        });
        self.titleBar.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void refreshGuradView(GuradianGift guradianGift) {
        // A null entry, or one not flagged as guardian, falls back to the no-guardian layout.
        if (guradianGift != null && guradianGift.guardian) {
            self.guradianView.layoutNoGuradian.setVisibility(View.GONE);
            self.guradianView.layoutGuradian.setVisibility(View.VISIBLE);
            // Gift icons are filled only when there are at least 6 gifts. The first 3 go to the
            // left view and items 3–5 go to the right view. With 8 gifts, for example, indexes 0–2
            // go left, 3–5 go right, and 6–7 are dropped. Under 6 gifts, the icon views keep
            // whatever they held before. A null gifts list is treated the same as under 6 gifts.
            if (guradianGift.gifts != null && guradianGift.gifts.size() >= 6) {
                leftGift.clear();
                for (int k = 0; k < (guradianGift.gifts.size() > 3 ? 3 : guradianGift.gifts.size()); k++) {
                    leftGift.add(guradianGift.gifts.get(k));
                }
                if (guradianGift.gifts.size() > 3) {
                    rightGift.clear();
                    for (int k = 3; k < (guradianGift.gifts.size() > 6 ? 6 : guradianGift.gifts.size()); k++) {
                        rightGift.add(guradianGift.gifts.get(k));
                    }
                }

                self.guradianView.guradianView1.addGuardGiftItem(leftGift);
                self.guradianView.guradianView2.addGuardGiftItem(rightGift);
            }
            // Count and nickname are rewritten on every fill; an empty nickname is set as empty
            // text so the previous name does not remain.
            self.guradianView.textGiftCount.setText("赠送" + guradianGift.rose_count + "支");
            if (guradianGift.member != null) {
                self.guradianView.textNickname.setText(!TextUtils.isEmpty(guradianGift.member.nickname) ? guradianGift.member.nickname : "");
                ImageDownloader.getInstance().loadCirCle(context, self.guradianView.imageAvatar, guradianGift.member.avatar_url, R.drawable.mi_img_avatar_default);
                // The listener captures the effectively final parameter, so it opens the member
                // who was shown when this header was filled.
                self.guradianView.imageAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatUtil.count(context, "click_member_info", "page_gift_list");
                        CommonUtils.gotoMemberDetail(context, guradianGift.member.member_id, "page_gift_list");
                    }
                });

            }

            // Both angel badges follow the same guardian_angel flag.
            self.guradianView.imageGuardianAngel.setVisibility(guradianGift.guardian_angel ? View.VISIBLE : View.GONE);
            self.guradianView.imageGuardianAngel2.setVisibility(guradianGift.guardian_angel ? View.VISIBLE : View.GONE);
        } else {
            self.guradianView.layoutNoGuradian.setVisibility(View.VISIBLE);
            self.guradianView.layoutGuradian.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes initAdapter clear and rebuild the list and the header.
        page = 1;
        apiGetReceiveGifts();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and rolled back if the request fails, so a
        // failed load-more retries that page on the next attempt.
        page++;
        apiGetReceiveGifts();
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so the bus stops delivering to this destroyed
        // activity.
        AppBus.getInstance().unregister(this);
    }
}
