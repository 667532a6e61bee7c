/*
 * Backs the list in a live-room dialog, with one adapter serving three modes chosen at
 * construction by OperateAction. Rows come from the members list when it is non-null and otherwise
 * from micRequestList, whose entries each wrap a Member; both the count and binding follow that
 * same preference. Each row shows an avatar, nickname, badges, age, height and location, and the
 * mode decides which extra columns appear and what a tap does. In guest selection a tap hands the
 * matching request to the LiveOnItemClickListener; in the other modes it opens the member's detail
 * page and records a statistic.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.common.CommonUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.LiveOnItemClickListener;
import com.daltavia.model.Member;
import com.daltavia.model.live.MicRequests;
import com.daltavia.view.DialogItem;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemDialogViewBinding;

public class DialogRecyclerAdapter extends RecyclerView.Adapter<DialogItem> {

    private static final String TAG = DialogRecyclerAdapter.class.getSimpleName();
    private List<Member> members;
    private List<MicRequests> micRequestList; // 连麦申请/邀请列表
    private Context context;
    private LiveOnItemClickListener listener;
    /**
     * Fixed for the adapter's lifetime; nothing in the adapter reassigns it.
     */
    private OperateAction action;

    public enum OperateAction {
        SELECT_GUESTS,
        SELECT_VIP,
        APPLY_LIST // 连麦申请/邀请列表
    }

    public DialogRecyclerAdapter(Context context, OperateAction action, List<Member> members, LiveOnItemClickListener listener) {
        this.context = context;
        this.action = action;
        this.members = members;
        this.listener = listener;
    }

    /**
     * Returns the request list, not the members list passed to the constructor.
     */
    public List<MicRequests> getMembers() {
        return micRequestList;
    }

    /**
     * Replaces the request list and redraws; rows come from it only while members is null.
     */
    public void setMembers(List<MicRequests> members) {
        this.micRequestList = members;
        notifyDataSetChanged();
    }

    @Override
    public DialogItem onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemDialogViewBinding self = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.daltavia_item_dialog_view, parent, false);
        return new DialogItem(self);
    }

    @Override
    public void onBindViewHolder(DialogItem holder, int position) {
        init(holder, position);
    }

    @Override
    public int getItemCount() {
        // A non-null members list takes precedence even when it is empty, which gives zero rows
        // regardless of micRequestList.
        return members != null ? members.size() : (micRequestList != null) ? micRequestList.size() : 0;
    }

    private void init(DialogItem item, final int position) {
        // Guards the case where both sources are null or empty; it returns without touching the
        // views.
        if (!((members != null && members.size() != 0) || (micRequestList != null && micRequestList.size() != 0))) {
            return;
        }

        final Member member = (members != null) ? members.get(position) : micRequestList.get(position).member;
        // APPLY_LIST has no case here, so its rows keep the layout's default visibility for these
        // views.
        switch (action) {
            case SELECT_GUESTS:
                item.textNumber.setVisibility(View.VISIBLE);
                item.textProvince.setVisibility(View.VISIBLE);
                item.textRosesAmount.setVisibility(View.VISIBLE);
                item.imageRose.setVisibility(View.INVISIBLE);
                break;
            case SELECT_VIP:
                item.layoutCheck.setVisibility(View.VISIBLE);
                item.textProvince.setVisibility(View.GONE);
                break;
        }
        // Numbering is one-based: position 0 shows "1".
        item.textNumber.setText((position + 1) + "");
        // 头像
        ImageDownloader.getInstance().loadCirCle(item.imageAvatar,
                member.avatar_url, R.drawable.mi_user_default_avatar);
        // 昵称
        item.textNickname.setText(member.nickname);
        // 红娘标识
        item.imgMatchmaker.setVisibility(member.is_matchmaker ? View.VISIBLE : View.GONE);
        // sex 0 selects one matchmaker icon and any other value selects the other; visibility
        // comes from is_matchmaker alone.
        item.imgMatchmaker.setImageResource(member.sex == 0 ? R.drawable.daltavia_icon_male_matchmaker : R.drawable.guanrenzheng);
        // vip标识
        item.ImgVip.setVisibility(member.vip ? View.VISIBLE : View.GONE);
        // 昵称颜色
        item.textNickname.setTextColor(member.vip ? Color.parseColor("#ff0000") : Color.parseColor("#474747"));
        // 年龄/身高/地区/在线状态
        item.textAge.setText(member.age + "岁 | ");
        // Heights of zero or below hide the field; its text is set either way.
        item.textHeight.setVisibility(member.height > 0 ? View.VISIBLE : View.GONE);
        item.textHeight.setText(member.height + "cm | ");
        item.textProvince.setText(!TextUtils.isEmpty(member.location) ? member.location : "");
        if (action == OperateAction.SELECT_GUESTS) {
            // Only online == 1 counts as online; every other value is shown as offline with the
            // lighter color.
            item.textRosesAmount.setText(((member.online == 1) ? "在线" : "离线"));
            item.textRosesAmount.setTextColor((member.online == 1)
                    ? ContextCompat.getColor(context, R.color.daltavia_text_gray_color)
                    : ContextCompat.getColor(context, R.color.daltavia_text_light_color));
        }

        // item 点击监听
        item.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This needs micRequestList to be set; when it is null the tap does nothing. The
                // request is looked up by this row's position at click time.
                if (action == OperateAction.SELECT_GUESTS) { // 选择或邀请嘉宾
                    if (listener != null && micRequestList != null) {
                        listener.clickItem(ActionType.PRESENT, micRequestList.get(position));
                    }
                } else { // 选择 VIP 或查看 普通嘉宾信息
                    CommonUtils.gotoMemberDetail(context, member.member_id, null, "click_list_member_detail%page_live_love_room");
                    StatUtil.count(context, "click_list_member_detail", "page_live_love_room");
                }
            }
        });
    }
}
