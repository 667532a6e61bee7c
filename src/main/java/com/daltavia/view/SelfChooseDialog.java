/*
 * A dialog that cannot be cancelled, which lists recommended members for the room's female invite,
 * lets the user check some of them and sends the invite. onCreate inflates the binding and sizes
 * the dialog. init then puts a RecyclerView, bound to memberList, in place of child 0 of
 * recyclerViewLayout and starts loadData. The load fills memberList and the header count, or shows
 * an empty or error message. Confirm collects the checked ids from the adapter and posts them
 * behind a requestEnd guard, and cancel dismisses. Every callback checks AppUtils.contextExist
 * before it touches any view.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Member;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.VideoInviteRecommendsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ViewVideoInviteDialogBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelfChooseDialog extends AlertDialog implements View.OnClickListener {

	/**
	 * This list is given to the adapter; loadData appends the response to it and then notifies the
	 * adapter.
	 */
	private List<Member> memberList = new ArrayList<>();
	private ViewVideoInviteDialogBinding self;
	private VideoInviteRecommendsAdapter adapter;
	private VideoRoom videoRoom;

	/**
	 * Guards only the invite request; loadData runs once from init and has no guard.
	 */
	private boolean requestEnd = true;
	/**
	 * Kept for the contextExist checks, because callbacks may arrive after the dialog's context is
	 * gone.
	 */
	private Context context;

	public SelfChooseDialog(Context context, VideoRoom videoRoom) {
		super(context);
		this.context = context;
		this.videoRoom = videoRoom;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_video_invite_dialog, null, false);
		setContentView(self.getRoot());
		AppUtils.setDialogTheme(this, 0.8, 0.8);
		// Within this class the dialog is dismissed only by the cancel button or by a successful
		// invite.
		setCancelable(false);
		init();
	}

	private void init() {
		// Header item 0 is later retitled in loadData with the number of members returned.
		self.header.addItem(0, "系统推荐");
		// The child at index 0 is swapped for the RecyclerView built below; setEmptyDataView later
		// hides whatever sits at that index.
		self.recyclerViewLayout.removeViewAt(0);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RecyclerView recyclerView = new RecyclerView(getContext());
		recyclerView.setLayoutParams(layoutParams);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		adapter = new VideoInviteRecommendsAdapter(getContext(), memberList);
		recyclerView.setAdapter(adapter);

		self.recyclerViewLayout.addView(recyclerView, 0);
		self.viewInviteDialogCancel.setOnClickListener(this);
		self.viewInviteDialogConfirm.setOnClickListener(this);
		loadData();
	}

	private void loadData() {
		self.loading.show();
		// Reads invite_female.video_invite_id, so videoRoom and its invite_female must be non-null
		// when the dialog is created.
		MiApi.getInstance().getFemaleChooseRecommends(videoRoom.invite_female.video_invite_id).enqueue(new Callback<List<Member>>() {
			@Override
			public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
				if (AppUtils.contextExist(context)) {
					self.loading.hide();
					if (response.isSuccessful()) {
						memberList.addAll(response.body());
						adapter.notifyDataSetChanged();
						// Example: three members returned puts 3 in the header text; zero members
						// also shows the "no data" message in place of the list.
						self.header.getItems().get(0).setText("系统为您推荐" + memberList.size() + "位男嘉宾");
						if (memberList.size() == 0) {
							setEmptyDataView("暂无数据");
						}
					} else {
						setEmptyDataView("请求失败: " + MiApi.getErrorText(getContext(), response));
					}
				}
			}

			@Override
			public void onFailure(Call<List<Member>> call, Throwable t) {
				if (AppUtils.contextExist(context)) {
					self.loading.hide();
					setEmptyDataView(MiApi.getExceptionText(getContext(), "请求失败", t));
				}
			}
		});
	}

	private void setEmptyDataView(String error) {
		// Index 0 holds the RecyclerView inserted in init, so hiding it leaves only the message
		// view showing.
		if (self.recyclerViewLayout.getChildCount() > 0) {
			self.recyclerViewLayout.getChildAt(0).setVisibility(View.GONE);
		}
		self.tvViewInviteNoData.setText(error);
		self.tvViewInviteNoData.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		StatUtil.viewPage(getContext(), "page_female_invite_male");
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
			case com.gxmilian.ddhl.R.id.view_invite_dialog_cancel:
				StatUtil.count(getContext(), "click_cancel", "page_female_invite_male");
				dismiss();
				break;
			case com.gxmilian.ddhl.R.id.view_invite_dialog_confirm:
				sendVideoInvite();
				break;
		}
	}

	private void sendVideoInvite() {
		// The checked ids are copied into a new list. With no adapter or no checked member, a
		// toast asks for at least one choice and nothing is sent.
		List<String> checkList = new ArrayList<>();
		if (adapter != null) {
			checkList.addAll(adapter.getCheckList());
		}
		if (checkList.size() == 0) {
			Toast toast = Toast.makeText(getContext(), "请至少选择一位男嘉宾", Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
		} else if (requestEnd) {
			requestEnd = false;
			self.loading.show();
			StatUtil.count(getContext(), "click_interested", "page_female_invite_male");
			MiApi.getInstance().femaleVideoInvite(videoRoom.invite_female.video_invite_id, checkList).enqueue(new Callback<ApiResult>() {
				@Override
				public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
					if (AppUtils.contextExist(context)) {
						// requestEnd and the loading view are restored only when contextExist
						// passes.
						requestEnd = true;
						self.loading.hide();
						if (response.isSuccessful()) {
							Toast toast = Toast.makeText(getContext(), "邀请已发送", Toast.LENGTH_SHORT);
							toast.show();
							VdsAgent.showToast(toast);
							// The dialog closes only on success; after an error response it stays
							// open so the user can press confirm again.
							dismiss();
						} else {
							MiApi.makeText(getContext(), response);
						}
					}
				}

				@Override
				public void onFailure(Call<ApiResult> call, Throwable t) {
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
