/*
 * Wraps an inflated daltavia_activity_create_live view tree and exposes an edit field, two
 * spinners and a button, found by id. The LinearLayout root is kept private. The constructor turns
 * the array from mapBindings into typed fields, stores the binding on the root and marks it dirty.
 * executeBindings then only clears that mark, since nothing is bound. Instances come from the
 * static inflate overloads or from bind on a root that carries this layout's tag.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import me.daltavia.R;

/**
 * Binding for the daltavia_activity_create_live layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaActivityCreateLiveBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its array slot. The slots run from 1 to 4 here, because slot 0 belongs
	 * to the root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.daltavia_live_create_edit, 1);
		sViewsWithIds.put(R.id.room_spinner, 2);
		sViewsWithIds.put(R.id.room_type_spinner, 3);
		sViewsWithIds.put(R.id.daltavia_live_create_button, 4);
	}
	// views
	@NonNull
	public final Button daltaviaLiveCreateButton;
	@NonNull
	public final EditText daltaviaLiveCreateEdit;
	/**
	 * Root of the layout at slot 0. It is private because it is only used to clear its tag.
	 */
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	public final Spinner roomSpinner;
	@NonNull
	public final Spinner roomTypeSpinner;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaActivityCreateLiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Size 5 is the root plus four ids. For example, R.id.daltavia_live_create_button maps to
		// 4, so the view found under that id sits in bindings[4] and becomes
		// daltaviaLiveCreateButton. A view of a different type makes its cast throw
		// ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.daltaviaLiveCreateButton = (Button) bindings[4];
		this.daltaviaLiveCreateEdit = (EditText) bindings[1];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clears the root's layout tag once mapping has used it.
		this.mboundView0.setTag(null);
		this.roomSpinner = (Spinner) bindings[2];
		this.roomTypeSpinner = (Spinner) bindings[3];
		// Records this binding on the root view.
		setRootTag(root);
		// Starts with work pending, so a first pass is scheduled.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
		// The flag is set before the request, so the scheduled pass finds work pending.
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Stays true from construction until executeBindings resets the flag.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// No variables exist, so the value is dropped and true is returned for any id.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The super call registered zero observable fields, so no field change applies.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Only resets the flag; no view is updated.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaActivityCreateLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Fills in the default component, which may be null.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaActivityCreateLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout into the optional parent and returns the binding it
		// builds.
		return DataBindingUtil.<DaltaviaActivityCreateLiveBinding>inflate(inflater, R.layout.daltavia_activity_create_live, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaActivityCreateLiveBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaActivityCreateLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflated with no parent, so the XML layout params of the root are not applied yet. bind
		// then checks the tag.
		return bind(inflater.inflate(R.layout.daltavia_activity_create_live, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaActivityCreateLiveBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaActivityCreateLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Rejects a view unless its tag equals this layout's tag string exactly, and a null tag
		// also throws.
		if (!"layout/daltavia_activity_create_live_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaActivityCreateLiveBinding(bindingComponent, view);
	}
}
