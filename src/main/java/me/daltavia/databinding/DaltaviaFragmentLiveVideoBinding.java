/*
 * Wraps an inflated daltavia_fragment_live_video view tree and exposes six views found by id: an
 * edit field with a clear button, a RelativeLayout, an XRefreshView, a RecyclerView and a Loading
 * view. The constructor casts the array from mapBindings into these fields, stores the binding on
 * the LinearLayout root and marks it dirty. executeBindings only clears that mark, since nothing
 * is bound. Instances come from the static inflate overloads or from bind on a root that carries
 * this layout's tag.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binding for the daltavia_fragment_live_video layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaFragmentLiveVideoBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its array slot. Slots 1 to 6 are used here because slot 0 is the root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.editText, 1);
		sViewsWithIds.put(R.id.clearImgButton, 2);
		sViewsWithIds.put(R.id.fBaseLayout, 3);
		sViewsWithIds.put(R.id.xrefreshView, 4);
		sViewsWithIds.put(R.id.recyclerView, 5);
		sViewsWithIds.put(R.id.progressBar, 6);
	}
	// views
	@NonNull
	public final ImageButton clearImgButton;
	@NonNull
	public final EditText editText;
	@NonNull
	public final RelativeLayout fBaseLayout;
	/**
	 * Root from slot 0. It is private because it is only used to clear its tag.
	 */
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	public final Loading progressBar;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final XRefreshView xrefreshView;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaFragmentLiveVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Size 7 is the root plus six ids. For example, R.id.progressBar maps to 6, so bindings[6]
		// holds the Loading view, and R.id.xrefreshView maps to 4. The field order below does not
		// follow slot order, so each cast must match the slot given in the table above.
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.clearImgButton = (ImageButton) bindings[2];
		this.editText = (EditText) bindings[1];
		this.fBaseLayout = (RelativeLayout) bindings[3];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clears the layout tag once mapping has placed the root at slot 0.
		this.mboundView0.setTag(null);
		this.progressBar = (Loading) bindings[6];
		this.recyclerView = (RecyclerView) bindings[5];
		this.xrefreshView = (XRefreshView) bindings[4];
		// Records this binding on the root view.
		setRootTag(root);
		// Leaves work pending so a first pass is scheduled.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
		// The flag is set under the lock before the request, so the scheduled pass finds work
		// pending.
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// True from construction until executeBindings clears the flag.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// There are no variables, so the value is dropped and true is returned for any id.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Zero observable fields were registered in the super call, so no change needs a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// The pass only resets the flag; no view is written.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaFragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaFragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
		// true, and returns the binding.
		return DataBindingUtil.<DaltaviaFragmentLiveVideoBinding>inflate(inflater, R.layout.daltavia_fragment_live_video, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaFragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaFragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflated with no parent, so the XML layout params of the root are not applied yet. bind
		// then runs the tag check.
		return bind(inflater.inflate(R.layout.daltavia_fragment_live_video, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaFragmentLiveVideoBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaFragmentLiveVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only an exact match passes. A null tag, or a tag from another layout, throws with the
		// tag found in the message.
		if (!"layout/daltavia_fragment_live_video_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaFragmentLiveVideoBinding(bindingComponent, view);
	}
}
