/*
 * Shows one of two conversation lists, chosen by the "conversation_type" extra and defaulting to
 * LIKES_LIST, and pages it from the server into one shared list. Rows can leave the list in two
 * ways: through the adapter's remove callback, or on return from the conversation screen when its
 * result asks for removal. Both go through removeConversation, which also updates the empty view.
 */
package com.daltavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvavik.common.CommonDefine;
import com.elvavik.network.MiApi;
import com.daltavia.model.NewConversation;
import com.daltavia.view.adapter.LikedPeopleListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;

/**
 * 我喜欢的人 / 喜欢我的人（由 conversation_type 决定）
 */
public class LikedPeopleActivity extends ListScreenActivity {
    private final ArrayList<NewConversation> list = new ArrayList<>();
    private LikedPeopleListAdapter adapter;
    private String conversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversationType = getIntent().getStringExtra("conversation_type");
        if (conversationType == null) {
            conversationType = NewConversation.Type.LIKES_LIST.getValue();
        }
        setUp(R.layout.daltavia_activity_list, NewConversation.Type.BE_LIKED_LIST.getValue().equals(conversationType) ? "喜欢我的人" : "我喜欢的人");
        // The adapter drives the loading sign around its own actions through onStart and onEnd.
        adapter = new LikedPeopleListAdapter(this, conversationType, new LikedPeopleListAdapter.OnClickViewListener() {
            @Override
            public void onStart() {
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd() {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onRemoveConversation(int conversationId, int position) {
                removeConversation(conversationId, position);
            }
        });
        load(new Paged<NewConversation>(list, false, adapter) {
            @Override
            Call<List<NewConversation>> request(int page) {
                return MiApi.getInstance().getLikedPeopleConversations(conversationType, page);
            }

            @Override
            void changed() {
                LikedPeopleActivity.this.adapter.setList(list);
            }
        });
    }

    private void removeConversation(int conversationId, int position) {
        // Removes a row only when the position is in range and the row there still has the given
        // id. For example, a stale position 5 in a 3-row list, or an id mismatch after a reload,
        // changes nothing.
        if (position >= 0 && position < list.size() && list.get(position).getId() == conversationId) {
            list.remove(position);
            adapter.setList(list);
            showEmptyDataView(list.isEmpty(), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从会话页返回：会话被关闭则移出列表
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_CONVERSATION_DETAIL && resultCode == RESULT_OK && data != null && data.getBooleanExtra("remove", false)) {
            // A missing "conversationId" reads as 0, and that 0 must then match the clicked row's
            // id for anything to be removed.
            removeConversation(data.getIntExtra("conversationId", 0), adapter.getCurrentClickPosition());
        }
    }
}
