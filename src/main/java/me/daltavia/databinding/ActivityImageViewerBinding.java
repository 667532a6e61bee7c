/*
 * Wraps an inflated activity_image_viewer view tree and exposes five of its views as typed fields,
 * found by mapping their ids to slots of an array. Instances come from the static inflate methods
 * or from bind on a root that is already inflated. The constructor fills the fields, stores this
 * binding on the root and marks it dirty. A rebind then only clears that mark, because no
 * expressions or observable fields are bound.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltavia.view.CustomVideoView;

import me.daltavia.R;

/**
 * Binding for the activity_image_viewer layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class ActivityImageViewerBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
	 * read separately in the constructor, so the slots here run from 1 to 5.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.layout, 1);
		sViewsWithIds.put(R.id.layout_view_pager, 2);
		sViewsWithIds.put(R.id.view_pager, 3);
		sViewsWithIds.put(R.id.layout_mark, 4);
		sViewsWithIds.put(R.id.custom_video_view, 5);
	}
	// views
	@NonNull
	public final CustomVideoView customVideoView;
	@NonNull
	public final RelativeLayout layout;
	@NonNull
	public final LinearLayout layoutMark;
	@NonNull
	public final RelativeLayout layoutViewPager;
	/**
	 * Root of the layout, taken from slot 0. It stays private because it is only used to clear its
	 * tag.
	 */
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	public final ViewPager viewPager;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityImageViewerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// The count 6 is the array size: the root at slot 0 plus the five ids above. For example,
		// R.id.custom_video_view maps to 5, so the view found under that id lands in bindings[5]
		// and is cast to CustomVideoView below. A cast to the wrong type throws
		// ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.customVideoView = (CustomVideoView) bindings[5];
		this.layout = (RelativeLayout) bindings[1];
		this.layoutMark = (LinearLayout) bindings[4];
		this.layoutViewPager = (RelativeLayout) bindings[2];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Clears the root's plain layout tag once mapBindings has used it to place the root at
		// slot 0.
		this.mboundView0.setTag(null);
		this.viewPager = (ViewPager) bindings[3];
		// Stores this binding on the root view so that lookups from the view can find it.
		setRootTag(root);
		// Leaves the new binding with work pending, so a first pass gets scheduled.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Any non-zero value means pending. One bit is enough, since there are no variables to
			// track separately.
			mDirtyFlags = 0x1L;
		}
		// Called after the flag is set, so the pass that the base class schedules finds work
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
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The super call registered zero observable fields, so no change can call for a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Clearing the flag is the whole pass; no view is written.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout and builds its binding. The view is added to root
		// only when attachToRoot is true.
		return DataBindingUtil.<ActivityImageViewerBinding>inflate(inflater, R.layout.activity_image_viewer, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with no parent, so the XML layout params of the root are not applied yet. bind
		// then runs the tag check on the new view.
		return bind(inflater.inflate(R.layout.activity_image_viewer, null, false), bindingComponent);
	}
	@NonNull
	public static ActivityImageViewerBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityImageViewerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Rejects any view whose tag is not exactly this string, and that includes a view with no
		// tag. The exception message names the tag it found.
		if (!"layout/activity_image_viewer_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityImageViewerBinding(bindingComponent, view);
	}
}
