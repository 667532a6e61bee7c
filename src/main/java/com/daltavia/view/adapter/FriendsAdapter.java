/*
 * Shows a list of members as RecyclerView rows, each built from a data-binding layout.
 * onCreateViewHolder inflates the row and wraps its binding in ItemViewHolder, and
 * onBindViewHolder takes the member at that position and hands it to init, which fills the avatar,
 * nickname, detail line and sex icon. Taps on the invite text or on the whole row go to the
 * listener from setListener. The constructor flag chooses between showing the invite text and
 * showing the member's rightDesc text.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.V2Member;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaShowAddDataBinding;

public class FriendsAdapter extends RecyclerView.Adapter {
	private Context context;
	private List<V2Member> list;
	/**
	 * Read at click time, not at bind time, so a listener set after rows are bound still gets
	 * clicks; while it is null, clicks do nothing.
	 */
	private clickInviteListener listener;
	/**
	 * Comes from the constructor's isShowInviteButton argument; when true, every row shows the
	 * invite text and the second divider.
	 */
	private boolean isTeamInvite;

	public void setListener(clickInviteListener listener) {
		this.listener = listener;
	}

	public FriendsAdapter(Context context, List<V2Member> list, boolean isShowInviteButton) {
		this.context = context;
		this.list = list;
		this.isTeamInvite = isShowInviteButton;
	}

	class ItemViewHolder extends RecyclerView.ViewHolder {
		DaltaviaShowAddDataBinding binding;

		public ItemViewHolder(DaltaviaShowAddDataBinding v) {
			super(v.getRoot());
			binding = v;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		DaltaviaShowAddDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_show_add_data, viewGroup, false);
		return new ItemViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHodler, int position) {
		// The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
		ItemViewHolder holder = (ItemViewHolder) viewHodler;
		final V2Member member = list.get(position);
		init(holder, member, position);
	}

	private void init(ItemViewHolder holder, final V2Member member, int position) {
		// A null entry skips all binding, so the row keeps whatever its views already hold.
		if (member != null) {
			ImageDownloader.getInstance().loadCirCle(context, holder.binding.addDataItemAvatar, member.avatar_url + "", R.drawable.mi_user_default_avatar);
			holder.binding.conversationItemUnread.setVisibility(View.GONE);
			holder.binding.addDataItemNickname.setText(!TextUtils.isEmpty(member.nickname) ? member.nickname : "");
			// For example, age 25, height 170 and location X give the text "25岁 | 170cm | X".
			holder.binding.addDataItemText.setText(member.age + "岁" + " | " + member.height + "cm" + " | " + member.location);
			holder.binding.textInvite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.clickInvite(member);
				}
			});
			holder.binding.layoutItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.clickItem(member);
				}
			});

			holder.binding.conversationItemSexIcon.setVisibility(View.VISIBLE);
			// Only 0 picks the first icon; every other value picks the second.
			if (member.sex == 0) {//男
				holder.binding.conversationItemSexIcon.setBackgroundResource(R.drawable.daltavia_img_sex_male_icon);
			} else {//女
				holder.binding.conversationItemSexIcon.setBackgroundResource(R.drawable.daltavia_img_sex_female_icon);
			}
			if (isTeamInvite) {
				holder.binding.textInvite.setVisibility(View.VISIBLE);
				holder.binding.textDivider2.setVisibility(View.VISIBLE);
			} else {
				// Row 0 gets no second divider; every later row shows one.
				holder.binding.textDivider2.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
				holder.binding.textDesc3.setText(!TextUtils.isEmpty(member.rightDesc) ? member.rightDesc : "");
			}
		}
	}

	@Override
	public int getItemCount() {
		// Counts the list passed to the constructor, whose reference the adapter keeps rather than
		// copying.
		return list.size();
	}

	public interface clickInviteListener {
		void clickInvite(V2Member member);

		void clickItem(V2Member member);
	}
}
