/*
 * Shows a room's list of mic-link requests and lets the current member apply for or cancel their
 * own request; a PRESENT action on a list item puts that requester on mic. onCreate reads the
 * current member and the rose price for applying. After that, setApplyMembers must be called to
 * attach the adapter and start the fetch, because the binding it uses only exists once the dialog
 * has been created. Fetch results refill applyList, which the adapter shares, and are also pushed
 * to the activity. The "apply_mic" preference records whether this member has a pending request
 * and drives the button text, and the results of applying and putting on mic go out through
 * ButtonCallBack.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.daltavia.activity.LiveActivity;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.interfaces.LiveOnItemClickListener;
import com.daltavia.model.Configuration;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.view.adapter.DialogRecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaLiveDialogListViewBinding;
import me.daltavia.growing.EventToMicSpeakerManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveApplyListDialog extends AlertDialog implements View.OnClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener {

    /**
     * init sets up only LIST_APPLY and LIST_RADIO; LIST_MULTI_SELECT, like a null type, keeps the
     * layout's default visibility and gets no listeners.
     */
    public enum DialogType {
        LIST_APPLY, // 显示申请按钮
        LIST_RADIO, // 查看当前麦位上的人
        LIST_MULTI_SELECT // 多选
    }

    private CurrentMember currentMember;
    private Room room;

    /**
     * Number of roses a member must send to apply. It stays 0 when no configuration is stored, and
     * 0 makes the button show the free-apply text.
     */
    private int applyNeedRoses = 0;
    /**
     * The same instance is handed to the adapter, so it is always cleared or edited in place and
     * then the adapter is notified, never reassigned.
     */
    private List<MicRequests> applyList = new ArrayList<>();
    private DialogType type;
    private LiveActivity activity;
    private DaltaviaLiveDialogListViewBinding listBinding;
    private ButtonCallBack callBack;
    private DialogRecyclerAdapter adapter;
    /**
     * putFinish and requestFinish block a second put or apply request while one is in flight. Each
     * is reset in both the success and the failure callback, so the buttons cannot stay locked.
     */
    private boolean putFinish = true;
    private boolean requestFinish = true;

    public LiveApplyListDialog(Context context, DialogType type, ButtonCallBack callBack, Room room) {
        super(context);
        this.type = type;
        this.room = room;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_live_dialog_list_view, null, false);
        setContentView(listBinding.getRoot());
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        currentMember = CurrentMember.mine(getContext());
        Configuration configuration = PrefUtils.getConfig(getContext());
        if (configuration != null) {
            // The price depends on the room passed to the constructor and is read once, at
            // creation.
            applyNeedRoses = configuration.getApplyRoseCountWithRoomMode(room);
        }
        init();
    }

    private void init() {
        if (null != type) {
            switch (type) {
                // Apply mode shows the apply button and hooks up close, apply and pull-to-refresh.
                // The spinner starts hidden until a fetch begins.
                case LIST_APPLY:
                    listBinding.daltaviaDialogListButtonDivider.setVisibility(View.VISIBLE);
                    listBinding.daltaviaDialogListButton.setVisibility(View.VISIBLE);
                    listBinding.daltaviaDialogListClose.setOnClickListener(this);
                    listBinding.daltaviaDialogListButton.setOnClickListener(this);
                    listBinding.daltaviaDailogListLoading.hide();
                    listBinding.daltaviaDialogListRefreshLayout.setOnPullRefreshListener(this);
                    break;
                // Radio mode hides the apply button and the empty view and forces the list
                // visible, with only close and refresh hooked up.
                case LIST_RADIO:
                    listBinding.daltaviaDialogListButtonDivider.setVisibility(View.GONE);
                    listBinding.daltaviaDialogListButton.setVisibility(View.GONE);
                    listBinding.daltaviaDialogListEmpty.setVisibility(View.GONE);
                    listBinding.daltaviaDialogListRefreshLayout.setVisibility(View.VISIBLE);
                    listBinding.daltaviaDialogListClose.setOnClickListener(this);
                    listBinding.daltaviaDailogListLoading.hide();
                    listBinding.daltaviaDialogListRefreshLayout.setOnPullRefreshListener(this);
                    break;
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Analytics hook, called before the click is dispatched by view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.daltavia_dialog_list_button:
                apiPostApplyMic();
                break;

            case R.id.daltavia_dialog_list_close:
                dismiss();
                break;
        }
    }

    public void setApplyMembers(LiveActivity activity, String title, DialogRecyclerAdapter.OperateAction operateAction) {
        this.activity = activity;
        listBinding.daltaviaDialogListTitle.setText(title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listBinding.daltaviaDialogListRecycler.setLayoutManager(layoutManager);
        // Only PRESENT actions are handled; any other action type from the adapter is ignored
        // here.
        adapter = new DialogRecyclerAdapter(getContext(), operateAction, null, new LiveOnItemClickListener<MicRequests>() {
            @Override
            public void clickItem(ActionType actionType, MicRequests data) {
                //点击事件
                if (actionType == ActionType.PRESENT) {
                    // 上麦
                    apiPutApplyMic(actionType, data);
                }
            }
        });
        listBinding.daltaviaDialogListRecycler.setAdapter(adapter);
        adapter.setMembers(applyList);
        // The first button text comes from the cached flag so it reads correctly before the list
        // arrives; doApplyListResult then corrects it from server data.
        boolean apply = PrefUtils.getBoolean(getContext(), "apply_mic", false);
        listBinding.daltaviaDialogListButton.setText(apply ? "取消申请" : getApplyDescWithRoses());
        apiGetApplyList();
        // A member already live in the room has nothing to apply for, so the button and divider
        // are hidden even in apply mode.
        if (room != null && room.getLivingMemberById(currentMember.id) != null) {
            //申请小窗按钮取消
            listBinding.daltaviaDialogListButtonDivider.setVisibility(View.GONE);
            listBinding.daltaviaDialogListButton.setVisibility(View.GONE);
        }
    }

    private String getApplyDescWithRoses() {
        String desc = "申请连麦";
        // Only members with sex 0 see a price. For example, applyNeedRoses 3 formats the string
        // resource with "3", and 0 gives the free text; any other sex keeps the plain apply text.
        if (currentMember.sex == 0) {
            if (applyNeedRoses > 0) {
                desc = getContext().getString(R.string.daltavia_dialog_manage_mic, "" + applyNeedRoses);
            } else {
                desc = "免费申请";
            }
        }
        return desc;
    }

    // 根据列表上麦
    private void apiPutApplyMic(final ActionType actionType, final MicRequests toSpeaker) {
        // Ignores null items and any tap made while a previous put is still pending.
        if (null == toSpeaker || !putFinish) return;
        putFinish = false;
        List<String> requestIds = new ArrayList<>();
        requestIds.add(toSpeaker.requests_id);
        MiApi.getInstance().putApplyMic(room.room_id, currentMember.id, requestIds).enqueue(new Callback<Room>(){

            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                putFinish = true;
                if (response.isSuccessful()) {
                    if (callBack != null) {
                        // The position argument is applyList.size() - 1 at response time (for
                        // example 4 for a five-item list), not the index of toSpeaker.
                        callBack.onButton(actionType, response.body(), toSpeaker, applyList.size() - 1);
                    }
                    // The dialog closes only on success; an error response keeps it open and shows
                    // the server message.
                    dismiss();
                } else {
                    MiApi.makeText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                putFinish = true;
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }

    private void apiGetApplyList() {
        // The spinner is shown for the fetch and hidden in both callbacks.
        listBinding.daltaviaDailogListLoading.show();
        MiApi.getInstance().getApplyList(room.room_id).enqueue(new Callback<List<MicRequests>>() {
            @Override
            public void onResponse(Call<List<MicRequests>> call, Response<List<MicRequests>> response) {
                listBinding.daltaviaDailogListLoading.hide();
                doApplyListResult(response);
            }

            @Override
            public void onFailure(Call<List<MicRequests>> call, Throwable t) {
                listBinding.daltaviaDailogListLoading.hide();
                // A network failure swaps the list for the empty view, which shows the error text.
                initEmptyLayout(MiApi.getExceptionText(getContext(), "请求失败\n", t));
            }
        });
    }

    // 处理获取申请列表结果
    private void doApplyListResult(Response<List<MicRequests>> response) {
        if (response.isSuccessful()) {
            applyList.clear();
            // The body is added directly; a successful response is expected to carry a list.
            applyList.addAll(response.body());
            adapter.notifyDataSetChanged();
            if (activity != null) {
                // The activity gets the count twice, as a number and as a custom message wrapping
                // it as a string, such as "4".
                activity.setApplyMicAmount(applyList.size());
                activity.refreshMicApply(new CustomMsg("" + applyList.size()));
            }
            if (applyList.size() > 0) {
                // Online status is fetched only when the current member is the room's presenter.
                if (room.presenter != null && currentMember.id.equals(room.presenter.id)) {
                    getOnlineState();
                }
                // Resets to the not-applied state first; the loop below switches to the cancel
                // text and sets true if the member's own id appears, and the first match stops the
                // scan.
                listBinding.daltaviaDialogListButton.setText(getApplyDescWithRoses());
                PrefUtils.putBoolean(getContext(), "apply_mic", false);
                // 有申请订单
                for (MicRequests orderApplyInfo : applyList) {
                    // 在申请队列中
                    if (currentMember.id.equals(orderApplyInfo.member.member_id)) {
                        listBinding.daltaviaDialogListButton.setText("取消申请");
                        PrefUtils.putBoolean(getContext(), "apply_mic", true);
                        break;
                    }
                }
            } else {
                // 无申请订单
                initEmptyLayout("暂无观众申请连麦");
                // For an empty list the empty view shows a no-requests message and the pending
                // flag is cleared.
                listBinding.daltaviaDialogListButton.setText(getApplyDescWithRoses());
                PrefUtils.putBoolean(getContext(), "apply_mic", false);
            }
        } else {
            // A non-success HTTP response shows the parsed server error in the empty view.
            initEmptyLayout(MiApi.getErrorResMsg(response).error);
        }
    }

    private void initEmptyLayout(String msg) {
        // Hides the list; doApplyMicResult makes it visible again once the list has an item.
        listBinding.daltaviaDialogListRefreshLayout.setVisibility(View.GONE);
        listBinding.daltaviaDialogListEmpty.setVisibility(View.VISIBLE);
        listBinding.daltaviaDialogListEmpty.setText(msg);
    }

    //获取申请列表用户状态
    private void getOnlineState() {
        // Collects every requester's id and asks the NIM chat room service which of them are
        // currently in the room's chat room.
        List<String> accounts = new ArrayList<>();
        for (MicRequests micRequests : applyList) {
            accounts.add(micRequests.member.member_id);
        }
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(room.chat_room_id, accounts).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> chatRoomMemberList) {
                for (MicRequests videoOrderApplyInfo : applyList) {
                    // 3: 离线, 1: 在线
                    videoOrderApplyInfo.member.online = 3;
                    if (chatRoomMemberList != null && chatRoomMemberList.size() > 0) {
                        for (ChatRoomMember chatRoomMember : chatRoomMemberList) {
                            if (chatRoomMember.getAccount().equals(videoOrderApplyInfo.member.member_id)) {
                                videoOrderApplyInfo.member.online = 1;
                                break;
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int i) {}

            @Override
            public void onException(Throwable throwable) {}
        });
    }

    private void apiPostApplyMic() {
        // Taps are ignored until the previous request finishes. The same call serves both applying
        // and cancelling, and the status in the reply tells which one happened.
        if (requestFinish) {
            // Records the mic type with the event manager before sending.
            EventToMicSpeakerManager.Companion.getInstance().setOnMicType(EventToMicSpeakerManager.OnMicType.AUDIO_APPLY_MIC);
            requestFinish = false;
            listBinding.daltaviaDailogListLoading.show();
            MiApi.getInstance().postApplyMic(room.room_id, currentMember.id).enqueue(new Callback<MicRequests>() {
                @Override
                public void onResponse(Call<MicRequests> call, Response<MicRequests> response) {
                    requestFinish = true;
                    listBinding.daltaviaDailogListLoading.hide();
                    doApplyMicResult(response);
                }

                @Override
                public void onFailure(Call<MicRequests> call, Throwable t) {
                    requestFinish = true;
                    listBinding.daltaviaDailogListLoading.hide();
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                }
            });
        }
    }

    private void doApplyMicResult(Response<MicRequests> response) {
        if (response.isSuccessful()) {
            boolean apply = PrefUtils.getBoolean(getContext(), "apply_mic", false);
            MicRequests micRequests = response.body();
            if (micRequests != null) {
                // "checking" means the request is pending: the rose effect plays, the flag becomes
                // true and the dialog is dismissed, though the rest of the method still runs.
                // "cancel" clears the flag. "approval" only shows a toast and returns before any
                // state changes. Any other status, or a null body, keeps the cached flag.
                if ("checking".equals(micRequests.status)) {
                    showRosesEffect();
                    apply = true;
                    dismiss();
                } else if ("cancel".equals(micRequests.status)) {
                    apply = false;
                } else if ("approval".equals(micRequests.status)) {
                    Toast toast = Toast.makeText(getContext(), "您可能正在相亲场上", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
            }
            PrefUtils.putBoolean(getContext(), "apply_mic", apply);
            listBinding.daltaviaDialogListButton.setText(apply ? "取消申请" : getApplyDescWithRoses());
            Toast toast = Toast.makeText(getContext(), apply ? "申请连麦成功, 等待连线" : "已取消申请", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            if (!apply) {
                // 取消
                if (applyList != null && applyList.size() > 0) {
                    for (int i = 0; i < applyList.size(); i++) {
                        if (currentMember.id.equals(applyList.get(i).member.member_id)) {
                            applyList.remove(i);
                            break;
                        }
                    }
                }
            } else if (micRequests != null) {
                applyList.add(micRequests);
            }
            // Switches between the empty message and the list according to the updated size.
            if (applyList == null || applyList.size() == 0) {
                initEmptyLayout("暂无观众申请连麦");
            } else {
                listBinding.daltaviaDialogListRefreshLayout.setVisibility(View.VISIBLE);
                listBinding.daltaviaDialogListEmpty.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            if (callBack != null) {
                // The callback receives APPLY_MIC, the requester when the body is present, and the
                // new list size.
                callBack.onButton(ActionType.APPLY_MIC, null, micRequests != null ? micRequests.member : null, applyList != null ? applyList.size() : 0);
            }
        } else {
            // A failed response goes to MiApi along with a stat key, a not-enough-roses message
            // and the room id.
            MiApi.makeTextWithCheckCode(getContext(), "click_apply_live_mic%page_live_love_room", getContext().getString(R.string.video_call_send_invite_no_roses),
                    response, room.room_id);
        }
    }

    private void showRosesEffect() {
        // Only sex 0 members with a positive price get the effect. A Gift with price 1 and count
        // applyNeedRoses (for example 3 roses) is broadcast toward the presenter, with a null id
        // when there is none, and the result is shown as an effect.
        if (currentMember.sex == 0 && applyNeedRoses > 0) {
            String presenterId = room.presenter != null ? room.presenter.id : null;
            Gift gift = new Gift();
            gift.name = "玫瑰花";
            gift.price = 1;
            gift.count = applyNeedRoses;
            activity.showRosesEffect(activity.broadCastSendGift(null, gift, presenterId));
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner and does not fetch the list again.
        listBinding.daltaviaDialogListRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPullDistance(int distance) {}

    @Override
    public void onPullEnable(boolean enable) {}
}
