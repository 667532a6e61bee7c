/*
 * Binds a list of video rooms into RecyclerView rows with data binding. Each row shows the room
 * title, a live-state badge, the room member's avatar and nickname, and a second person's info.
 * That person is picked by the viewer's sex, read once from CurrentMember at construction, and the
 * stored Configuration decides the fallback. onBindViewHolder hands off to init, which fills every
 * view and passes the second-person choice to setMemberData or setNoMemberData. Tapping a row
 * starts the video live for that room and records a click stat.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.Configuration;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;

import java.util.ArrayList;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemLiveVideoBinding;

/**
 * 视频房间列表的 apdater
 *
 */
public class VideoRoomListAdapter extends RecyclerView.Adapter {

    private ArrayList<VideoRoom> list;
    /**
     * Scratch values that setMemberData overwrites on every call and reads back before it returns,
     * so they carry nothing between rows.
     */
    private String memberInfo;
    private String avatarUrl;
    private CurrentMember currentMember;
    private Context context;
    private Configuration configuration;
    /**
     * Holds only the most recently inflated binding; each row's own binding lives in its
     * MyViewHolder.
     */
    private DaltaviaItemLiveVideoBinding binding;

    public VideoRoomListAdapter(Context context, ArrayList<VideoRoom> list) {
        this.list = list;
        this.context = context;
        // Both the member and the config are read once here, so later changes to either are not
        // seen by this adapter.
        currentMember = CurrentMember.mine(context);
        configuration = PrefUtils.getConfig(context);
    }

