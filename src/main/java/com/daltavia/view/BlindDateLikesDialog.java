/*
 * Turns a loosely typed list into LikedMeMember items and shows them under a title in a 300 dp
 * wide dialog built in code. The title text and the list height both depend on whether anything
 * was converted.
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
import com.google.gson.Gson;
import com.daltavia.model.LikedMeMember;
import com.daltavia.view.adapter.LikedMeListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * Lists the members who liked the guests of a single group; a tap opens the member's profile.
 */
public class BlindDateLikesDialog extends Dialog {

    public BlindDateLikesDialog(Context context, List<?> likes) {
        super(context, R.style.mi_custom_dialog);
        ArrayList<LikedMeMember> list = new ArrayList<>();
        if (likes != null) {
            // Items parsed without a type arrive as maps and are converted here.
            Gson gson = new Gson();
            // Items of the right type are used directly, other non-null items are converted, and
            // null items are skipped.
            for (Object like : likes) {
                if (like instanceof LikedMeMember) {
                    list.add((LikedMeMember) like);
                } else if (like != null) {
                    // Round trip through a JSON tree: a map's keys are matched to LikedMeMember's
                    // fields, and keys with no matching field are ignored.
                    list.add(gson.fromJson(gson.toJsonTree(like), LikedMeMember.class));
                }
            }
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.mi_bg_white_color);
        TextView title = new TextView(context);
        title.setText(list.isEmpty() ? "暂无心动嘉宾" : "心动嘉宾");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        int padding = CommonUtils.dp2px(context, 12);
        title.setPadding(padding, padding, padding, padding);
        layout.addView(title);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new LikedMeListAdapter(context, list, null));
        // An empty list gets zero height, so only the "none" title shows; otherwise the list is
        // fixed at 360 dp and scrolls.
        layout.addView(recyclerView, LinearLayout.LayoutParams.MATCH_PARENT, list.isEmpty() ? 0 : CommonUtils.dp2px(context, 360));
        setContentView(layout, new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
