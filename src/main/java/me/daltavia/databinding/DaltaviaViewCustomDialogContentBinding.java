/*
 * Wraps the dialog-content view tree and exposes its title, content, watch and delete TextViews
 * and the LinearLayout that holds content. It finds them once, during construction, from a single
 * walk of the tree. Parentless inflation goes through bind, which checks the root's layout tag.
 * Inflation with a parent is handed to DataBindingUtil.inflate with this layout's id. The dirty
 * flags, written under the binding's own lock, only track whether a scheduled rebind has run,
 * since no view values are ever written.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the daltavia_view_custom_dialog_content layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaViewCustomDialogContentBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Assigns slots in layout order, not field order: title 1, content 2, content_layout 3, watch
	 * 4, delete 5, with slot 0 holding the root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.daltavia_view_custom_content_title, 1);
		sViewsWithIds.put(R.id.daltavia_view_custom_content, 2);
		sViewsWithIds.put(R.id.daltavia_view_custom_content_layout, 3);
		sViewsWithIds.put(R.id.daltavia_view_custom_content_watch, 4);
		sViewsWithIds.put(R.id.daltavia_view_custom_content_delete, 5);
	}
	// views
	@NonNull
	public final TextView daltaviaViewCustomContent;
	@NonNull
	public final TextView daltaviaViewCustomContentDelete;
	@NonNull
	public final LinearLayout daltaviaViewCustomContentLayout;
	@NonNull
	public final TextView daltaviaViewCustomContentTitle;
	@NonNull
	public final TextView daltaviaViewCustomContentWatch;
	/**
	 * This is the root, held privately; getRoot() gives callers the same view.
	 */
	@NonNull
	private final LinearLayout mboundView0;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	/**
	 * mapBindings fills a 6-slot array, and each slot is cast to the field that matches its id.
	 * For example, daltaviaViewCustomContent reads slot 2, and the title field reads slot 1. A
	 * view of an unexpected type under one of these ids fails the cast here. After the root's
	 * layout tag is cleared, setRootTag records this binding on the root. invalidateAll then
	 * replaces the all-ones starting flags with 1 and requests the first rebind.
	 */
	public DaltaviaViewCustomDialogContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.daltaviaViewCustomContent = (TextView) bindings[2];
		this.daltaviaViewCustomContentDelete = (TextView) bindings[5];
		this.daltaviaViewCustomContentLayout = (LinearLayout) bindings[3];
		this.daltaviaViewCustomContentTitle = (TextView) bindings[1];
		this.daltaviaViewCustomContentWatch = (TextView) bindings[4];
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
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
	 * Returns true while the flags are nonzero, which holds from construction until the first
	 * executeBindings.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return mDirtyFlags != 0;
		}
	}

	/**
	 * Reports success for every id and keeps no value.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}

	/**
	 * Always returns false, because the super call registered zero observable fields and there is
	 * nothing to react to.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Only resets the flags to 0; nothing is written to the five TextViews or the layout.
	 */
	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaViewCustomDialogContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewCustomDialogContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<DaltaviaViewCustomDialogContentBinding>inflate(inflater, R.layout.daltavia_view_custom_dialog_content, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaViewCustomDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewCustomDialogContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// The inflater-only path inflates with no parent and then goes through bind's tag check.
		return bind(inflater.inflate(R.layout.daltavia_view_custom_dialog_content, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaViewCustomDialogContentBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * The view must carry exactly the tag layout/daltavia_view_custom_dialog_content_0; any other
	 * tag, null included, throws a RuntimeException naming it. A view already bound has had that
	 * tag cleared, so binding it again throws.
	 */
	@NonNull
	public static DaltaviaViewCustomDialogContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		if (!"layout/daltavia_view_custom_dialog_content_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaViewCustomDialogContentBinding(bindingComponent, view);
	}
}
