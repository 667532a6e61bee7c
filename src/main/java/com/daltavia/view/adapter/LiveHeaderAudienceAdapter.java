/*
 * Shows a header strip of chat-room audience avatars. Up to five members are shown, plus a sixth
 * "more" cell once there are at least five. Tapping an avatar passes that member's account to the
 * listener; tapping the more cell passes null. Each avatar may carry a badge built from the member
 * extension's "consume_record" value, coloured by size tier in setTextVisibility.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemLiveHeaderAudienceItemBinding;

/**
 * 视频房间显示听众列表
 */

public class LiveHeaderAudienceAdapter extends BaseAdapter {

    private final String TAG = LiveHeaderAudienceAdapter.class.getSimpleName();
    private Context context;
    private List<ChatRoomMember> members;
    private OnItemClickListener listener;

    public LiveHeaderAudienceAdapter(Context context, List<ChatRoomMember> members, OnItemClickListener listener) {
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Example: 3 members gives 3 cells, while 5 or 40 members give 6: five avatars plus the
        // more cell.
        return members.size() >= 5 ? 6 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return position < members.size() ? members.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DaltaviaItemLiveHeaderAudienceItemBinding binding = convertView == null ?
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_header_audience_item, null, false) :
                (DaltaviaItemLiveHeaderAudienceItemBinding) convertView.getTag();
        convertView = binding.getRoot();
        convertView.setTag(binding);

        // Position 5 is always the more cell, whatever member sits at that index.
        if (position >= 5) {
            binding.imgAvatar.setImageResource(R.drawable.daltavia_img_more);
            binding.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(null);
                    }
                }
            });
            setTextVisibility(binding, "", View.INVISIBLE);
        } else {
            // Restores visibility and background each time, since this view may be recycled.
            binding.itemLayout.setVisibility(View.VISIBLE);
            binding.imgAvatar.setBackgroundResource(R.drawable.daltavia_img_avatar_bg);
            final ChatRoomMember chatRoomMember = members.get(position);
            ImageDownloader.getInstance().loadCirCle(context, binding.imgAvatar, chatRoomMember.getAvatar(), R.drawable.daltavia_img_avatar_bg);
            binding.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(chatRoomMember.getAccount());
                    }
                }
            });
            Map<String, Object> map = chatRoomMember.getExtension();
            if (map != null) {
                try {
                    // A missing or non-integer value makes the cast throw. The catch below then
                    // hides the badge.
                    int consumeRecord = (int) map.get("consume_record");
                    Logger.i(TAG, "getView :: consumeRecord = " + consumeRecord);
                    if (consumeRecord > 0) {
                        setTextVisibility(binding, consumeRecord + "", View.VISIBLE);
                    } else {
                        setTextVisibility(binding, "", View.INVISIBLE);
                    }
                } catch (Exception e) {
                    setTextVisibility(binding, "", View.INVISIBLE);
                }
            } else {
                setTextVisibility(binding, "", View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * The text colour is reset to white first, so a recycled badge loses the dark red used by the
     * top tier. An empty string skips styling and only sets the text and visibility. Tiers: 10000
     * and above shows one decimal in units of ten thousand (12345 becomes "1.2" plus the unit
     * suffix) on yellow; 1000 and above is sky blue; 100 and above is orange; lower values,
     * including unparsable ones that stay 0, are pink.
     */
    private void setTextVisibility(DaltaviaItemLiveHeaderAudienceItemBinding binding, String consumeRecord, int visibility) {
        binding.consumeRecord.setTextColor(ContextCompat.getColor(context, R.color.mi_text_white_color));
        if (!TextUtils.isEmpty(consumeRecord)) {
            int value = 0;
            try {
                value = Integer.parseInt(consumeRecord);
            } catch (Exception e) {

            }
            if (value >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                consumeRecord = decimalFormat.format(value / 10000.0f) + "万";
                binding.consumeRecord.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_dark_red_color));
                binding.consumeRecord.setBackgroundResource(R.drawable.daltavia_shape_radius_yellow);
            } else if (value >= 1000) {
                binding.consumeRecord.setBackgroundResource(R.drawable.daltavia_shape_radius_sky_blue);
            } else if (value >= 100) {
                binding.consumeRecord.setBackgroundResource(R.drawable.daltavia_shape_radius_orange);
            } else {
                binding.consumeRecord.setBackgroundResource(R.drawable.daltavia_shape_radius_pink);
            }
        }
        binding.consumeRecord.setText(consumeRecord);
        binding.consumeRecord.setVisibility(visibility);
    }

    /**
     * The account is null when the more cell is tapped.
     */
    public interface OnItemClickListener {
        void onClick(String account);
    }
}