    /**
     * 数据更新
     *
     * @param list VideoRoom 列表
     */
    public void setList(ArrayList<VideoRoom> list) {
        // Only swaps the reference; the caller must still call a RecyclerView notify method for
        // rows to redraw.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_video, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(binding);
        // A holder marked not recyclable is not put back into the pool for reuse by another row.
        myViewHolder.setIsRecyclable(false);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        init(myViewHolder, position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        DaltaviaItemLiveVideoBinding binding;

        public MyViewHolder(DaltaviaItemLiveVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * RecyclerView 基本信息赋值逻辑
     *
     * @param holder  MyViewHolder
     * @param postion postion
     */
    private void init(final MyViewHolder holder, int postion) {
        final VideoRoom item = list.get(postion);
        // 取出自定的属性
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.LiveAvatarView, 0, 0);
        // Reads styleable index 7 and falls back to the translucent color resource when it is
        // unset; the TypedArray is recycled at once because instances are pooled.
        int waveColor = a.getColor(7, ContextCompat.getColor(context, R.color.daltavia_bg_translucent_color3));
        a.recycle();
        // For example, the name "abc" becomes "#abc!", and an empty name gives an empty title.
        holder.binding.txtTitle.setText(!TextUtils.isEmpty(item.name) ? "#" + item.name + "!" : "");
        // This gives three cases: live and unvisible, live and visible, and not live. The next
        // line uses the same nesting to pick the matching background.
        holder.binding.txtLiveState.setText(item.beLive() ? item.unvisible ? "专属相亲" : "相亲中" : "休息中");
        holder.binding.txtLiveState.setBackgroundResource(item.beLive() ? item.unvisible ? R.drawable.daltavia_icon_private_video_belive_bg : R.drawable.daltavia_icon_video_belive_bg : R.drawable.daltavia_icon_video_unbelive_bg);
        // 赋值专属房间的 ui
        int defaultWith = context.getResources().getDimensionPixelSize(R.dimen.image_size_45dp);
        int privateWith = context.getResources().getDimensionPixelSize(R.dimen.image_size_57dp);
        int defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.image_size_27dp);
        // The wider badge is used only when the room is live and unvisible, to fit that case's
        // label.
        holder.binding.txtLiveState.getLayoutParams().width = (item.beLive() && item.unvisible) ? privateWith : defaultWith;
        holder.binding.txtLiveState.getLayoutParams().height = defaultHeight;
        ImageDownloader.getInstance().loadCirCle(context, holder.binding.imgMatchmakerAvatar, item.member.avatar_url, R.drawable.daltavia_img_avatar_bg);
        holder.binding.imgMatchmakerAvatar.setBackgroundResource(R.drawable.daltavia_shape_circle_white);
        // The plain circle is set and the role icon hidden first, and both are then overridden for
        // is_trump members, so every bind sets both views explicitly.
        holder.binding.roleImage.setVisibility(View.GONE);
        if (item.member.is_trump) {
            holder.binding.imgMatchmakerAvatar.setBackgroundResource(R.drawable.daltavia_shape_circle_red_stroke);
            holder.binding.roleImage.setVisibility(View.VISIBLE);
        }
        holder.binding.txtMatchmakerNickname.setText(item.member.nickname);
        holder.binding.iconLiving.setColor(waveColor);
        holder.binding.iconLiving.setVisibility(item.beLive() ? View.VISIBLE : View.INVISIBLE);
        // These are defaults; setNoMemberData reverses both when no person can be shown.
        holder.binding.imgFemaleAvatar.setVisibility(View.VISIBLE);
        holder.binding.imgFemaleDefaultAvatar.setVisibility(View.GONE);
        // A viewer with sex 1 tries invite_male first, and other viewers try invite_female first.
        // For example, with sex 1, a null invite_male and a set invite_female, code 1 is used.
        // Code 2 shows the room's own member only when the config flag equals 1; otherwise the
        // waiting placeholder is used.
        if (currentMember != null && currentMember.sex == 1) {
            if (item.invite_male != null) {
                setMemberData(item, 0, holder);
            } else if (item.invite_female != null) {
                setMemberData(item, 1, holder);
            } else if (configuration != null && configuration.getVideo_room_list_default_avatar() == 1) {
                // 添加默认头像信息
                setMemberData(item, 2, holder);
            } else {
                setNoMemberData(holder);
            }
        } else {
            if (item.invite_female != null) {
                setMemberData(item, 1, holder);
            } else if (item.invite_male != null) {
                setMemberData(item, 0, holder);
            } else if (configuration != null && configuration.getVideo_room_list_default_avatar() == 1) {
                // 添加默认头像信息
                setMemberData(item, 2, holder);
            } else {
                setNoMemberData(holder);
            }
        }
        // 点击事件
        holder.binding.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // item is final so this listener can capture it, and each row opens its own room.
                NimLiveUtils.startVideoLive(VideoRoomListAdapter.this.context, item, null);
                StatUtil.count(context, "click_video_item", "page_live_video");
            }
        });
    }

    /**
     * 赋值邀请人或者邀请人信息， 女人进入显示男人信息，男人进入显示女人信息
     *
     * @param item   VideoRoom 实体类
     * @param sex    性别
     * @param holder holder
     */
    private void setMemberData(VideoRoom item, int sex, MyViewHolder holder) {
        // Code 0 reads invite_male, code 1 reads invite_female, and any other code reads
        // item.member. The text is "nickname " + "age岁 " + location, so nickname "Li", age 25 and
        // location "X" give "Li 25岁 X". A missing nickname or location drops that part, and age is
        // left out when it is empty and 0.
        if (sex == 0) {
            memberInfo = new StringBuilder().append((item.invite_male.member != null && !TextUtils.isEmpty(item.invite_male.member.nickname)) ? item.invite_male.member.nickname + " " : "").append(item.invite_male.member == null || (TextUtils.isEmpty(item.invite_male.member.age) && item.invite_male.member.age == 0) ? "" : item.invite_male.member.age + "岁 ").append(item.invite_male.member != null && !TextUtils.isEmpty(item.invite_male.member.location) ? item.invite_male.member.location : "").toString();
            // A missing member or URL gives an empty string rather than null.
            avatarUrl = (item.invite_male.member != null && !TextUtils.isEmpty(item.invite_male.member.avatar_url)) ? item.invite_male.member.avatar_url : "";
        } else if (sex == 1) {
            memberInfo = new StringBuilder().append((item.invite_female.member != null && !TextUtils.isEmpty(item.invite_female.member.nickname)) ? item.invite_female.member.nickname + " " : "").append(item.invite_female.member == null || (TextUtils.isEmpty(item.invite_female.member.age) && item.invite_female.member.age == 0) ? "" : item.invite_female.member.age + "岁 ").append(item.invite_female.member != null && !TextUtils.isEmpty(item.invite_female.member.location) ? item.invite_female.member.location : "").toString();
            avatarUrl = (item.invite_female.member != null && !TextUtils.isEmpty(item.invite_female.member.avatar_url)) ? item.invite_female.member.avatar_url : "";
        } else {
            memberInfo = new StringBuilder().append((item.member != null && !TextUtils.isEmpty(item.member.nickname)) ? item.member.nickname + " " : "").append(TextUtils.isEmpty(item.member.age) && item.member.age == 0 ? "" : item.member.age + "岁 ").append(!TextUtils.isEmpty(item.member.location) ? item.member.location : "").toString();
            avatarUrl = (item.member != null && !TextUtils.isEmpty(item.member.avatar_url)) ? item.member.avatar_url : "";
        }

        holder.binding.txtFemaleInfo.setText(memberInfo);
        // The female avatar drawable is the placeholder for all three codes, including the male
        // invitee.
        ImageDownloader.getInstance().loadCirCle(context, holder.binding.imgFemaleAvatar, avatarUrl, R.drawable.daltavia_icon_video_female_avatar);
    }

    /**
     * 设置默认信息
     *
     * @param holder MyViewHolder
     */
    private void setNoMemberData(MyViewHolder holder) {
        // This also hides iconLiving even for live rooms, which overrides the visibility that init
        // set earlier.
        holder.binding.imgFemaleAvatar.setVisibility(View.GONE);
        holder.binding.imgFemaleDefaultAvatar.setVisibility(View.VISIBLE);
        holder.binding.txtFemaleInfo.setText(R.string.live_video_waiting_title);
        holder.binding.iconLiving.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // list must not be null; the constructor and setList store it without checking.
        return list.size();
    }

}
