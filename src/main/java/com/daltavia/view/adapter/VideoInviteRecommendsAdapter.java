/*
 * Shows recommended Member rows with an avatar, nickname, a joined info line and a checkbox, and
 * collects the member_id values of the checked rows. Each bind in initView fills the row, records
 * checkbox changes in checkMap keyed by adapter position, and then restores the box from that map,
 * so checks survive view recycling. getCheckList later walks checkMap and maps each checked
 * position back to the list. Because the keys are positions, changing the list after checks are
 * made makes those keys point at whatever members now sit there.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.daltavia.model.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemSelfChooseDialogBinding;

/**
 * 视频邀请推荐用户
 */
public class VideoInviteRecommendsAdapter extends RecyclerView.Adapter {

    private final String TAG = VideoInviteRecommendsAdapter.class.getSimpleName();
    private List<Member> list;
    private Context context;

    /**
     * Maps adapter position to checked state; an absent key counts as unchecked.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<>();

    public VideoInviteRecommendsAdapter(Context context, List<Member> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemSelfChooseDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_self_choose_dialog,  parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Member member = list.get(position);
        initView(viewHolder, member, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView baseInfoText,tv_item_view_invite_nickname;
        ImageView iv_item_view_invite_avater;
        CheckBox cb_item_view_invite_select;
        LinearLayout layout_videoinvite_dialog;

        public ViewHolder(DaltaviaItemSelfChooseDialogBinding binding) {
            super(binding.getRoot());
            baseInfoText = binding.baseInfoText;
            iv_item_view_invite_avater = binding.ivItemViewInviteAvater;
            tv_item_view_invite_nickname = binding.tvItemViewInviteNickname;
            cb_item_view_invite_select = binding.cbItemViewInviteSelect;
            layout_videoinvite_dialog = binding.layoutVideoinviteDialog;
        }
    }

    private void initView(final ViewHolder holder, final Member member, final int index) {
        ImageDownloader.getInstance().loadCirCle(context, holder.iv_item_view_invite_avater, member.avatar_url, R.drawable.daltavia_img_avatar_bg);
        holder.tv_item_view_invite_nickname.setText(TextUtils.isEmpty(member.nickname) ? "" : member.nickname);
        // Example: age 25, height 170, location "X" and an empty salary give "25 | 170 | X"; with
        // age 0 the text starts with " | 170".
        String age = (member.age == 0) ? "" : (member.age + "");
        String height = member.height == 0 ? "" : " | "+member.height;
        String location = TextUtils.isEmpty(member.location) ? "" : " | "+member.location;
        String salary = TextUtils.isEmpty(member.salary) ? "" : " | "+member.salary;
        holder.baseInfoText.setText(age.concat(height).concat(location).concat(salary));

        holder.layout_videoinvite_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A tap anywhere on the row toggles the checkbox, which then runs the listener
                // installed below.
                holder.cb_item_view_invite_select.setChecked(!holder.cb_item_view_invite_select.isChecked());
            }
        });
        // The listener is replaced before the state is restored below, so restoring a recycled box
        // cannot write into the entry of the row it showed before. If the restored state differs
        // from the box's current state, this listener runs and records it under this index.
        holder.cb_item_view_invite_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkMap.put(index, isChecked);
            }
        });

        // With no saved entry the checkbox is cleared.
        holder.cb_item_view_invite_select.setChecked(checkMap.containsKey(index) && checkMap.get(index));
    }

    public List<String> getCheckList() {
        List<String> checkList = new ArrayList<>();
        // HashMap iteration order decides the order of the returned ids, not the row positions.
        for (int key : checkMap.keySet()) {
            Logger.i(TAG, "getCheckList :: key = " + key + ", checked = " + String.valueOf(checkMap.get(key)));

            if (checkMap.get(key)) {
                int index = key;
                Logger.i(TAG, "getCheckList :: index = " + index);

                // Keys at or beyond the current list size are skipped, so a list that shrank after
                // checking cannot throw here.
                if (list.size() > index) {
                    checkList.add(list.get(index).member_id);
                }
            }
        }
        Logger.i(TAG, "getCheckList :: checkList size = " + checkList.size());

        return checkList;
    }
}
