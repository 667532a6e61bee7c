/*
 * A dialog that lists the room's living VIP members in a RecyclerView built in code and, on
 * confirm, sends the first checked member's id with the room id to MiApi.setSweetheart. The
 * recycler replaces the first child of recyclerViewLayout; a null room or an empty member list
 * shows the no-data text instead. requestEnd blocks repeat requests while one is in flight. The
 * callbacks only touch the UI while AppUtils.contextExist reports the context as existing.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.network.MiApi;
import com.daltavia.model.ApiResult;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.ChooseSweetheartAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ViewVideoInviteDialogBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseSweetheartDialog extends AlertDialog implements View.OnClickListener {

    private ViewVideoInviteDialogBinding self;
    private Context context;
    /**
     * True when no request is in flight.
     */
    private boolean requestEnd = true;
    private ChooseSweetheartAdapter adapter;
    /**
     * May be null. init then shows the empty view and leaves the adapter null.
     */
    private Room room;

    public ChooseSweetheartDialog(Context context, Room room) {
        super(context);
        this.context = context;
        this.room = room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_video_invite_dialog, null, false);
        setContentView(self.getRoot());
        AppUtils.setDialogTheme(this, 0.8, 0.65);

        // Back presses and outside touches do not close the dialog; the cancel button does.
        setCancelable(false);

        init();
    }

    private void init() {
        self.header.addItem(0, "设置情侣关系");
        // Frees index 0 for the RecyclerView. In the empty cases the recycler is never added, so
        // setEmptyDataView hides whatever child has moved up to index 0.
        self.recyclerViewLayout.removeViewAt(0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(manager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (room != null) {
            List<V2Member> memberList = room.getLivingVipMembers();

            if (memberList != null && memberList.size() > 0) {
                adapter = new ChooseSweetheartAdapter(getContext(), memberList);
                recyclerView.setAdapter(adapter);

                self.recyclerViewLayout.addView(recyclerView, 0);
            } else {
                setEmptyDataView("暂无数据");
            }
        } else {
            setEmptyDataView("暂无数据");
        }

        self.viewInviteDialogCancel.setOnClickListener(this);
        self.viewInviteDialogConfirm.setOnClickListener(this);
    }

    private void setEmptyDataView(String error) {
        if (self.recyclerViewLayout.getChildCount() > 0) {
            self.recyclerViewLayout.getChildAt(0).setVisibility(View.GONE);
        }
        self.tvViewInviteNoData.setText(error);
        self.tvViewInviteNoData.setVisibility(View.VISIBLE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case com.gxmilian.ddhl.R.id.view_invite_dialog_cancel:
                this.dismiss();
                break;
            case com.gxmilian.ddhl.R.id.view_invite_dialog_confirm:
                sendVideoInvite();
                break;
        }
    }

    private void sendVideoInvite() {
        // With no members the adapter is null and the list stays empty, so the user sees the
        // choose-one toast.
        List<String> checkList = new ArrayList<>();
        if (adapter != null) {
            checkList.addAll(adapter.getCheckList());
        }
        if (checkList.size() == 0) {
            Toast toast = Toast.makeText(getContext(), "请选择一位嘉宾", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else if (requestEnd) {
            requestEnd = false;

            self.loading.show();
            // room is non-null here, because a non-empty check list needs the adapter, which is
            // only built when room is set. Only the first checked id is sent, even if several are
            // checked.
            MiApi.getInstance().setSweetheart(room.room_id, checkList.get(0)).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    // If the context no longer exists, the callback does nothing and requestEnd
                    // stays false.
                    if (AppUtils.contextExist(context)) {
                        requestEnd = true;
                        self.loading.hide();
                        // Success dismisses the dialog. A non-successful response keeps the dialog
                        // open with requestEnd reset, so confirm can be pressed again.
                        if (response.isSuccessful()) {
                            Toast toast = Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            ChooseSweetheartDialog.this.dismiss();
                        } else {
                            MiApi.makeText(getContext(), response);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    // On failure, an error text is shown, the loading view hides, and requestEnd
                    // resets so the user can retry.
                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(getContext(), "请求失败", t);
                        requestEnd = true;
                        self.loading.hide();
                    }
                }
            });
        }
    }

}
