/*
 * Shows gifts as rows with an icon, name, price and optional description. A tap on a row reports
 * the gift, its position and that row's RepeatClickView to the listener from
 * setOnItemClickListener. Each bind hides the RepeatClickView and gives it a listener whose repeat
 * click calls performClick on the row, so repeat taps follow the same path as the first tap.
 * setList changes the contents of the list given to the constructor instead of replacing it.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.live.Gift;
import com.daltavia.view.GiftListItem;
import com.daltavia.view.RepeatClickView;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemGiftViewBinding;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListItem> {
	private static final String TAG = GiftListAdapter.class.getSimpleName();
	private List<Gift> gifts;
	private Context context;
	private OnItemClickListener listener;

	public GiftListAdapter(Context context, List<Gift> gifts) {
		this.context = context;
		this.gifts = gifts;
	}

	/**
	 * Copies into the held list. The identity check skips clear when the caller passes the held
	 * list itself, because clearing first would empty the source before addAll.
	 * notifyDataSetChanged runs in both cases, so changes made in place also redraw.
	 */
	public void setList(List<Gift> gifts) {
		if (this.gifts != gifts) {
			this.gifts.clear();
			this.gifts.addAll(gifts);
		}
		notifyDataSetChanged();
	}

	@Override
	public GiftListItem onCreateViewHolder(ViewGroup viewGroup, int i) {
		DaltaviaItemGiftViewBinding v = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_gift_view, viewGroup, false);
		return new GiftListItem(v);
	}

	@Override
	public void onBindViewHolder(final GiftListItem holder, final int position) {
		init(holder, position);
	}

	@Override
	public int getItemCount() {
		return gifts == null ? 0 : gifts.size();
	}

	private void init(final GiftListItem giftListItem, final int position) {
		if (gifts != null && gifts.size() != 0) {
			final Gift gift = gifts.get(position);
			ImageDownloader.getInstance().load(context, giftListItem.img, gift.icon_url, R.drawable.daltavia_img_reward_roses_icon);
			giftListItem.desc.setText(gift.name);
			giftListItem.number.setText(gift.price + "支");
			// For example, price 10 and counts {5} give "10支x5". When counts[0] is 1, or counts is
			// null or empty, the text stays "10支".
			if (gift.counts != null && gift.counts.length >= 1 && gift.counts[0] > 1) {
				giftListItem.number.setText(gift.price + "支x" + gift.counts[0]);
			}
			// Hidden on every bind, so a recycled row does not keep showing the repeat control.
			giftListItem.repeatClickView.setVisibility(View.GONE);
			giftListItem.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onItemClick(gift, position, giftListItem.repeatClickView);
				}
			});

			giftListItem.exclusiveDesc.setVisibility(TextUtils.isEmpty(gift.desc) ? View.GONE : View.VISIBLE);
			giftListItem.exclusiveDesc.setText(!TextUtils.isEmpty(gift.desc) ? gift.desc : "");

			// The listener is replaced on every bind, so it always refers to the row's current
			// gift and layout.
			giftListItem.repeatClickView.setListener(new RepeatClickView.RepeatClickListener() {
				@Override
				public void onRepeatClick() {
					// Replays the row's own click, so the item listener gets the same gift,
					// position and view as on the first tap.
					giftListItem.layout.performClick();
				}

				@Override
				public void onHide() {
					giftListItem.repeatClickView.setVisibility(View.GONE);
				}
			});
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(Gift gift, int position, RepeatClickView repeatClickView);
	}
}
