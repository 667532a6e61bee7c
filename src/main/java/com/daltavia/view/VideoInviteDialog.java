/*
 * Shows a dialog listing members the current member can invite to video, and sends an invitation
 * for the ones checked. The tabs and their ids depend on sex and on the room-unvisibility flag.
 * setParams must be called before the dialog is shown, because onCreate runs init and loadData
 * returns at once while room_id is null. Tab switches, pull-to-refresh and load-more all go
 * through loadData, which pages waitVideoInvite results into memberList, the list shared with the
 * adapter. A generation counter drops responses from superseded loads. InviteSuccessListener
 * receives room members and invite success, and it can block a repeat invitation.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Member;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.VideoInvitesDialogAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ViewVideoInviteDialogBinding;
import me.daltavia.databinding.DaltaviaViewLoadMoreBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoInviteDialog extends AlertDialog implements View.OnClickListener {
    private final String TAG = VideoInviteDialog.class.getSimpleName();

    private ViewVideoInviteDialogBinding self;
    private String room_id;
    private int sex;
    private boolean isTeamVideo;
    /**
     * Zero-based page of the current list; load-more increments it before requesting, and a failed
     * page request rolls it back.
     */
    private int page;
    /**
     * The checked tab id, which is also sent as the list type to waitVideoInvite and with each
     * invitation.
     */
    private int status;
    /**
     * 0 for a tab switch, 1 for pull-to-refresh, 2 for load-more; only 2 makes loadData keep and
     * append to the existing list.
     */
    private int refreshType;
    private VideoInvitesDialogAdapter adapter;
    private List<Member> memberList;
    private CurrentMember currentMember;
    /**
     * Incremented for every load except load-more; each callback captures the value and ignores
     * its result if a newer load has started, so a slow answer for an old tab cannot fill the new
     * list.
     */
    private int listGeneration;
    /**
     * True while no invitation request is in flight; sendInviteVideo ignores confirms while it is
     * false, so a double tap sends once.
     */
    private boolean requestEnd = true;
    private InviteSuccessListener listener;
    private CustomDialog customDialog;
    /**
     * When true, the first tab is the apply tab (10 or 11) instead of the in-room tab (3 or 0).
     */
    private boolean isRoomUnvisibility;

    public VideoInviteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public VideoInviteDialog(Context context, InviteSuccessListener listener) {
        super(context);
        this.listener = listener;
    }

    public VideoInviteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        if (!isRoomUnvisibility){
            // Tab ids double as request status codes: for sex 0 they are 3 or 10, then 4 and 5;
            // otherwise 0 or 11, then 1 and 2.
            self.header.addItem(sex == 0 ? 3 : 0, "房间内");
        } else {
            self.header.addItem(sex == 0 ? 10 : 11, "申请连麦");
        }
        self.header.addItem(sex == 0 ? 4 : 1, "最近活跃");
        self.header.addItem(sex == 0 ? 5 : 2, "单身团");

        self.header.getItems().get(0).setChecked(true);

        self.viewInviteDialogCancel.setOnClickListener(this);
        self.viewInviteDialogConfirm.setOnClickListener(this);

        self.header.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                status = checkedId;
                // Select-all is offered only on the recently-active tab, id 4 for sex 0 and 1
                // otherwise.
                if (4 == status || 1 == status) {
                    self.textAllSelect.setVisibility(View.VISIBLE);
                    self.textAllSelect.setText("全选");
                } else {
                    self.textAllSelect.setVisibility(View.GONE);
                }
                // The adapter flag is true only for ids 3, 0 and 10.
                adapter.setInviteType(0, checkedId == 3 || checkedId == 0 || checkedId == 10);
                // refreshType 0 makes loadData clear the list, reset the select-all label and bump
                // the generation before fetching page 0 of the new tab.
                refreshType = 0;
                page = 0;
                adapter.clearStatus();
                loadData(status, page);
            }
        });

        memberList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                //禁止RecyclerView左右滑动
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setAutoMeasureEnabled(true);
        self.recyclerView.setLayoutManager(manager);
        self.recyclerView.setPullRefreshEnabled(true);
        self.recyclerView.setLoadingMoreEnabled(true);
        self.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // refreshType 1 still counts as a full reload in loadData, which clears the list
                // again and bumps the generation.
                refreshType = 1;
                page = 0;
                adapter.clearStatus();
                memberList.clear();
                self.textAllSelect.setText("全选");
                adapter.notifyDataSetChanged();
                loadData(status, page);
            }

            @Override
            public void onLoadMore() {
                refreshType = 2;
                // Pre-increment: with page 1, the request is for page 2. If it fails and page is
                // still 2, onFailure sets it back to 1, so the next load-more asks for page 2
                // again.
                int pageT = ++page;
                loadData(status, pageT);
            }
        });

        self.recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        self.recyclerView.setRefreshProgressStyle(0);

        adapter = new VideoInvitesDialogAdapter(getContext(), memberList, true);
        self.recyclerView.setAdapter(adapter);
        // The initial status mirrors the first tab's id; for example, sex 0 in a room that is not
        // unvisible gives 3.
        if (isRoomUnvisibility) {
            status = sex != 0 ? 11 : 10;
        } else {
            status = sex != 0 ? 0 : 3;
        }
        loadData(status, page);

        DaltaviaViewLoadMoreBinding foot = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_load_more, null, false);
        foot.loading.show();

        self.textAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all toggles on the button's current label, so the label must stay in step
                // with the adapter selection; every place that clears the selection also resets
                // the label to "全选".
                if ("全选".equals(self.textAllSelect.getText().toString())) {
                    adapter.setAllSelected();
                    self.textAllSelect.setText("取消");
                } else {
                    adapter.clearStatus();
                    self.textAllSelect.setText("全选");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init, which uses it throughout.
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_video_invite_dialog, null, false);
        setContentView(self.getRoot());
        AppUtils.setDialogTheme(this, 0.8, 0.8);
        // Read before init because loadData returns without a request while currentMember is null.
        currentMember = CurrentMember.mine(getContext());

        init();
    }

    public View getMask() {
        return self.mask;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_invite_dialog_cancel:
                dismiss();
                break;
            case R.id.view_invite_dialog_confirm:
                List<String> checkList = adapter.getCheckList();
                if (checkList == null || checkList.size() == 0) {
                    Toast.makeText(getContext(), "请至少选择一位用户", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For sex 0, one checked member in a room that is not unvisible opens the
                // paid/free choice, and other cases send a paid invite (false). For any other sex
                // the invite is always sent as free (true).
                if (0 == sex) {
                    if (1 == checkList.size() && !isRoomUnvisibility) {
                        showPayfreeDialog(checkList);
                    } else {
                        sendInviteVideo(checkList, false);
                    }
                } else {
                    sendInviteVideo(checkList, true);
                    StatUtil.count(getContext(), "click_invite_female_video", "page_live_video_room");
                }
                break;
            default:
                break;
        }
    }

    public void setParams(String room_id, int sex, boolean isTeamVideo, boolean isRoomVisibility) {
        this.room_id = room_id;
        this.sex = sex;
        this.isTeamVideo = isTeamVideo;
        // The isRoomVisibility argument is stored as is, so passing true selects the apply-tab
        // layout.
        isRoomUnvisibility = isRoomVisibility;
    }

    //点击发送邀请
    private void sendInviteVideo(List<String> checkList, boolean is_free_invite) {
        if (checkList == null || checkList.size() == 0) return;
        if (currentMember.id == null) return;
        // The listener can block a second invitation for the same sex; then only a toast is shown.
        if (listener != null && listener.hasInvited(sex)) {
            Toast.makeText(getContext(), (0 == sex ? R.string.video_invite_dialog_has_invited_male : R.string.video_invite_dialog_has_invited_female), Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestEnd) {
            if (!is_free_invite) {
                StatUtil.count(getContext(), "click_invite_pay_video", "page_live_video_room");
            }
            Log.e(TAG, "sendInviteVideo: " + checkList.toString());
            requestEnd = false;
            setLoadingViewStatus(true);
            // The loading view stays up until either callback clears it and sets requestEnd back
            // to true.
            MiApi.getInstance().matchmakerVideoInvite(currentMember.id, checkList, is_free_invite, status).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    requestEnd = true;
                    setLoadingViewStatus(false);
                    if (response.isSuccessful()) {
                        if (response.body() != null && listener != null) {
                            listener.success(sex);
                        }
                        // Any successful HTTP response dismisses the dialog, but the listener is
                        // told only when the body is non-null.
                        dismiss();
                    } else {
                        MiApi.makeText(getContext(), response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                    requestEnd = true;
                    setLoadingViewStatus(false);
                }
            });
        }
    }

    //加载邀请列表
    private void loadData(final int status, final int page) {
        // If there is no room id or current member, nothing is requested and the loading and empty
        // views are left as they are.
        if (room_id == null || currentMember == null) return;
        showLoading();
        // Clearing happens before the request, so the list is empty while a refresh or tab switch
        // is in flight.
        if (2 != refreshType) {
            listGeneration++;
            adapter.clearStatus();
            memberList.clear();
            self.textAllSelect.setText("全选");
            adapter.notifyDataSetChanged();
        }
        final int generation = listGeneration;
        MiApi.getInstance().waitVideoInvite(room_id, currentMember.id, status, page).enqueue(new Callback<Member[]>() {
            @Override
            public void onResponse(Call<Member[]> call, Response<Member[]> response) {
                // A response from a load that has since been replaced by another tab or refresh is
                // ignored.
                if (generation != listGeneration) return;
                self.recyclerView.loadMoreComplete();
                self.recyclerView.refreshComplete();
                setLoadingViewStatus(false);
                if (response.isSuccessful()) {
                    memberList.addAll(Arrays.asList(response.body()));
                    adapter.notifyDataSetChanged();
                    Logger.i(TAG, room_id + "   " + memberList.toString());
                    setViewVisible(memberList.size());
                    // Room members are reported only after loads on the in-room tabs (0 and 3),
                    // and each time with the whole accumulated list.
                    if (listener != null && (0 == status || 3 == status)) {
                        listener.roomMember(sex, memberList);
                    }

                    setNoDataLayoutStatus(memberList.size() == 0, "暂无数据");
                } else {
                    requestFailure("请求错误:" + MiApi.getErrorText(getContext(), response));
                }
            }

            @Override
            public void onFailure(Call<Member[]> call, Throwable t) {
                if (generation != listGeneration) return;
                // The rollback applies only to a load-more page that is still the current page, so
                // a newer page number is not overwritten.
                if (page > 0 && VideoInviteDialog.this.page == page) VideoInviteDialog.this.page = page - 1;
                requestFailure(MiApi.getExceptionText(getContext(), "请求失败", t));
                self.recyclerView.loadMoreComplete();
                self.recyclerView.refreshComplete();
            }
        });
    }

    private void showPayfreeDialog(final List<String> checkList) {
        // A new choice dialog is built only when none is showing, so repeated confirms do not
        // stack dialogs.
        if (customDialog == null || !customDialog.isShowing()) {
            customDialog = new CustomDialog(getContext(), CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {

                    if (listener != null && listener.hasInvited(sex)) {
                        Toast.makeText(getContext(), (0 == sex ? R.string.video_invite_dialog_has_invited_male : R.string.video_invite_dialog_has_invited_female), Toast.LENGTH_SHORT).show();
                    } else {
                        sendInviteVideo(checkList, true);
                        StatUtil.count(getContext(), "click_invite_free_video", "page_live_video_room");
                    }
                }

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    if (listener != null && listener.hasInvited(sex)) {
                        Toast.makeText(getContext(), (0 == sex ? R.string.video_invite_dialog_has_invited_male : R.string.video_invite_dialog_has_invited_female), Toast.LENGTH_SHORT).show();
                    } else {
                        sendInviteVideo(checkList, false);
                    }
                }
            });
            customDialog.textContent.setText("邀请是否付费");
            customDialog.btnPositive.setText("付费");
            customDialog.btnNegative.setText("免费");
            customDialog.show();
        }
    }

    private void setViewVisible(int size) {
        if (size == 0) {
            setNoDataLayoutStatus(true, "暂无数据");
        } else {
            setNoDataLayoutStatus(false, "暂无数据");
        }
    }

    /**
     * On failure, the error text appears in the no-data view in place of the list.
     */
    private void requestFailure(String msg) {
        setLoadingViewStatus(false);
        setNoDataLayoutStatus(true, msg);
    }

    private void showLoading() {
        setNoDataLayoutStatus(false, "暂无数据");
        setLoadingViewStatus(true);
    }

    private void setNoDataLayoutStatus(boolean visible, String msg) {
        self.tvViewInviteNoData.setText(msg);
        self.tvViewInviteNoData.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setLoadingViewStatus(boolean isLoading) {
        if (isLoading) {
            self.loading.show();
        } else {
            self.loading.hide();
        }
    }

    /**
     * roomMember gets the list after in-room loads, success fires after an invitation succeeds,
     * and hasInvited gates each send.
     */
    public interface InviteSuccessListener {
        void roomMember(int sex, List<Member> memberList);
        void success(int sex);
        boolean hasInvited(int sex);
    }
}
