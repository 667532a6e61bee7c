/*
 * Lists Member rows for a video invite dialog and tracks which ones are checked, in single- or
 * multi-select mode. initView fills each row's text, badges and avatar, then installs a checkbox
 * listener that writes into checkMap, keyed by adapter position. The listener also keeps
 * beforeCheckBox as the last box changed, and the single-select path uses it to uncheck the
 * previous choice. getCheckList turns the checked positions into member_id values, while
 * clearStatus and setAllSelected change the map directly. setInviteType decides whether the rose
 * badges may show and, through inRoomType, forces single selection.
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

import me.daltavia.R;
import me.daltavia.databinding.ItemViewVideoInviteBinding;

/**
 * 视频在线列表-推荐user列表
 */

public class VideoInvitesDialogAdapter extends RecyclerView.Adapter {

    private final String TAG = VideoInvitesDialogAdapter.class.getSimpleName();
    private List<Member> list;
    private Context context;
    private boolean multiSelect;   // 单选或多选的标识
    /**
     * True by default; while it is true the checkbox listener behaves as single-select even when
     * multiSelect is set.
     */
    private boolean inRoomType = true;
    private int sex = 0;

    private HashMap<Integer, Boolean> checkMap = new HashMap<>();
    /**
     * The checkbox of the row changed last; the single-select path unchecks it when a different
     * box is checked.
     */
    private CheckBox beforeCheckBox;

    public VideoInvitesDialogAdapter(Context context, List<Member> list, boolean multiSelect) {
        this.context = context;
        this.list = list;
        this.multiSelect = multiSelect;
    }
     /**
      * Marks the first min(size, 20) positions as checked, for example positions 0 to 19 for 35
      * members or 0 to 7 for 8 members. A null or empty list leaves the map unchanged.
      */
     public void setAllSelected(){
        if(list==null || list.size()==0)return;


        for(int i=0;i<(list.size()<=20?list.size():20);i++){
            checkMap.put(i,true);
        }
        
    }

    public void setInviteType(int sex, boolean inRoomType) {
        this.sex = sex;
        this.inRoomType = inRoomType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewVideoInviteBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_view_video_invite,  parent, false);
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
        TextView  tv_item_view_invite_nickname, tv_item_view_invite_call_count,baseInfoText ;
        ImageView   iv_item_view_invite_avater, iv_item_view_invite_like,imgPraise,iv_online,imageRose,newMemberImg,imageBuyRose ;
        CheckBox cb_item_view_invite_select;
        LinearLayout layout_videoinvite_dialog,layoutAuth;

