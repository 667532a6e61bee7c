/*
 * Wraps the pink-cloud layout's view tree and exposes its root RelativeLayout and four ImageView
 * children as fields. Every inflate and bind factory ends in the constructor, which lets
 * ViewDataBinding.mapBindings fill a five-slot array and then casts each slot into its field. One
 * dirty bit is set on construction and cleared in executeBindings, and no view is written in
 * between.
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
import android.widget.RelativeLayout;

import me.daltavia.R;

/**
 * Binding for the view_pink_cloud_gift8888 layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class ViewPinkCloudGift8888Binding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each child resource id to its slot in the array that mapBindings returns; slot 0
	 * belongs to the root, so the child slots run from 1 to 4.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.pink_cloud1, 1);
		sViewsWithIds.put(R.id.pink_cloud2, 2);
		sViewsWithIds.put(R.id.pink_cloud3, 3);
		sViewsWithIds.put(R.id.pink_cloud4, 4);
	}
	// views
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	public final ImageView pinkCloud1;
	@NonNull
	public final ImageView pinkCloud2;
	@NonNull
	public final ImageView pinkCloud3;
	@NonNull
	public final ImageView pinkCloud4;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ViewPinkCloudGift8888Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// The count 5 is root slot 0 plus the four child slots, so every index read below lies
		// inside the array.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Drops the layout marker tag from the root once mapping has used it, so a later bind call
		// on this same view fails its tag check.
		this.mboundView0.setTag(null);
		this.pinkCloud1 = (ImageView) bindings[1];
		this.pinkCloud2 = (ImageView) bindings[2];
		this.pinkCloud3 = (ImageView) bindings[3];
		this.pinkCloud4 = (ImageView) bindings[4];
		setRootTag(root);
		// Sets the dirty bit and asks the base class to schedule executeBindings, so
		// hasPendingBindings is true from construction until that run.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	/**
	 * For example, right after construction the flags hold 0x1 and this returns true; after
	 * executeBindings stores 0 it returns false.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return mDirtyFlags != 0;
		}
	}

	/**
	 * Returns true for every id and value and keeps no reference to the value.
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
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ViewPinkCloudGift8888Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewPinkCloudGift8888Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<ViewPinkCloudGift8888Binding>inflate(inflater, R.layout.view_pink_cloud_gift8888, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ViewPinkCloudGift8888Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewPinkCloudGift8888Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.view_pink_cloud_gift8888, null, false), bindingComponent);
	}
	@NonNull
	public static ViewPinkCloudGift8888Binding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewPinkCloudGift8888Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A null tag or a root from another layout fails here; for example, a view tagged
		// layout/view_rose_effect_0 throws with that tag in the message.
		if (!"layout/view_pink_cloud_gift8888_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewPinkCloudGift8888Binding(bindingComponent, view);
	}
}
