/*
 * Shows a dialog that lists a chat room's guests and loads them page by page. setList takes the
 * first batch of chat-room members and saves the enter time of the last one as a paging cursor. It
 * then sends their account IDs to apiGetMembers, which adds the returned Member profiles to the
 * shared members list the adapter draws. Pushing up to load more posts onlineMembersRunnable,
 * which asks the chat room service for the next 10 guests after the cursor and sends them down the
 * same path. When nothing has been shown yet and a request fails, the list is swapped for an empty
 * view that retries when tapped.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.elvavik.network.MiApi;
import com.daltavia.model.Member;
import com.daltavia.model.live.Room;
import com.daltavia.view.adapter.DialogRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaLiveDialogListViewBinding;
import me.daltavia.databinding.DaltaviaViewLoadMoreBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 弹出层，列表类
 */
public class LiveAudienceListDialog extends AlertDialog implements View.OnClickListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, SuperSwipeRefreshLayout.OnPullRefreshListener {
    /**
     * The adapter is built on this same list, so adding to it and then calling
     * notifyDataSetChanged is how new rows appear; nothing here removes entries.
     */
    private List<Member> members = new ArrayList<>();
    private DaltaviaLiveDialogListViewBinding listBinding;
    /**
     * Bound to the main looper, so onlineMembersRunnable is started from the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Room room;
    private DialogType type;
    private DialogRecyclerAdapter adapter;
    /**
     * Paging cursor: the enter time of the last member loaded. It is set in setList and after each
     * non-empty page, and passed to fetchRoomMembers so the next query continues after that
     * member.
     */
    private long enterTime = 0;
    private Runnable onlineMembersRunnable = new Runnable() {
        @Override
        public void run() {
            // A negative cursor is reset to 0 before it is used in the query.
            if (LiveAudienceListDialog.this.enterTime < 0) {
                LiveAudienceListDialog.this.enterTime = 0;
            }
            // Asks for at most 10 GUEST members, starting from the current cursor.
            NIMClient.getService(ChatRoomService.class).fetchRoomMembers(room.chat_room_id, MemberQueryType.GUEST, LiveAudienceListDialog.this.enterTime, 10).setCallback(new RequestCallback<List<ChatRoomMember>>() {

                @Override
                public void onSuccess(List<ChatRoomMember> param) {
                    if (param != null && param.size() != 0) {
                        // The last entry of the page becomes the new cursor; if it entered at time
                        // T, the next push asks for guests after T.
                        LiveAudienceListDialog.this.enterTime = param.get(param.size() - 1).getEnterTime();
                        List<String> memberIds = new ArrayList<>();
                        for (ChatRoomMember memberInfo : param) {
                            memberIds.add(memberInfo.getAccount());
                        }

                        apiGetMembers(memberIds);
                    } else {
                        // A null or empty page is taken as no more guests, and only the load-more
                        // spinner is stopped.
                        listBinding.daltaviaDialogListRefreshLayout.setLoadMore(false);
                    }
                }

                @Override
                public void onFailed(int code) {
                    // The cursor is not moved on failure, so the next push asks for the same page
                    // again.
                    listBinding.daltaviaDialogListRefreshLayout.setLoadMore(false);
                }

                @Override
                public void onException(Throwable exception) {
                    listBinding.daltaviaDialogListRefreshLayout.setLoadMore(false);
                }
            });
        }
    };

    /**
     * init only sets up views for LIST_MORE; a null type leaves the layout as inflated.
     */
    public enum DialogType {
        LIST_MORE,
    }

    public LiveAudienceListDialog(Context context, DialogType type, Room room) {
        super(context);
        this.type = type;
        this.room = room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding exists only after this runs, so setList must not be called before the dialog
        // is created.
        listBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_live_dialog_list_view, null, false);
        setContentView(listBinding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // Swaps the window's default background for a transparent one, so only the inflated
            // layout is drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        init();
    }

    private void init() {
        if (type != null) {
            switch (type) {
                case LIST_MORE:
                    // Hides the bottom button and its divider, lets the close view dismiss the
                    // dialog, and hides the loading indicator.
                    listBinding.daltaviaDialogListButtonDivider.setVisibility(View.GONE);
                    listBinding.daltaviaDialogListButton.setVisibility(View.GONE);
                    listBinding.daltaviaDialogListClose.setOnClickListener(this);
                    listBinding.daltaviaDailogListLoading.hide();
                    listBinding.daltaviaDialogListRefreshLayout.setOnPullRefreshListener(this);
                    break;
            }
        }
    }

