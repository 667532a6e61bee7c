/*
 * Lists members in a dialog with a checkbox each and lets the user pick one of them; the chosen
 * member ids are read back with getCheckList. Selection state lives in checkMap, keyed by adapter
 * position, rather than in the views, so it is reapplied on every bind as views are recycled.
 * beforeCheckBox remembers the last checkbox that changed, and the checked-change listener uses it
 * to uncheck the previous choice and clear the map whenever another box is toggled. Tapping
 * anywhere on a row toggles its checkbox, which routes through that same listener.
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
import com.daltavia.model.V2Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemSelfChooseDialogBinding;

public class ChooseSweetheartAdapter extends RecyclerView.Adapter {

    private final String TAG = ChooseSweetheartAdapter.class.getSimpleName();
    private List<V2Member> list;
    private Context context;
    /**
     * Maps a position to its last checked state; after a switch to a new row it holds only that
     * row's entry.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<>();
    /**
     * The last checkbox whose listener ran; it is a view, not a position, so a recycled view still
     * counts as the same box for whichever row it now shows.
     */
    private CheckBox beforeCheckBox;

    public ChooseSweetheartAdapter(Context context, List<V2Member> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemSelfChooseDialogBinding self = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.daltavia_item_self_choose_dialog, parent, false);
        return new ViewHolder(self);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        V2Member v2Member = list.get(position);
        initView(viewHolder, v2Member, position);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the positions themselves, so they shift when items are inserted or removed.
        return i;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void initView(final ViewHolder holder, V2Member v2Member, final int index) {
        ImageDownloader.getInstance().loadCirCle(context, holder.iv_item_view_invite_avater, v2Member.avatar_url, R.drawable.daltavia_img_avatar_bg);
        holder.tv_item_view_invite_nickname.setText(TextUtils.isEmpty(v2Member.nickname) ? "" : v2Member.nickname);
        Integer age = v2Member.age;
        // Zero is treated as unknown and left out. Each later part carries its own " | " prefix,
        // so age 25, height 0, location "X" and no salary give "25 | X", while age 0 and height
        // 170 give a line starting with " | 170".
        String strAge = age == 0 ? "" : age + "";
        int height = v2Member.height;
        String strHeight = height == 0 ? "" : " | " + height;
        String loc = TextUtils.isEmpty(v2Member.location) ? "" : " | " + v2Member.location;
        String salary = (v2Member.detail != null) && !TextUtils.isEmpty(v2Member.detail.getSalary()) ? " | " + v2Member.detail.getSalary() : "";
        holder.baseInfoText.setText(strAge.concat(strHeight).concat(loc).concat(salary));

        holder.layout_videoinvite_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cb_item_view_invite_select.setChecked(!holder.cb_item_view_invite_select.isChecked());
            }
        });
        holder.cb_item_view_invite_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When switching rows, unchecking the previous box first runs this listener for
                // that box, which records false for its old index; clear() then drops that entry,
                // and the current index is put back alone. Toggling the same box again only
                // updates its own entry.
                if (beforeCheckBox != null) {
                    if (holder.cb_item_view_invite_select != beforeCheckBox) {
                        beforeCheckBox.setChecked(false);
                        checkMap.clear();
                    }
                }
                checkMap.put(index, isChecked);
                beforeCheckBox = holder.cb_item_view_invite_select;
            }
        });
        // The listener is attached above before the state is restored, so this setChecked runs the
        // listener, with this row's index, whenever it actually changes the box's state.
        if (checkMap.containsKey(index)) {
            holder.cb_item_view_invite_select.setChecked(checkMap.get(index));
        } else {
            holder.cb_item_view_invite_select.setChecked(false);
        }

    }

    public List<String> getCheckList() {
        List<String> checkList = new ArrayList<>();

        for (Integer key : checkMap.keySet()) {
            Logger.i(TAG, "getCheckList :: key = " + key + ", checked = " + checkMap.get(key));
            // Only entries whose value is true contribute; keys at or beyond list.size() are
            // skipped, so a list that shrank after a selection does not throw here.
            if (checkMap.get(key)) {
                int index = key;
                Logger.i(TAG, "getCheckList :: index = " + index);
                if (list.size() > index) {
                    checkList.add(list.get(index).id);
                }
            }
        }
        Logger.i(TAG, "getCheckList :: checkList size = " + checkList.size());
        return checkList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView baseInfoText;
        ImageView iv_item_view_invite_avater;
        TextView tv_item_view_invite_nickname;
        CheckBox cb_item_view_invite_select;
        LinearLayout layout_videoinvite_dialog;

        public ViewHolder(DaltaviaItemSelfChooseDialogBinding self) {
            super(self.getRoot());
            this.baseInfoText = self.baseInfoText;
            this.iv_item_view_invite_avater = self.ivItemViewInviteAvater;
            this.tv_item_view_invite_nickname = self.tvItemViewInviteNickname;
            this.cb_item_view_invite_select = self.cbItemViewInviteSelect;
            this.layout_videoinvite_dialog = self.layoutVideoinviteDialog;
        }
    }

}
