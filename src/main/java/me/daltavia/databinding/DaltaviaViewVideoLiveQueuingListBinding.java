/*
 * Maps the inflated daltavia_view_video_live_queuing_list tree onto typed fields and exposes its
 * RecyclerView with id queuing_recycler_view. Every static inflate or bind path ends in the
 * constructor, which looks up the views, stores this binding on the root and marks it dirty. Each
 * method reads and writes mDirtyFlags under the binding's lock: invalidateAll sets it,
 * hasPendingBindings tests it, and executeBindings clears it without writing to any view.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.daltavia.R;

/**
 * Binding for the daltavia_view_video_live_queuing_list layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaViewVideoLiveQueuingListBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
	 * root, so queuing_recycler_view takes slot 1.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.queuing_recycler_view, 1);
	}
	// views
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	public final RecyclerView queuingRecyclerView;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaViewVideoLiveQueuingListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// The count 2 sizes the returned array: slot 0 for the root and slot 1 for
		// queuing_recycler_view.
		final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clears the plain tag that bind checked, so a later bind call on this same root fails the
		// tag test and throws.
		this.mboundView0.setTag(null);
		this.queuingRecyclerView = (RecyclerView) bindings[1];
		// Stores this binding on the root under its own tag key, separate from the plain tag
		// cleared just above.
		setRootTag(root);
		// Replaces the all-ones start value with 0x1 and schedules a rebind, so hasPendingBindings
		// is true until executeBindings has run.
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

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// The layout has no variables, so any id and value are accepted and nothing is kept.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable field is tracked, matching the field count 0 passed to the super
		// constructor.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaViewVideoLiveQueuingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewVideoLiveQueuingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout and picks the binding for it; when attachToRoot is
		// true the new tree is added to root.
		return DataBindingUtil.<DaltaviaViewVideoLiveQueuingListBinding>inflate(inflater, R.layout.daltavia_view_video_live_queuing_list, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaViewVideoLiveQueuingListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewVideoLiveQueuingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with no parent and then goes through bind, so the root's layout tag is checked
		// before the constructor runs.
		return bind(inflater.inflate(R.layout.daltavia_view_video_live_queuing_list, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaViewVideoLiveQueuingListBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewVideoLiveQueuingListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A view from another layout fails here, and so does a root this class already bound,
		// since its tag is then null; the message would end in "view:null".
		if (!"layout/daltavia_view_video_live_queuing_list_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaViewVideoLiveQueuingListBinding(bindingComponent, view);
	}
}