    /**
     * 设置列表，标题、列表、适配器
     */
    public void setList(String txtTitle, List<ChatRoomMember> chatRoomMembers, DialogRecyclerAdapter.OperateAction operateAction) {
        listBinding.daltaviaDialogListTitle.setText(txtTitle);

        // With no members only the title is set: no adapter, footer or load-more listener is
        // installed, and the cursor stays 0.
        if (chatRoomMembers == null || chatRoomMembers.size() == 0) {
            return;
        }

        enterTime = chatRoomMembers.get(chatRoomMembers.size() - 1).getEnterTime();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listBinding.daltaviaDialogListRecycler.setLayoutManager(layoutManager);
        // The adapter shares the members field, so later additions from apiGetMembers show up in
        // it.
        adapter = new DialogRecyclerAdapter(getContext(), operateAction, members, null);
        listBinding.daltaviaDialogListRecycler.setAdapter(adapter);

        // Adds a spinning footer that appears while a push-to-load-more is running.
        DaltaviaViewLoadMoreBinding loadMoreBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_load_more, null, false);
        loadMoreBinding.loading.show();
        listBinding.daltaviaDialogListRefreshLayout.setFooterView(loadMoreBinding.getRoot());
        listBinding.daltaviaDialogListRefreshLayout.setOnPushLoadMoreListener(this);
        listBinding.daltaviaDialogListRefreshLayout.setOnPullRefreshListener(this);

        List<String> memberIds = new ArrayList<>();
        for (ChatRoomMember member : chatRoomMembers) {
            memberIds.add(member.getAccount());
        }

        apiGetMembers(memberIds);
    }

    /**
     * 根据用户ID抓取详细信息并刷新页面
     */
    private void apiGetMembers(final List<String> memberIds) {
        MiApi.getInstance().getMembers(memberIds).enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                // Every response first ends the load-more spinner, whatever its status.
                listBinding.daltaviaDialogListRefreshLayout.setLoadMore(false);
                // An unsuccessful response with nothing shown yet switches to the empty view and
                // arms tap-to-retry for the same IDs. If rows are already shown, an unsuccessful
                // response goes to the else branch instead.
                if (!response.isSuccessful() && (members == null || members.size() <= 0)) {
                    listBinding.daltaviaDialogListRefreshLayout.setVisibility(View.GONE);
                    listBinding.daltaviaDialogListEmpty.setVisibility(View.VISIBLE);
                    refresh(memberIds);
                } else {
                    List<Member> temp = response.body();
                    // The list is made visible again whenever there is anything to show, which
                    // also undoes an earlier switch to the empty view once a retry succeeds.
                    if (((temp != null && temp.size() > 0)
                            || (members != null && members.size() > 0))) {
                        listBinding.daltaviaDialogListEmpty.setVisibility(View.GONE);
                        listBinding.daltaviaDialogListRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    if (temp != null && temp.size() > 0) {
                        // New profiles are added to the end, so each page follows the ones before
                        // it.
                        members.addAll(temp);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                listBinding.daltaviaDialogListRefreshLayout.setLoadMore(false);
                // When rows are already shown, a network failure leaves them as they are, while
                // the cursor has already moved past this page.
                if (members == null || members.size() == 0) {
                    listBinding.daltaviaDialogListRefreshLayout.setVisibility(View.GONE);
                    listBinding.daltaviaDialogListEmpty.setVisibility(View.VISIBLE);
                    refresh(memberIds);
                }
            }
        });
    }

    /**
     * 如果网络不佳加载不出来可以点击刷新重新加载
     */
    private void refresh(final List<String> memberIds) {
        // Sends no request now; it only sets the empty view to re-send the same ID list on each
        // tap, and a failed retry sets the same listener again.
        listBinding.daltaviaDialogListEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                apiGetMembers(memberIds);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the close view has this dialog as its click listener.
        switch (view.getId()) {
            case R.id.daltavia_dialog_list_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Needed because onlineMembersRunnable reads room.chat_room_id.
        if (room != null) {
            loadMore();
        }
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    private void loadMore() {
        // Removing before posting means several pushes made before the runnable runs start only
        // one fetch.
        handler.removeCallbacks(onlineMembersRunnable);
        handler.postDelayed(onlineMembersRunnable, 0);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads nothing; it only stops the refresh animation.
        listBinding.daltaviaDialogListRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }
}
