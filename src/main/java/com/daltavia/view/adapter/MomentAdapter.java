/*
 * Feeds a RecyclerView with one header row followed by one row per Moment. Position 0 is a
 * data-bound banner and tag header, and every later position shows the Moment at that position
 * minus one in a MomentItemView. The header holder is remembered once it is bound, so
 * setBannerView, setAutoPlayBanner and resetMomentTagDefault only act after position 0 has been
 * bound at least once; before that they do nothing. Each moment row gets a grid adapter cached by
 * moment_id, so rebinding the same moment reuses its grid adapter.
 */
package com.daltavia.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvavik.utils.Logger;
import com.daltavia.model.BannerModel;
import com.daltavia.model.Moment;
import com.daltavia.model.MomentTag;
import com.daltavia.view.MomentItemView;
import com.daltavia.view.MomentTagsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.ItemMomentBannersBinding;

public class MomentAdapter extends RecyclerView.Adapter {
    public static String TAG = MomentAdapter.class.getSimpleName();
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder branches on them to build
     * either the header or a plain row.
     */
    private final int VIEW_TYPE_BANNER = 0;
    private final int VIEW_TYPE_NORMAL = 1;
    private Context context;
    /**
     * Grid adapters keyed by moment_id. Entries are added in onBindViewHolder and never removed,
     * so the map grows with the number of distinct moments bound. Moments sharing a moment_id
     * share one adapter.
     */
    private Map<String, MyGridViewAdapter> adapterMap;
    private MomentTagsView.OnClickViewListener tagListener;
    private List<MomentTag> momentTagList;
    private MomentItemView.OnClickViewListener listener;
    private List<Moment> list;
    /**
     * Most recently bound header holder; null until position 0 has been bound.
     */
    private BannersViewHolder item;

    public MomentAdapter(Activity context, List<Moment> list, List<MomentTag> momentTagList, MomentItemView.OnClickViewListener listener, MomentTagsView.OnClickViewListener tagListener) {
        this.list = list;
        this.context = context;
        adapterMap = new HashMap<>();
        this.momentTagList = momentTagList;
        this.listener = listener;
        this.tagListener = tagListener;
    }

    /**
     * Passes the banners to the header's pager. If the header has not been bound yet, the list is
     * dropped rather than kept for later.
     */
    public void setBannerView(List<BannerModel> bannerModelList) {
        Logger.i(TAG, "setBannerView :: item = " + item);
        if (item != null) {
            item.binding.bannerPagerView.setView(context, bannerModelList);
        }
    }

    /**
     * true starts the pager's auto-play and false stops it; nothing happens while the header is
     * unbound.
     */
    public void setAutoPlayBanner(boolean play) {
        Logger.i(TAG, "setAutoPlayBanner :: item = " + item + ", play = " + play);
        if (item != null) {
            if (play) item.binding.bannerPagerView.setAutoPlay();
            else item.binding.bannerPagerView.stopPlay();
        }
    }

    public void resetMomentTagDefault(int selectedPosition) {
        Logger.i(TAG, "resetMamentTagDefault :: item = " + item);
        if (item != null) {
            item.binding.momentTagsView.resetMomentTagDefault(selectedPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. For example, with three moments, positions 1 to 3 are
        // moment rows.
        return position == 0 ? VIEW_TYPE_BANNER : VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_BANNER) {
            ItemMomentBannersBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_moment_banners, parent, false);
            holder = new BannersViewHolder(binding);
        } else {
            // Rows are built in code rather than inflated from a layout, so their full-width,
            // wrap-height params have to be set here.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            MomentItemView momentItemView = new MomentItemView(context);
            momentItemView.setLayoutParams(layoutParams);
            holder = new ItemViewHolder(momentItemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both checks must hold. Binding the header also reapplies the tag list and tag listener
        // on every bind.
        if (position == 0 && holder instanceof BannersViewHolder) {
            item = (BannersViewHolder) holder;
            item.binding.momentTagsView.setView(momentTagList, true, tagListener);
        } else {
            if (holder instanceof ItemViewHolder) {
                // Shifts past the header: adapter position 3 maps to list index 2.
                int newPosition = position - 1;
                String key = list.get(newPosition).moment_id;
                // Looks up the cached grid adapter for this moment and creates and stores one on
                // first use.
                MyGridViewAdapter adapter = adapterMap.get(key);
                if (adapter == null) {
                    adapter = new MyGridViewAdapter(context);
                    adapterMap.put(key, adapter);
                }
                ((ItemViewHolder) holder).momentItemView.setView(context, list.get(newPosition), newPosition, adapter, "page_moment", listener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty moment list still yields one item.
        return list.size() + 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        MomentItemView momentItemView;

        public ItemViewHolder(MomentItemView momentItemView) {
            super(momentItemView);
            this.momentItemView = momentItemView;
        }
    }

    class BannersViewHolder extends RecyclerView.ViewHolder {
        ItemMomentBannersBinding binding;

        public BannersViewHolder(ItemMomentBannersBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
