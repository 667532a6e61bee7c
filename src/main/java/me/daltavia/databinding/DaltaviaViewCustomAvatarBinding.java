/*
 * Gives typed access to the five views of a daltavia_view_custom_avatar tree: two RelativeLayouts,
 * one being the root, plus two ImageViews and a TextView. All are found by one mapBindings pass in
 * the constructor. Callers obtain an instance from an inflate or bind overload and then use the
 * public fields directly. No values are bound, so executeBindings only clears the flags set by
 * invalidateAll.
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
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the daltavia_view_custom_avatar layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaViewCustomAvatarBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Slots 1 to 4 follow this order; admin_icon, for example, is slot 3 and is read back as
		// bindings[3].
		sViewsWithIds.put(R.id.custom_avatar_layout, 1);
		sViewsWithIds.put(R.id.imgAvatar, 2);
		sViewsWithIds.put(R.id.admin_icon, 3);
		sViewsWithIds.put(R.id.guard_icon, 4);
	}
	// views
	@NonNull
	public final TextView adminIcon;
	@NonNull
	public final RelativeLayout customAvatarLayout;
	@NonNull
	public final ImageView guardIcon;
	@NonNull
	public final ImageView imgAvatar;
	@NonNull
	private final RelativeLayout mboundView0;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaViewCustomAvatarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Length 5 is the root in slot 0 plus the four mapped ids.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		// Each cast must match the type the layout declares for that id, otherwise
		// ClassCastException is thrown here; admin_icon is a TextView.
		this.adminIcon = (TextView) bindings[3];
		this.customAvatarLayout = (RelativeLayout) bindings[1];
		this.guardIcon = (ImageView) bindings[4];
		this.imgAvatar = (ImageView) bindings[2];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Removing the root's layout tag makes bind reject this view on a second call.
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Sets bit 1 over the all-ones initial value and schedules one executeBindings pass.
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
		// Values are ignored and true is returned for every id.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Nothing is observed, so this never asks for a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaViewCustomAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewCustomAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates and binds, attaching to root only when attachToRoot is true.
		return DataBindingUtil.<DaltaviaViewCustomAvatarBinding>inflate(inflater, R.layout.daltavia_view_custom_avatar, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaViewCustomAvatarBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewCustomAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.daltavia_view_custom_avatar, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaViewCustomAvatarBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewCustomAvatarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Fails for a view inflated from another layout or already bound, reporting the tag found.
		if (!"layout/daltavia_view_custom_avatar_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaViewCustomAvatarBinding(bindingComponent, view);
	}
}
