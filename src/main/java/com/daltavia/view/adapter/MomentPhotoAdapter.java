/*
 * Backs a grid of images picked for a new moment, with one Bitmap per cell. A null last element
 * acts as an add cell: its delete button is hidden and tapping it calls clickAddPhoto. Other cells
 * show their bitmap and a delete button. When setVideo marks the content as video with a non-empty
 * path, tapping an image opens ImageViewerActivity with that path and a play badge shows on every
 * cell. Deleting any cell clears the video state, so the caller must call setVideo again to
 * restore it.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavik.notification.utils.TextUtils;
import com.daltavia.activity.ImageViewerActivity;
import com.daltavia.interfaces.NoDoubleClickListener;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemCreatMomentAddImgBinding;

public class MomentPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<Bitmap> list;
    private ClickListener listener;
    private boolean isVideo;
    private String videoPath;

    /**
     * Host callbacks. clickDelete receives the adapter position; removing the entry from the list
     * is left to the host.
     */
    public interface ClickListener {
        void clickDelete(int position);

        void clickAddPhoto();
    }

    public MomentPhotoAdapter(Context context, List<Bitmap> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the flags. The play badge changes only once the host refreshes the views.
     */
    public void setVideo(boolean video, String videoPath) {
        isVideo = video;
        this.videoPath = videoPath;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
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
            DaltaviaItemCreatMomentAddImgBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_creat_moment_add_img, null, false);
            convertView = binding.getRoot();
            holder = new ViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only a null in the last slot becomes the add cell. A null anywhere else takes the image
        // branch with a null bitmap.
        if (position == list.size() - 1 && list.get(position) == null) {
            holder.binding.imgDelete.setVisibility(View.GONE);
            holder.binding.imgPhoto.setImageResource(R.drawable.daltavia_icon_moment_add_image);
            holder.binding.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.clickAddPhoto();
                }
            });
        } else {
            holder.binding.imgDelete.setVisibility(View.VISIBLE);
            holder.binding.imgPhoto.setOnClickListener(null);
            holder.binding.imgPhoto.setImageBitmap(list.get(position));
            //播放视频
            holder.binding.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields are read at click time rather than bind time, so a later
                    // setVideo or delete changes what a tap does.
                    if (isVideo && !TextUtils.isEmpty(videoPath)) {
                        Intent intent = new Intent(context, ImageViewerActivity.class);
                        intent.putExtra("video_path", videoPath);
                        context.startActivity(intent);
                    }
                }
            });
        }
        // Rebuilt on every bind so the captured position matches the cell's current position. On
        // the add cell this button is hidden, so the listener cannot fire there.
        holder.binding.imgDelete.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.clickDelete(position);
                    // The video state is cleared whichever cell is deleted, but only when a
                    // listener is set.
                    videoPath = null;
                    isVideo = false;
                }
            }
        });
        // Depends only on isVideo, so the badge shows on every cell, including the add cell.
        holder.binding.play.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        DaltaviaItemCreatMomentAddImgBinding binding;

        public ViewHolder(DaltaviaItemCreatMomentAddImgBinding binding) {
            this.binding = binding;
        }
    }
}
