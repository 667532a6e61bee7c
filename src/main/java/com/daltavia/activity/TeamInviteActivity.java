/*
 * Shows a paged, pull-to-refresh list of members who can be invited to the team whose id comes in
 * the "team_id" intent extra, and sends an invite when a row's invite control is tapped. A two-way
 * sex radio group filters the list. onCreate binds the layout, registers on the app event bus and
 * calls initView, which wires the list, adapter and radio group and then loads page 1.
 * apiGetConversations fetches one page through MiApi asynchronously and merges it into memberList,
 * which the adapter shares. currPage and currSex are shared with the listeners to decide what each
 * load asks for.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.otto.Subscribe;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.ABPostModel;
import com.daltavia.model.TeamRequest;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.TopNotificationQueueView;
import com.daltavia.view.adapter.FriendsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamInviteBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @class
 * @abstract 团队邀请好友
 */
public class TeamInviteActivity extends Activity {
    /**
     * Generated binding for activity_team_invite, assigned in onCreate before any listener or
     * callback reads it.
     */
    private ActivityTeamInviteBinding self;

    private final String TAG = TeamInviteActivity.class.getSimpleName();
    /**
     * Page the next load-more asks for; set to the requested page when a request starts, and to
     * page + 1 after a successful response.
     */
    private int currPage = 1;
    /**
     * The same list instance is handed to FriendsAdapter, so it is mutated in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<V2Member> memberList = new ArrayList<>();
    private FriendsAdapter adapter;
    /**
     * Sex value sent to the API: 1 when rb_female is checked, 0 otherwise; starts at 1.
     */
    private int currSex = 1;
    private Context context;
    private CurrentMember currentMember;
    /**
     * Defaults to 0 when the intent carries no "team_id" extra.
     */
    private int teamId;
    /**
     * Passed back into AppBus.receiveTopNotificationMessage, whose return value is kept for the
     * next message.
     */
    private TopNotificationQueueView topNotificationQueueView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(
                this, R.layout.activity_team_invite);
        context = this;
        // Pairs with the unregister in onDestroy, so the bus stops delivering once the activity is
        // destroyed.
        AppBus.getInstance().register(this);

        // When this is null, neither list loading nor inviting sends any request.
        currentMember = CurrentMember.mine(context);
        teamId = getIntent().getIntExtra("team_id", 0);
        Logger.i(TAG, "onCreate :: teamId = " + teamId);

        // Runs after teamId and currentMember are set, because it triggers the first page request,
        // which uses both.
        initView();

