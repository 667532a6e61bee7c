/*
 * Builds its layout in onCreate and at once requests the member list, filling members and the
 * adapter in step so list positions match member indices. invite maps the checked positions to
 * member ids and sends one invite request, closing the dialog only on success. Both network
 * callbacks first check the context through AppUtils.contextExist and return quietly when it
 * fails.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.model.ApiResult;
import com.daltavia.model.Member;
import com.daltavia.utils.AppUtils;
import com.elvavik.network.MiApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the presenter of a seven-person blind date pick waiting members and invite them.
 */
public class SevenBlindDateInviteDialog extends AlertDialog {
    private final Context context;
    /**
     * Runs parallel to the adapter rows: entry i is the member shown at row i, which invite relies
     * on to turn a checked position into an id.
     */
    private final List<Member> members = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    public SevenBlindDateInviteDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText("邀请嘉宾");
        title.setTextSize(18);
        root.addView(title);
        listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        // Height 0 with weight 1 gives the list the space left between title and button, so the
        // button stays on screen with a long list.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button inviteButton = new Button(getContext());
        inviteButton.setText("邀请");
        inviteButton.setOnClickListener(v -> invite());
        root.addView(inviteButton);
        setContentView(root);
        // The request starts from onCreate, so it runs when the dialog is first shown.
        loadMembers();
    }

    private void loadMembers() {
        MiApi.getInstance().getSevenBlindDateInviter("online", 1).enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    for (Member member : response.body()) {
                        members.add(member);
                        // A null location leaves the row ending in spaces rather than printing
                        // null.
                        adapter.add(member.nickname + "  " + member.age + "岁  " + (member.location != null ? member.location : ""));
                    }
                } else {
                    // A response that failed, or that has no body, is passed to MiApi.makeText.
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    private void invite() {
        List<String> ids = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Walks only indices below members.size(); SparseBooleanArray.get gives false for
        // positions never checked, so those rows are skipped.
        for (int i = 0; i < members.size(); i++) {
            if (checked.get(i)) {
                ids.add(members.get(i).member_id);
            }
        }
        // An empty selection only shows a toast and sends nothing.
        if (ids.isEmpty()) {
            Toast.makeText(context, "请选择要邀请的嘉宾", Toast.LENGTH_SHORT).show();
            return;
        }
        MiApi.getInstance().inviteSevenBlindDate(ids).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (response.isSuccessful()) {
                    Toast.makeText(context, "邀请已发送", Toast.LENGTH_SHORT).show();
                    // The dialog closes only after a successful invite; on an error it stays open
                    // with the selection intact.
                    dismiss();
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }
}
