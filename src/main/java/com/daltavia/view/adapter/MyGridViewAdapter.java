/*
 * Shows a moment's images in a grid from an internal list that setList replaces wholesale.
 * setLoadCornerImg picks one of two modes. In member mode, images load with rounded corners and a
 * video badge, and tapping any image opens the target's member moment page. Otherwise, images load
 * resized and tapping opens ImageViewerActivity with all URLs and the tapped index. The mode flags
 * are read at both bind time and click time, so setting them before binding keeps the display and
 * click behavior consistent.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.common.CommonUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.ImageViewerActivity;
import com.daltavia.model.MomentImage;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemMomentBinding;

public class MyGridViewAdapter extends BaseAdapter {
    /**
     * Owned by this adapter; setList copies elements in, so the caller's later edits to its own
     * list do not reach this one.
     */
    private List<MomentImage> list;
    private Context context;
    /**
     * Scratch list rebuilt on each image click and handed to the viewer.
     */
    private ArrayList<String> imgList;
    private boolean isMemberMoment;
    private String targetId;

    public MyGridViewAdapter(Context context) {
        list = new ArrayList<>();
        this.context = context;
        imgList = new ArrayList<>();
    }

    /**
     * Clears, then copies, then refreshes. A null argument makes addAll throw.
     */
    public void setList(List<MomentImage> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only stores the mode and target id; it does not trigger a redraw.
     */
    public void setLoadCornerImg(boolean isCorner, String targerId) {
        isMemberMoment = isCorner;
        targetId = targerId;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            DaltaviaItemMomentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_moment, null, false);
            convertView = binding.getRoot();
            holder = new ViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isMemberMoment) {
            // Concatenating with "" turns a null url into the string "null" rather than passing
            // null to the loader.
            ImageDownloader.getInstance().loadWithCorner(context, holder.binding.imgContent, "" + list.get(position).url, 15);
            holder.binding.imgPlay.setVisibility("video".equals(list.get(position).moment_type) ? View.VISIBLE : View.GONE);
        } else {
            ImageDownloader.getInstance().loadWithResize(context, holder.binding.imgContent, "" + list.get(position).url, R.drawable.mi_img_avatar_default);
        }
        holder.binding.imgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMemberMoment) {
                    CommonUtils.gotoMemberMoment(context, targetId);
                    StatUtil.count(context, "click_member_moment", "member_detail");
                } else {
                    // Rebuilds the full URL list on every click so the viewer can page through all
                    // images. For example, tapping the third of five images sends five URLs and
                    // position 2.
                    imgList.clear();
                    for (int i = 0; i < list.size(); i++)
                        imgList.add("" + list.get(i).url);
                    StatUtil.count(context, "click_photos", "page_moment");
                    Intent intent = new Intent(context, ImageViewerActivity.class);
                    intent.putStringArrayListExtra("imgList", imgList);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        DaltaviaItemMomentBinding binding;

        public ViewHolder(DaltaviaItemMomentBinding binding) {
            this.binding = binding;
        }
    }
}
