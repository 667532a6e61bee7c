/*
 * Wraps an inflated daltavia_fragment_live_love view tree and exposes four views found by id: a
 * MomentTagsView, a RelativeLayout, an XRecyclerView and a Loading view. The constructor casts the
 * array from mapBindings into these fields, stores the binding on the root and marks it dirty.
 * executeBindings only clears that mark, because nothing is bound. Instances come from the static
 * inflate overloads or from bind on a root that carries this layout's tag.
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

import com.daltavia.view.Loading;
import com.daltavia.view.MomentTagsView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import me.daltavia.R;

/**
 * Binding for the daltavia_fragment_live_love layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaFragmentLiveLoveBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its array slot. Slots 1 to 4 are used because slot 0 is the root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.live_labels, 1);
		sViewsWithIds.put(R.id.fBaseLayout, 2);
		sViewsWithIds.put(R.id.recyclerView, 3);
		sViewsWithIds.put(R.id.progressBar, 4);
	}
	// views
	@NonNull
	public final RelativeLayout fBaseLayout;
	@NonNull
	public final MomentTagsView liveLabels;
	/**
	 * Root view from slot 0. It is kept private and used only to clear its tag.
	 */
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	public final Loading progressBar;
	@NonNull
	public final XRecyclerView recyclerView;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaFragmentLiveLoveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Size 5 covers the root plus four ids. For example, R.id.recyclerView maps to 3, so the
		// view under that id arrives in bindings[3] and is cast to XRecyclerView. A view of
		// another type makes the cast throw ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.fBaseLayout = (RelativeLayout) bindings[2];
		this.liveLabels = (MomentTagsView) bindings[1];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Clears the layout tag that mapBindings used to put the root at slot 0.
		this.mboundView0.setTag(null);
		this.progressBar = (Loading) bindings[4];
		this.recyclerView = (XRecyclerView) bindings[3];
		// Records this binding on the root view.
		setRootTag(root);
		// Begins with work pending, so a first pass is scheduled.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
		// The flag is set first, so the pass scheduled by the base class sees pending work.
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Stays true from construction until executeBindings clears the flag.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// The layout has no variables, so the value is dropped and true is returned for any id.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The super call registered zero observable fields, so nothing here triggers a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Only clears the flag; no view receives a value.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaFragmentLiveLoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaFragmentLiveLoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout, optionally attaching it to root, and returns the
		// binding.
		return DataBindingUtil.<DaltaviaFragmentLiveLoveBinding>inflate(inflater, R.layout.daltavia_fragment_live_love, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaFragmentLiveLoveBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaFragmentLiveLoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflated without a parent, so the XML layout params of the root wait until it is added
		// somewhere. bind then checks the tag.
		return bind(inflater.inflate(R.layout.daltavia_fragment_live_love, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaFragmentLiveLoveBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaFragmentLiveLoveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Any tag other than this exact string, including null, throws an exception that names the
		// tag found.
		if (!"layout/daltavia_fragment_live_love_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaFragmentLiveLoveBinding(bindingComponent, view);
	}
}
