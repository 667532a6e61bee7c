/*
 * Wraps an inflated view whose single mapped element is its RelativeLayout root; there are no
 * child views or variables. Callers inflate or bind through the static methods, and either way the
 * constructor runs. It maps the root, clears the root's tag, attaches the binding to the root and
 * flags a pending pass. The pass only zeroes the dirty flag, and that flag is always read and
 * written inside synchronized blocks on this instance.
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
import android.widget.RelativeLayout;

import me.daltavia.R;

/**
 * Binding for the daltavia_item_live_special_effect layout: only its root view; the layout declares no variables.
 */
public class DaltaviaItemLiveSpecialEffectBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * No id table: index 0, the root, is the only view the mapping returns.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	// views
	@NonNull
	private final RelativeLayout mboundView0;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	/**
	 * The root must be a RelativeLayout, or the cast below throws ClassCastException.
	 */
	public DaltaviaItemLiveSpecialEffectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		// Assigns the single bit 1 rather than setting more bits, since that bit is the only one
		// in use.
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	/**
	 * For example, right after construction the flag is 1 and this returns true; after
	 * executeBindings it is 0 and this returns false.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return mDirtyFlags != 0;
		}
	}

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
		// Nothing needs copying into views, so clearing the flag is the whole pass.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaItemLiveSpecialEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemLiveSpecialEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<DaltaviaItemLiveSpecialEffectBinding>inflate(inflater, R.layout.daltavia_item_live_special_effect, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaItemLiveSpecialEffectBinding inflate(@NonNull LayoutInflater inflater) {
		// Uses the default component and no parent view.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemLiveSpecialEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.daltavia_item_live_special_effect, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaItemLiveSpecialEffectBinding bind(@NonNull View view) {
		// Goes to the two-argument bind with the default component.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemLiveSpecialEffectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		if (!"layout/daltavia_item_live_special_effect_0".equals(view.getTag())) {
			// The message shows the tag actually found, for example "null" when the view had none.
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaItemLiveSpecialEffectBinding(bindingComponent, view);
	}
}
