/*
 * Rebuilds the avatar row on every call to either setView overload; both reduce their member to an
 * id and share one private routine. That routine clears the old avatars and hides the row when
 * nothing is there. Otherwise it adds up to three image views, each later one pulled back over the
 * first, and installs a click listener that opens the ranking for the latest room, target and room
 * type.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.LiveContribution;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.RoomContribution;

import java.util.List;

import me.daltavia.R;

/**
 * Avatars of a member's top three contributors, the first one larger and the others overlapping
 * it; a tap opens the full ranking.
 */
public class ContributionPersonView extends LinearLayout {

    public ContributionPersonView(Context context) {
        super(context);
    }

    public ContributionPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(LiveContribution contribution, String roomId, LiveMember member, ContributionListDialog.RoomType type) {
        show(contribution, roomId, member == null ? null : member.member_id, type);
    }

    public void setView(LiveContribution contribution, String roomId, V2Member member, ContributionListDialog.RoomType type) {
        show(contribution, roomId, member == null ? null : member.id, type);
    }

    private void show(LiveContribution contribution, final String roomId, final String targetId, final ContributionListDialog.RoomType type) {
        removeAllViews();
        // A null contribution or a null list is treated like an empty list, so the row is hidden
        // rather than left showing avatars from an earlier call.
        List<RoomContribution> contributions = contribution == null ? null : contribution.getContributions();
        if (contributions == null || contributions.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Stops at three even when more arrive; with five entries only indices 0, 1 and 2 get
        // avatars.
        for (int i = 0; i < contributions.size() && i < 3; i++) {
            RoomContribution item = contributions.get(i);
            int size = getResources().getDimensionPixelSize(i == 0 ? R.dimen.image_size_22dp : R.dimen.image_size_17dp);
            LayoutParams params = new LayoutParams(size, size);
            params.gravity = Gravity.CENTER_VERTICAL;
            if (i > 0) {
                // The negative left margin pulls each later avatar 4dp back over the one before
                // it.
                params.leftMargin = -getResources().getDimensionPixelSize(R.dimen.margin_width_4dp);
            }
            ImageView avatar = new ImageView(getContext());
            addView(avatar, params);
            ImageDownloader.getInstance().loadCirCle(getContext(), avatar, item.member == null ? null : item.member.avatar_url, R.drawable.daltavia_img_avatar_bg);
        }
        // The listener is replaced on every non-empty call, so a tap uses the arguments of the
        // most recent setView.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ContributionListDialog(getContext(), roomId, targetId, type).show();
            }
        });
    }
}
