/*
 * Builds a titled, 300 dp wide dialog in code and fills its ranking from a single request made in
 * the constructor. The room type picks both the endpoint and the adapter's type. Results arrive
 * asynchronously into a list shared with the adapter.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.LiveContributionAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ranking of the members who gave the most roses to one member (targetId) in a room.
 */
public class ContributionListDialog extends Dialog {

    public enum RoomType {
        VIDEO, LIVE
    }

    /**
     * Owned by the dialog and given to the adapter, so appending here and notifying is enough to
     * show the results.
     */
    private final ArrayList<RoomContribution> list = new ArrayList<>();
    private final LiveContributionAdapter adapter;

    public ContributionListDialog(final Context context, String roomId, String targetId, RoomType type) {
        super(context, R.style.mi_custom_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.mi_bg_white_color);
        TextView title = new TextView(context);
        title.setText("贡献榜");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        int padding = CommonUtils.dp2px(context, 12);
        title.setPadding(padding, padding, padding, padding);
        layout.addView(title);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LiveContributionAdapter(context, list);
        adapter.setType(type);
        recyclerView.setAdapter(adapter);
        // Fixed 360 dp height whether the ranking is empty or long.
        layout.addView(recyclerView, LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 360));
        setContentView(layout, new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));

        // Only one request is made, always with 1 as the last argument; the dialog never asks
        // again.
        Call<List<RoomContribution>> call = type == RoomType.VIDEO
                ? MiApi.getInstance().getVideoRoomContribuitonList(roomId, targetId, 1)
                : MiApi.getInstance().getLiveRoomContribuitonList(roomId, targetId, 1);
        call.enqueue(new Callback<List<RoomContribution>>() {
            @Override
            public void onResponse(Call<List<RoomContribution>> call, Response<List<RoomContribution>> response) {
                // The response can come after the screen has closed; then it is dropped without a
                // toast.
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (response.isSuccessful()) {
                    // A successful response with a null body leaves the list empty with no
                    // message.
                    if (response.body() != null) {
                        // Appended, not replaced; with the single request the list holds exactly
                        // the server's result.
                        list.addAll(response.body());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<RoomContribution>> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }
}
