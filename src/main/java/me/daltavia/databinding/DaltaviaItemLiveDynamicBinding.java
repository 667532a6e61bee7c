/*
 * Wraps an inflated layout with a RelativeLayout root and one ListView, exposing the list as a
 * typed field. Every entry point ends in the constructor: DataBindingUtil.inflate, the parentless
 * inflate that passes through bind, or bind with its tag check. The constructor finds the list
 * through mapBindings, clears the root's marker tag, registers itself on the root and schedules a
 * pass. No variables or observable fields exist, so that pass only resets the dirty flag.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import me.daltavia.R;

/**
 * Binding for the daltavia_item_live_dynamic layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaItemLiveDynamicBinding extends ViewDataBinding {

	/**
	 * No include tags in this layout.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Gives the view with id msgList slot 1 in the mapped array. Slot 0 is the root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.msgList, 1);
	}
	// views
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	public final ListView msgList;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaItemLiveDynamicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Two slots: the root and the ListView. If the view at msgList is not a ListView, the cast
		// below throws ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Clears the marker tag, so bind rejects this root afterwards.
		this.mboundView0.setTag(null);
		this.msgList = (ListView) bindings[1];
		// Records the binding on its root view so the library can look it up later.
		setRootTag(root);
		// Reduces the dirty flags to 0x1 and requests the first pass.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 0x1 is the sole flag in use.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Reports true for any nonzero flags, including the start value.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Nothing is stored, and true is returned for any id.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, so this never requests a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// No view is touched; the flags go back to zero.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaItemLiveDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemLiveDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// The library locates the layout root, including when attachToRoot attaches it to the
		// parent the inflater returns.
		return DataBindingUtil.<DaltaviaItemLiveDynamicBinding>inflate(inflater, R.layout.daltavia_item_live_dynamic, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaItemLiveDynamicBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemLiveDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// A parentless inflate returns the layout root itself for bind to check.
		return bind(inflater.inflate(R.layout.daltavia_item_live_dynamic, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaItemLiveDynamicBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemLiveDynamicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The tag must be this layout's marker string. A different or cleared tag throws a
		// RuntimeException.
		if (!"layout/daltavia_item_live_dynamic_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaItemLiveDynamicBinding(bindingComponent, view);
	}
}
