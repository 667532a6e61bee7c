/*
 * Dialog that lists the current member's teams and sends an invite for targetId to the team the
 * user taps. onCreate inflates the layout and calls init, which builds the list, wires the
 * adapter's click to apiInviteJoinTeam and starts getMyTeam. The fetched teams reach the adapter
 * through refreshView. Both requests show binding.load while running and hide it in every
 * callback, and a successful invite closes the dialog.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.daltavia.model.Team;
import com.daltavia.model.TeamRequest;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.TeamSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemMyTeamBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamDialog extends AlertDialog {
    private DaltaviaItemMyTeamBinding binding;
    private CurrentMember currentMember;
    private String targetId;
    private List<Team> teamList;
    private TeamSearchAdapter adapter;

    /**
     * Only this constructor sets targetId; a dialog built with either of the others keeps it null,
     * so apiInviteJoinTeam does nothing when a team is tapped.
     */
    public MyTeamDialog(@NonNull Context context, String targetId) {
        super(context);
        this.targetId = targetId;
    }

    public MyTeamDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected MyTeamDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent and handed to setContentView; binding must
        // exist before init runs, because init reads its views.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_my_team, null, false);
        setContentView(binding.getRoot());
        AppUtils.setDialogTheme(this, 0.8, 0.7);
        init();
    }

    private void init() {
        // Read once here; both requests are skipped without any message when it is null.
        currentMember = CurrentMember.mine(getContext());
        binding.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        teamList = new ArrayList<>();
        // The adapter keeps this same list object, so refreshView changes its contents in place
        // instead of replacing the field.
        adapter = new TeamSearchAdapter(getContext(), teamList);
        adapter.setIsTeamVideo(true);
        LinearLayoutManager maneger = new LinearLayoutManager(getContext());
        binding.recyclerview.setVisibility(View.VISIBLE);
        binding.recyclerview.setLayoutManager(maneger);
        binding.recyclerview.setAdapter(adapter);
        adapter.setListener(new TeamSearchAdapter.clickListener() {
            @Override
            public void click(Team team) {
                apiInviteJoinTeam(team);

            }
        });
        getMyTeam();
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the rows are replaced wholesale:
     * three old teams and a two-team reply leave two rows. teamList and adapter exist only after
     * onCreate has run, so this must not be called before the dialog is created.
     */
    public void refreshView(List<Team> list) {
        if (list != null) {
            teamList.clear();
            teamList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    private void apiInviteJoinTeam(Team team) {
        // All three must be present; otherwise the tap does nothing and no loading indicator is
        // shown.
        if (team != null && currentMember != null && !TextUtils.isEmpty(targetId)) {
            binding.load.show();
            MiApi.getInstance().inviteFriend(team.id, currentMember.id, targetId).enqueue(new Callback<TeamRequest>() {
                @Override
                public void onResponse(Call<TeamRequest> call, Response<TeamRequest> response) {
                    binding.load.hide();
                    if (response.isSuccessful()) {
                        TeamRequest team = response.body();
                        if (team != null) {
                            // Only the "waitting" status counts as sent: the toast shows and the
                            // dialog closes. Any other status, or a null body, leaves the dialog
                            // open with no message.
                            if ("waitting".equals(team.status)) {

                                Toast toast = Toast.makeText(getContext(), "邀请成功", Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);

                                dismiss();
                            }
                        }
                    } else {
                        // A non-success HTTP reply is turned into a message by
                        // MiApi.makeErrorText, and the dialog stays open.
                        MiApi.makeErrorText(getContext(), response);
                    }
                }

                @Override
                public void onFailure(Call<TeamRequest> call, Throwable t) {
                    binding.load.hide();
                    MiApi.makeExceptionText(getContext(),"请求失败",t);
                }
            });
        }
    }

    private void getMyTeam() {
        if (currentMember != null) {
            binding.load.show();
            MiApi.getInstance().getMyTeams(currentMember.id).enqueue(new Callback<List<Team>>() {
                @Override
                public void onResponse(Call<List<Team>> call, Response<List<Team>> response) {
                    // A null body leaves the list as it was. On Android, Retrofit delivers these
                    // callbacks on the main thread, so the adapter can be updated directly.
                    if (response.isSuccessful()) {
                        List<Team> team = response.body();
                        if (team != null) {
                            refreshView(team);
                        }
                    } else {
                        MiApi.makeErrorText(getContext(), response);
                    }
                    binding.load.hide();

                }

                @Override
                public void onFailure(Call<List<Team>> call, Throwable t) {
                    MiApi.makeExceptionText(getContext(),"请求失败",t);
                    binding.load.hide();
                }
            });
        }
    }
}
