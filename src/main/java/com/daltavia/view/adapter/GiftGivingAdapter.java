/*
 * Lists received-gift entries, one row per GuradianGift. Each row shows the entry's member
 * (avatar, nickname, sex and matchmaker icons), its gifts, its rose_count and the guardian-angel
 * badges. The view holder takes its views from the binding once, at creation, so binding a row
 * only sets values on them. A tap on a row passes the entry's member to the listener given in the
 * constructor. getItemCount reports 0 for a null list, and init checks for a null or empty list
 * again before indexing into it.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.GuradianGift;
import com.daltavia.model.Member;
import com.daltavia.view.GuardianGiftView;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemGiftGivingBinding;

public class GiftGivingAdapter extends RecyclerView.Adapter<GiftGivingAdapter.GiftGivingListItem> {
	private List<GuradianGift> list;
	private Context context;
	/**
	 * Given only through the constructor; it may be null, in which case row taps do nothing.
	 */
	private clickListener listener;

	public GiftGivingAdapter(Context context, List<GuradianGift> list, clickListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	class GiftGivingListItem extends RecyclerView.ViewHolder {
		/**
		 * Views are copied out of the binding once per holder, so binding a row reads these fields
		 * and does not keep the binding itself.
		 */
		ImageView yImgAvatar, yImgSex, yImgMatchmaker, guardianAngel, guardianAngel2;
		RelativeLayout layoutItem;
		TextView yTextNickname, yTextDate;
		GuardianGiftView giftView;

		public GiftGivingListItem(DaltaviaItemGiftGivingBinding v) {
			super(v.getRoot());
			yImgAvatar = v.daltaviaItemGivingAvatar;
			yImgMatchmaker = v.daltaviaItemGivingMatchmakerIcon;
			yTextNickname = v.daltaviaItemGivingNickname;
			yImgSex = v.daltaviaItemGivingSex;
			yTextDate = v.daltaviaItemGivingDate;
			layoutItem = v.layoutItem;
			giftView = v.giftView;
			guardianAngel = v.imageGuardianAngel;
			guardianAngel2 = v.imageGuardianAngel2;
		}
	}

	@Override
	public GiftGivingListItem onCreateViewHolder(ViewGroup viewGroup, int i) {
		DaltaviaItemGiftGivingBinding v = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_gift_giving, viewGroup, false);
		return new GiftGivingListItem(v);
	}

	@Override
	public void onBindViewHolder(GiftGivingListItem holder, int position) {
		init(holder, position);
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	private void init(GiftGivingListItem holder, int position) {
		// getItemCount reports 0 for a null list, so the adapter should not ask to bind a row
		// then; this check is a second guard before list.get.
		if (list != null && list.size() != 0) {
			final GuradianGift receivedGift = list.get(position);
			// An entry with no member skips everything, including its gifts, count and badges, so
			// a recycled row keeps its old content.
			if (receivedGift.member != null) {
				ImageDownloader.getInstance().loadCirCle(context, holder.yImgAvatar, receivedGift.member.avatar_url, R.drawable.mi_user_default_avatar);
				holder.yTextNickname.setText(receivedGift.member.nickname);
				holder.yImgSex.setImageResource(receivedGift.member.sex == 0 ? R.drawable.daltavia_img_sex_male_icon : R.drawable.daltavia_img_sex_female_icon);
				// Visibility follows is_matchmaker, but the next line still sets the icon by sex
				// (0 or any other value) even when the icon is hidden.
				holder.yImgMatchmaker.setVisibility(receivedGift.member.is_matchmaker ? View.VISIBLE : View.GONE);
				holder.yImgMatchmaker.setImageResource(receivedGift.member.sex == 0 ? R.drawable.daltavia_icon_male_matchmaker : R.drawable.guanrenzheng);
				holder.layoutItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null)
							listener.onClick(receivedGift.member);
					}
				});
				holder.giftView.addNormalGiftItem(receivedGift.gifts);
				// For example, a rose_count of 12 shows "12支".
				holder.yTextDate.setText(receivedGift.rose_count + "支");
				// list.get(position) is the same entry as receivedGift, and both badges follow its
				// single guardian_angel flag.
				holder.guardianAngel.setVisibility(list.get(position).guardian_angel? View.VISIBLE:View.GONE);
				holder.guardianAngel2.setVisibility(list.get(position).guardian_angel? View.VISIBLE:View.GONE);
			}

		}
	}

	public interface clickListener {
		void onClick(Member member);
	}
}
