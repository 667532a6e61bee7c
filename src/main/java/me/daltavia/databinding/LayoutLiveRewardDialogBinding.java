/*
 * Exposes the RedEnvelopeView and the close ImageView of layout_live_reward_dialog as typed fields
 * under a RelativeLayout root. The id table fixes each view's slot in the array mapBindings
 * returns; the constructor casts those slots, stores this binding on the root and schedules one
 * rebind. The layout declares no variables, so the rebind only clears the dirty flags, which each
 * method handles under the binding's lock.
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

import com.daltavia.view.RedEnvelopeView;

import me.daltavia.R;

/**
 * Binding for the layout_live_reward_dialog layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class LayoutLiveRewardDialogBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * red_envelope_view takes slot 1 and btnClose slot 2; slot 0 holds the root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.red_envelope_view, 1);
		sViewsWithIds.put(R.id.btnClose, 2);
	}
	// views
	@NonNull
	public final ImageView btnClose;
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	public final RedEnvelopeView redEnvelopeView;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public LayoutLiveRewardDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Array size 3: the root plus the two ids in the table.
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		// Each cast reads the slot the table assigns; for example, btnClose is at slot 2 and must
		// be an ImageView, or ClassCastException is thrown.
		this.btnClose = (ImageView) bindings[2];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Clears the root's plain tag, so bind on this view later fails its tag check.
		this.mboundView0.setTag(null);
		this.redEnvelopeView = (RedEnvelopeView) bindings[1];
		setRootTag(root);
		// Sets one dirty bit and asks the base class to schedule executeBindings.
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
			// True from construction until the first executeBindings, and again after each
			// invalidateAll.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// No variable ids exist here; the value is dropped and true is returned.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable field is registered, so no change triggers a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Only the pending state is reset; neither view is changed.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static LayoutLiveRewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static LayoutLiveRewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates and binds this layout, adding it to root when attachToRoot is
		// true.
		return DataBindingUtil.<LayoutLiveRewardDialogBinding>inflate(inflater, R.layout.layout_live_reward_dialog, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static LayoutLiveRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static LayoutLiveRewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflated with no parent, then handed to bind, which checks the tag.
		return bind(inflater.inflate(R.layout.layout_live_reward_dialog, null, false), bindingComponent);
	}
	@NonNull
	public static LayoutLiveRewardDialogBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static LayoutLiveRewardDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only "layout/layout_live_reward_dialog_0" passes; any other tag, null included, throws.
		if (!"layout/layout_live_reward_dialog_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new LayoutLiveRewardDialogBinding(bindingComponent, view);
	}
}
