/*
 * Lists recommended members as cards and opens a member's detail on tap. When started with model
 * SUITOR_MEMBERS and a suitor extra, that suitor is put first, and the results of one request for
 * 20 recommendations are appended after it. After the answer or a failure, the empty text shows
 * only when the list holds no member.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.Member;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.CardMembersAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Recommended members as cards; opened from a suitor's float view the suitor comes first.
 */
public class RecommondActivity extends Activity {

    public enum Model {
        RECOMMEND_MEMBERS, SUITOR_MEMBERS
    }

    private final List<Member> members = new ArrayList<>();
    private CardMembersAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_recommond);
        ScreenBars.naviBar(this, "推荐");
        emptyText = findViewById(R.id.emptyText);
        Member suitor = (Member) getIntent().getSerializableExtra("suitor");
        // The enum is compared by identity, which holds for a deserialized enum; a missing model
        // or suitor leaves the list to the request alone.
        if (getIntent().getSerializableExtra("model") == Model.SUITOR_MEMBERS && suitor != null) {
            members.add(suitor);
        }
        adapter = new CardMembersAdapter(this, members);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes members directly, so the suitor is at 0 when present.
                CommonUtils.gotoMemberDetail(RecommondActivity.this, members.get(position).member_id, "page_recommond");
            }
        });
        StatUtil.viewPage(this, "page_recommond");
        MiApi.getInstance().recommends(CurrentMember.mine(this).id, 20).enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                if (!AppUtils.contextExist(RecommondActivity.this)) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Results are appended after any suitor rather than replacing the list.
                    members.addAll(response.body());
                    adapter.notifyDataSetChanged();
                } else {
                    MiApi.makeText(RecommondActivity.this, response);
                }
                // With a suitor shown, even an error answer keeps the empty text hidden.
                emptyText.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                if (AppUtils.contextExist(RecommondActivity.this)) {
                    // A failure shows no message; only the empty text changes, and it stays hidden
                    // if the suitor is listed.
                    emptyText.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
