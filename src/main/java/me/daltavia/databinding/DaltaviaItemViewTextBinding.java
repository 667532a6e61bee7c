/*
 * Gives typed access to the eight views of a daltavia_item_view_text tree, including the two plain
 * Views upDivide and bottomDivide, all found in one mapBindings pass in the constructor. The
 * inflate overloads either let DataBindingUtil inflate and bind, or inflate with no parent and
 * call bind, which checks the root tag first. Since no data is bound, executeBindings only clears
 * the dirty flags.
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

import me.daltavia.R;

/**
 * Binding for the daltavia_item_view_text layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaItemViewTextBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Each id gets a slot in the bindings array, from upDivide at 1 through bottomDivide at 7;
		// the root takes slot 0, giving the length 8 passed to mapBindings.
		sViewsWithIds.put(R.id.upDivide, 1);
		sViewsWithIds.put(R.id.itemLayout, 2);
		sViewsWithIds.put(R.id.leftText, 3);
		sViewsWithIds.put(R.id.arrow_left_text, 4);
		sViewsWithIds.put(R.id.rightText, 5);
		sViewsWithIds.put(R.id.right_arrow, 6);
		sViewsWithIds.put(R.id.bottomDivide, 7);
	}
	// views
	@NonNull
	public final TextView arrowLeftText;
	@NonNull
	public final View bottomDivide;
	@NonNull
	public final RelativeLayout itemLayout;
	@NonNull
	public final TextView leftText;
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	public final ImageView rightArrow;
	@NonNull
	public final TextView rightText;
	@NonNull
	public final View upDivide;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaItemViewTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
		this.arrowLeftText = (TextView) bindings[4];
		this.bottomDivide = (View) bindings[7];
		this.itemLayout = (RelativeLayout) bindings[2];
		this.leftText = (TextView) bindings[3];
		// Slot 0 is the root LinearLayout; it is private, and callers reach it through getRoot().
		this.mboundView0 = (LinearLayout) bindings[0];
		// Removing the root's layout tag means a later bind on the same view fails its tag check.
		this.mboundView0.setTag(null);
		this.rightArrow = (ImageView) bindings[6];
		this.rightText = (TextView) bindings[5];
		this.upDivide = (View) bindings[1];
		// Lets DataBindingUtil.getBinding find this instance from the root view.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// A single set bit is enough for hasPendingBindings, since the layout has no variables
			// to track separately.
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

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// No variables exist here, so the value is dropped and true is returned for every id.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Nothing is observed, so a field change never makes a rebind due.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaItemViewTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemViewTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates into root and attaches the view only when attachToRoot is true;
		// root may be null.
		return DataBindingUtil.<DaltaviaItemViewTextBinding>inflate(inflater, R.layout.daltavia_item_view_text, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaItemViewTextBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemViewTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.daltavia_item_view_text, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaItemViewTextBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemViewTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Guards against a view that was not inflated from daltavia_item_view_text, or whose tag
		// was already cleared by a previous bind.
		if (!"layout/daltavia_item_view_text_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaItemViewTextBinding(bindingComponent, view);
	}
}
