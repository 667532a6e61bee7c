/*
 * Wraps an inflated message item layout with a RelativeLayout root and eight referenced children,
 * including two custom view types. It exposes each child as a typed field. All inflate and bind
 * paths end in the constructor, and bind requires this layout's marker tag on the root. The
 * constructor fills a nine-slot array through mapBindings, casts each slot to its field type,
 * clears the marker tag, registers itself on the root and requests a pass. The layout has no
 * variables or observable fields, so that pass only resets the dirty flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.CustomAvatarWithRole;
import com.daltavia.view.CustomTextWithGuard;

import me.daltavia.R;

/**
 * Binding for the daltavia_item_live_dynamic_msg_item layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaItemLiveDynamicMsgItemBinding extends ViewDataBinding {

	/**
	 * Nothing is included from other layouts.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Assigns each of the eight child ids a slot from 1 to 8, leaving slot 0 for the root. For
	 * example, gift_icon is stored in bindings[7].
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.layout_text, 1);
		sViewsWithIds.put(R.id.customAvatarWithRole, 2);
		sViewsWithIds.put(R.id.roleImage, 3);
		sViewsWithIds.put(R.id.customTextWithGuard, 4);
		sViewsWithIds.put(R.id.layout_gift, 5);
		sViewsWithIds.put(R.id.gift_prefix, 6);
		sViewsWithIds.put(R.id.gift_icon, 7);
		sViewsWithIds.put(R.id.gift_suffix, 8);
	}
	// views
	@NonNull
	public final CustomAvatarWithRole customAvatarWithRole;
	@NonNull
	public final CustomTextWithGuard customTextWithGuard;
	@NonNull
	public final ImageView giftIcon;
	@NonNull
	public final TextView giftPrefix;
	@NonNull
	public final TextView giftSuffix;
	@NonNull
	public final LinearLayout layoutGift;
	@NonNull
	public final LinearLayout layoutText;
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	public final ImageView roleImage;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaItemLiveDynamicMsgItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// 9 slots are the root plus the eight ids above. The field assignments below follow field
		// order, not slot order, so each index must match the table.
		final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
		this.customAvatarWithRole = (CustomAvatarWithRole) bindings[2];
		this.customTextWithGuard = (CustomTextWithGuard) bindings[4];
		// Slot 7 is gift_icon from the table. A view of another type at that id would throw
		// ClassCastException.
		this.giftIcon = (ImageView) bindings[7];
		this.giftPrefix = (TextView) bindings[6];
		this.giftSuffix = (TextView) bindings[8];
		this.layoutGift = (LinearLayout) bindings[5];
		this.layoutText = (LinearLayout) bindings[1];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Removes the marker tag, so a repeated bind on this root fails.
		this.mboundView0.setTag(null);
		this.roleImage = (ImageView) bindings[3];
		// Stores this binding on the root for later lookup by the library.
		setRootTag(root);
		// Sets the single dirty flag and schedules the first pass.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x1 is the only flag bit this binding ever sets.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Pending whenever a flag bit remains set.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Accepts any id without storing a value.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The super call registered 0 observable fields, so false is the only answer.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// None of the eight views is written. The pass just clears the flags.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaItemLiveDynamicMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemLiveDynamicMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// Lets the library find the layout root even when attachToRoot adds it to the parent and
		// the inflater returns that parent.
		return DataBindingUtil.<DaltaviaItemLiveDynamicMsgItemBinding>inflate(inflater, R.layout.daltavia_item_live_dynamic_msg_item, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaItemLiveDynamicMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemLiveDynamicMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflated with no parent and handed to bind for the tag check.
		return bind(inflater.inflate(R.layout.daltavia_item_live_dynamic_msg_item, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaItemLiveDynamicMsgItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemLiveDynamicMsgItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Checks for this layout's marker string. Any other value, or a root already bound,
		// triggers a RuntimeException that shows the tag.
		if (!"layout/daltavia_item_live_dynamic_msg_item_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaItemLiveDynamicMsgItemBinding(bindingComponent, view);
	}
}
