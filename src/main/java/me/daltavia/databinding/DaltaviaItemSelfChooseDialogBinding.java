/*
 * Wraps an inflated list row rooted at a LinearLayout and exposes it with four child views as
 * public final fields: an ImageView, two TextViews and a CheckBox. The static table gives each
 * child id a fixed slot from 1 to 4, the root fills slot 0, and the constructor casts each slot to
 * its field. Once the fields are set, the constructor clears the root tag, attaches the binding
 * and requests a pass. The pass has no values to apply and only resets the dirty flag under the
 * instance lock.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the daltavia_item_self_choose_dialog layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaItemSelfChooseDialogBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Listed in slot order: iv_item_view_invite_avater 1, tv_item_view_invite_nickname 2,
	 * baseInfoText 3, cb_item_view_invite_select 4.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.iv_item_view_invite_avater, 1);
		sViewsWithIds.put(R.id.tv_item_view_invite_nickname, 2);
		sViewsWithIds.put(R.id.baseInfoText, 3);
		sViewsWithIds.put(R.id.cb_item_view_invite_select, 4);
	}
	// views
	@NonNull
	public final TextView baseInfoText;
	@NonNull
	public final CheckBox cbItemViewInviteSelect;
	@NonNull
	public final ImageView ivItemViewInviteAvater;
	@NonNull
	public final LinearLayout layoutVideoinviteDialog;
	@NonNull
	public final TextView tvItemViewInviteNickname;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaItemSelfChooseDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Five slots: the root at 0 and the four listed ids at 1 to 4.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		// Fields are filled in name order, not slot order; each reads its own slot, for example
		// baseInfoText from 3 and cbItemViewInviteSelect from 4.
		this.baseInfoText = (TextView) bindings[3];
		this.cbItemViewInviteSelect = (CheckBox) bindings[4];
		this.ivItemViewInviteAvater = (ImageView) bindings[1];
		this.layoutVideoinviteDialog = (LinearLayout) bindings[0];
		// Clears the root's layout tag only after it has been mapped.
		this.layoutVideoinviteDialog.setTag(null);
		this.tvItemViewInviteNickname = (TextView) bindings[2];
		setRootTag(root);
		// Lowers the flag from all ones to 1 and asks for a pass, so hasPendingBindings stays true
		// until that pass runs.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return mDirtyFlags != 0;
		}
	}

	/**
	 * Any variable id is answered with true, and the value is ignored.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// The CheckBox and text views keep whatever state callers give them; this pass only zeroes
		// the flag.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaItemSelfChooseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemSelfChooseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// The caller's parent and attach choice go straight to DataBindingUtil.
		return DataBindingUtil.<DaltaviaItemSelfChooseDialogBinding>inflate(inflater, R.layout.daltavia_item_self_choose_dialog, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaItemSelfChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemSelfChooseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with no parent, so bind's tag check decides whether a binding is built.
		return bind(inflater.inflate(R.layout.daltavia_item_self_choose_dialog, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaItemSelfChooseDialogBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemSelfChooseDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A view from a different layout, or one with no tag, throws here before any cast runs.
		if (!"layout/daltavia_item_self_choose_dialog_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaItemSelfChooseDialogBinding(bindingComponent, view);
	}
}