        public ViewHolder(ItemViewVideoInviteBinding binding) {
            super(binding.getRoot());
            iv_online = binding.imgOnline;
            baseInfoText = binding.baseInfoText;
            iv_item_view_invite_avater = binding.ivItemViewInviteAvater;
            iv_item_view_invite_like = binding.ivItemViewInviteLike;
            tv_item_view_invite_nickname = binding.tvItemViewInviteNickname;
            cb_item_view_invite_select = binding.cbItemViewInviteSelect;
            layout_videoinvite_dialog = binding.layoutVideoinviteDialog;
            tv_item_view_invite_call_count = binding.tvItemViewInviteCallCount;
            imgPraise = binding.ivItemViewInvitePraise;
            layoutAuth = binding.layoutAuth;
            imageRose = binding.imageEnoughRose;
            imageBuyRose=binding.imageHaveBuyRose;
            newMemberImg=binding.newMemberImg;
        }
    }

    /**
     * 设置view
     */
    private void initView(final ViewHolder holder, final Member member, final int index) {

        holder.tv_item_view_invite_nickname.setText(TextUtils.isEmpty(member.nickname) ? "" : member.nickname);
        // Example: age 25, height 170, location "X" and an empty salary join to "25岁 | 170cm | X";
        // a zero or empty part drops out together with its separator.
        String age = (member.age == 0) ? "" : (member.age + "岁");
        String height = member.height == 0 ? "" : " | "+member.height+"cm";
        String location = TextUtils.isEmpty(member.location) ? "" : " | "+member.location;
        String salary = TextUtils.isEmpty(member.salary) ? "" : " | "+member.salary;
        holder.baseInfoText.setText(age.concat(height).concat(location).concat(salary));

        holder.tv_item_view_invite_call_count.setText("被呼" + member.invite_count + "次");
        // The online marker shows only when online equals 1; any other value hides it.
        holder.iv_online.setVisibility(member.online == 1 ? View.VISIBLE : View.GONE);


        // Both flags choose the "three" icon, male_like alone the "one" icon, female_like alone
        // the "two" icon, and neither flag hides the view.
        if(member.male_like &&  member.female_like) {
            holder.imgPraise.setVisibility(View.VISIBLE);
            holder.imgPraise.setImageResource(R.drawable.daltavia_icon_praise_three);
        }else if (member.male_like){
            holder.imgPraise.setVisibility(View.VISIBLE);
            holder.imgPraise.setImageResource(R.drawable.daltavia_icon_praise_one);
        }else if (member.female_like){
            holder.imgPraise.setVisibility(View.VISIBLE);
            holder.imgPraise.setImageResource(R.drawable.daltavia_icon_praise_two);
        }else {
            holder.imgPraise.setVisibility(View.GONE);
        }

        if (member.requests) {
            holder.iv_item_view_invite_like.setVisibility(View.VISIBLE);
            holder.iv_item_view_invite_like.setImageResource(R.drawable.daltavia_icon_videoinvite_like);
        } else {
            holder.iv_item_view_invite_like.setVisibility(View.GONE);
        }


        // Both rose badges need the member's flag plus sex 0 and inRoomType true, so setInviteType
        // with a nonzero sex or a false room type hides them on the next bind.
        holder.imageRose.setVisibility(member.has_rose && sex == 0 && inRoomType?View.VISIBLE:View.GONE);
        holder.newMemberImg.setVisibility(member.has_card?View.VISIBLE:View.GONE);
        holder.imageBuyRose.setVisibility(member.has_purchase && sex==0 && inRoomType?View.VISIBLE:View.GONE);

        holder.layout_videoinvite_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                holder.cb_item_view_invite_select.setChecked(!holder.cb_item_view_invite_select.isChecked());
            }
        });
        // Without a context no avatar is requested, and the view keeps whatever image it already
        // had.
        if (context != null) {
            ImageDownloader.getInstance().loadCirCle(context,holder.iv_item_view_invite_avater,(member.avatar_url+""),R.drawable.daltavia_img_avatar_bg);
        }
        holder.cb_item_view_invite_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 如果开启多选，则不执行单选的逻辑处理
                if (inRoomType || !multiSelect) {
                    if (beforeCheckBox != null && holder.cb_item_view_invite_select != beforeCheckBox) {
                        beforeCheckBox.setChecked(false);
                        checkMap.clear();
                    }
                }
                checkMap.put(index, isChecked);
                // Stored after the entry is written, so the next change on any row compares
                // against this box.
                beforeCheckBox = holder.cb_item_view_invite_select;
            }
        });

        // Rows with no entry are forced unchecked so recycled views do not carry old checks.
        if (checkMap.containsKey(index)) {
            // When the stored value differs from the box's current state, the listener above fires
            // and, in single-select mode, may uncheck the previously changed box.
            holder.cb_item_view_invite_select.setChecked(checkMap.get(index));
        } else {
            holder.cb_item_view_invite_select.setChecked(false);
        }

        // The auth layout shows for members whose auth_success is false and hides once it is true.
        holder.layoutAuth.setVisibility(member.auth_success ? View.GONE : View.VISIBLE);
    }


    /**
     * 获取选择的user id 列表
     */
    public List<String> getCheckList() {
        List<String> checkList = new ArrayList<>();
        for (int key : checkMap.keySet()) {
            Logger.i(TAG, "getCheckList :: key = " + key + ", checked = " + String.valueOf(checkMap.get(key)));

            if (checkMap.get(key)) {
                int index = key;
                Logger.i(TAG, "getCheckList :: index = " + index);

                // Positions at or past the current list size are skipped; the id order follows
                // HashMap iteration, not row order.
                if (list.size() > index) {
                    checkList.add(list.get(index).member_id);
                }
            }
        }
        Logger.i(TAG, "getCheckList :: checkList size = " + checkList.size());

        return checkList;
    }

    // 清空
    public void clearStatus() {
        // Drops all checks and the single-select anchor; rows already bound keep their shown state
        // until they are bound again.
        checkMap.clear();
        beforeCheckBox = null;

    }
}
