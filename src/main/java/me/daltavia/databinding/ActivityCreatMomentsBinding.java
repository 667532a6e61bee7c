/*
 * Maps the views of the activity_creat_moments layout into typed fields once, at construction, so
 * callers do not need findViewById. The static table pairs each view id with a slot in the array
 * that mapBindings fills; slot 0 is the root LinearLayout. The layout has no variables, so the
 * dirty-flag cycle is bookkeeping only: invalidateAll sets one bit and schedules a rebind, and
 * executeBindings clears it without touching any view. Every inflate overload ends in
 * DataBindingUtil or bind, and bind checks the root's tag first.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.daltavia.view.Loading;
import com.daltavia.view.MyGridView;
import com.daltavia.view.TitleBar;

import me.daltavia.R;

/**
 * Binding for the activity_creat_moments layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class ActivityCreatMomentsBinding extends ViewDataBinding {

	/**
	 * There are no included layouts, so mapBindings has nothing to merge in.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Each slot number must match the index cast in the constructor; a new id needs its own
		// slot and a larger count in mapBindings.
		sViewsWithIds.put(R.id.titleBar, 1);
		sViewsWithIds.put(R.id.progress, 2);
		sViewsWithIds.put(R.id.layout_edit, 3);
		sViewsWithIds.put(R.id.edit_content, 4);
		sViewsWithIds.put(R.id.gridView, 5);
		sViewsWithIds.put(R.id.loading, 6);
	}
	// views
	@NonNull
	public final EditText editContent;
	@NonNull
	public final MyGridView gridView;
	@NonNull
	public final RelativeLayout layoutEdit;
	@NonNull
	public final Loading loading;
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	public final ProgressBar progress;
	@NonNull
	public final TitleBar titleBar;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityCreatMomentsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// 7 is the number of slots: the root plus the six ids in sViewsWithIds.
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.editContent = (EditText) bindings[4];
		this.gridView = (MyGridView) bindings[5];
		this.layoutEdit = (RelativeLayout) bindings[3];
		this.loading = (Loading) bindings[6];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clearing the root's tag removes the layout marker that bind checked; setRootTag then
		// records this binding on the root view.
		this.mboundView0.setTag(null);
		this.progress = (ProgressBar) bindings[2];
		this.titleBar = (TitleBar) bindings[1];
		setRootTag(root);
		// Marks the binding dirty and schedules its first rebind, which writes nothing.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Only bit 0 is used because the layout has no variables to track.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// True from construction until executeBindings first clears the flag.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Every variable id is ignored, yet true is returned.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are bound, so a field change never triggers a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Clearing the flag is the whole binding pass; no view is written.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ActivityCreatMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the app-wide default component, which is null unless one has been set.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityCreatMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout and creates the binding through the generated
		// mapper, attaching it to root only when asked.
		return DataBindingUtil.<ActivityCreatMomentsBinding>inflate(inflater, R.layout.activity_creat_moments, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ActivityCreatMomentsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityCreatMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflating with no parent means the root's layout_ attributes are not resolved against
		// any container.
		return bind(inflater.inflate(R.layout.activity_creat_moments, null, false), bindingComponent);
	}
	@NonNull
	public static ActivityCreatMomentsBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityCreatMomentsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The layout/activity_creat_moments_0 tag is placed on the layout's root when the app is
		// built. Any other view is rejected with a RuntimeException, and so is a view that is
		// already bound, because the constructor cleared its tag.
		if (!"layout/activity_creat_moments_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityCreatMomentsBinding(bindingComponent, view);
	}
}