        StatUtil.viewPage(this, "page_team_invite");
    }

    @Subscribe
    public void receiveAppBusMessage(ABPostModel abPostModel) {
        Logger.i(TAG, "receiveAppBusMessage :: self = " + self + ", abPostModel = " + abPostModel);
        if (self != null && abPostModel != null) {
            Activity activity = AppUtils.getTopActivity(this);
            // Only shows the notification while this activity is the top one, so an instance lying
            // lower in the back stack stays silent.
            if (activity instanceof TeamInviteActivity) {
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

    private void initView() {
        /**
         * 退出当前界面
         */
        self.leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        adapter = new FriendsAdapter(context, memberList, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        self.recyclerView.setLayoutManager(layoutManager);

        self.recyclerView.setPullRefreshEnabled(true);
        self.recyclerView.setLoadingMoreEnabled(true);
        self.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 of the current sex without the loading overlay;
                // the XRecyclerView header shows progress instead.
                apiGetConversations(false, currSex, 1);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for currPage; for example, after page 2 succeeded, currPage is 3.
                apiGetConversations(false, currSex, currPage);
            }
        });
        self.recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        self.recyclerView.setRefreshProgressStyle(0);
        self.recyclerView.setAdapter(adapter);

        adapter.setListener(new FriendsAdapter.clickInviteListener() {
            @Override
            public void clickInvite(V2Member m) {
                apiInviteFriends(m);
                StatUtil.count(context, "click_invite_friends", "page_team_invite");
            }

            // Row taps do nothing here; only the invite control sends a request.
            @Override
            public void clickItem(V2Member m) {
            }
        });

        self.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                currSex = (checkedId == R.id.rb_female) ? 1 : 0;
                apiGetConversations(true, currSex, 1);
                // The list stays empty from here until the page 1 response for the new sex arrives
                // and fills it.
                memberList.clear();
                adapter.notifyDataSetChanged();
            }
        });
        apiGetConversations(true, currSex, 1);
    }

    /**
     * Requests one page of invitable members for teamId and sex; showLoading controls only the
     * overlay. currPage is updated even when currentMember is null and no request is sent.
     */
    private void apiGetConversations(final boolean showLoading, final int sex, final int page) {
        Logger.i(TAG, "apiGetConversations :: sex = " + sex + ", page = " + page);
        currPage = page;
        if (currentMember != null) {
            if (showLoading) self.loading.show();
            Logger.i(TAG, "apiGetConversations :: teamId = " + teamId + ", me id = " + currentMember.id + ", sex = " + sex + ", page = " + page);
            MiApi.getInstance().getTeamInviteFriends(teamId, currentMember.id, sex, page).enqueue(new Callback<List<V2Member>>() {
                @Override
                public void onResponse(Call<List<V2Member>> call, Response<List<V2Member>> response) {
                    // The overlay and both list loading states are ended on every response,
                    // whichever of refresh or load-more started the request.
                    refreshLoadingWithRequestEnd();
                    Logger.i(TAG, "apiGetConversations -> onResponse :: currSex = " + currSex + ", sex = " + sex);
                    // UI updates and error text are skipped once the context no longer exists.
                    if (AppUtils.contextExist(context)) {
                        // ignore responses for a sex tab that is no longer selected
                        if (sex == currSex) {
                            if (response.isSuccessful()) {
                                // Page 1 replaces the list and later pages append; for example,
                                // page 3 adds its members after those of pages 1 and 2.
                                if (page == 1) memberList.clear();
                                if (response.body() != null) memberList.addAll(response.body());
                                adapter.notifyDataSetChanged();
                                // Advances even when the body is null, so the next load-more moves
                                // past this page.
                                currPage = page + 1;
                            } else {
                                MiApi.makeErrorText(context, response);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<V2Member>> call, Throwable t) {
                    // On failure the list is unchanged and currPage keeps the failed page, so the
                    // next load-more retries it.
                    refreshLoadingWithRequestEnd();
                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                }
            });
        }
    }

    /**
     * Hides the overlay and ends both list loading states, whichever one is active.
     */
    private void refreshLoadingWithRequestEnd() {
        self.loading.hide();
        self.recyclerView.loadMoreComplete();
        self.recyclerView.refreshComplete();
    }

    /**
     * Sends one invite for target to teamId from the current member; target is read before the
     * request, so it must be non-null.
     */
    private void apiInviteFriends(V2Member target) {
        if (currentMember != null) {
            self.loading.show();
            Logger.i(TAG, "apiInviteFriends :: teamId = " + teamId + ", me id = " + currentMember.id + ", target id = " + target.id);
            MiApi.getInstance().inviteFriend(teamId, currentMember.id, target.id).enqueue(new Callback<TeamRequest>() {
                @Override
                public void onResponse(Call<TeamRequest> call, Response<TeamRequest> response) {
                    self.loading.hide();
                    if (AppUtils.contextExist(context)) {
                        if (response.isSuccessful()) {
                            TeamRequest teamRequest = response.body();
                            // The toast appears only when the body's status equals the literal
                            // "waitting"; a successful response with any other status shows
                            // nothing.
                            if (teamRequest != null && "waitting".equals(teamRequest.status)) {
                                Toast toast = Toast.makeText(context, "邀请成功", Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                        } else {
                            // Non-successful HTTP responses are reported through
                            // MiApi.makeErrorText.
                            MiApi.makeErrorText(context, response);
                        }
                    }
                }

                @Override
                public void onFailure(Call<TeamRequest> call, Throwable t) {
                    self.loading.hide();
                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends bus delivery to this instance, including receiveAppBusMessage.
        AppBus.getInstance().unregister(this);
    }
}
