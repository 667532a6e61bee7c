/*
 * Shows a list of Cupid entries, each with the member's nickname, a circular avatar and an
 * optional tag label, and reports avatar taps to an optional ClickListener. Its constructor takes
 * the list before the context, the reverse order of the sibling adapters.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.Cupid;

import java.util.List;

import me.daltavia.R;

public class CupidListAdapter extends RecyclerView.Adapter {

    private List<Cupid> list;
    private Context context;
    /**
     * May be null; it is read at click time, so a listener set after rows are bound still receives
     * taps.
     */
    private ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        /**
         * Receives the Cupid whose avatar was tapped.
         */
        void clickAvatar(Cupid cupid);
    }

    public CupidListAdapter(List<Cupid> list,Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =View.inflate(context,R.layout.daltavia_item_video_baby_mm,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final MyViewHolder item = (MyViewHolder) holder;
        // Null entries still count toward getItemCount, but their row's views are left untouched.
        if (list.get(i) != null) {
            item.txtNickname.setText(list.get(i).member.nickname + "");
            ImageDownloader.getInstance().loadCirCle(context,item.imgAvatar,
                    list.get(i).member.avatar_url,R.drawable.mi_img_avatar_default);
            // A null or empty tag hides the label and clears its text; any other tag shows it.
            item.txtTips.setVisibility(TextUtils.isEmpty(list.get(i).tag) ? View.GONE : View.VISIBLE);
            item.txtTips.setText(TextUtils.isEmpty(list.get(i).tag) ? "" : list.get(i).tag);
            // The handler captures the bind-time position i and looks the entry up again at click
            // time, so it reports whatever the list holds at that index when the tap happens.
            item.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.clickAvatar(list.get(i));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView txtNickname, txtTips;
        private ImageView imgAvatar;
        public MyViewHolder(View itemView) {
            super(itemView);
            txtNickname=itemView.findViewById(R.id.cupid_nickname);
            imgAvatar=itemView.findViewById(R.id.cupid_avatar);
            txtTips=itemView.findViewById(R.id.cupid_tips);
        }
    }

}
