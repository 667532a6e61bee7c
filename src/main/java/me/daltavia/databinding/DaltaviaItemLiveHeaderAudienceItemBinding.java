/*
 * Wraps an inflated audience item layout: a RelativeLayout root holding an inner RelativeLayout,
 * an ImageView and a TextView, each exposed as a typed field. Each inflate overload reaches the
 * constructor either through DataBindingUtil or through bind, and bind checks the root's marker
 * tag. The constructor fills a four-slot array via mapBindings, casts the slots, clears that tag,
 * stores the binding on the root and requests a pass. Because there are no variables or observable
 * fields, the pass only resets the dirty flag.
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
 * Binding for the daltavia_item_live_header_audience_item layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaItemLiveHeaderAudienceItemBinding extends ViewDataBinding {

	/**
	 * No include tags to resolve.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Slots for the three child ids; slot 0 belongs to the root. itemLayout takes slot 1, and
	 * consume_record is read from bindings[3].
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.itemLayout, 1);
		sViewsWithIds.put(R.id.imgAvatar, 2);
		sViewsWithIds.put(R.id.consume_record, 3);
	}
	// views
	@NonNull
	public final TextView consumeRecord;
	@NonNull
	public final ImageView imgAvatar;
	@NonNull
	public final RelativeLayout itemLayout;
	@NonNull
	private final RelativeLayout mboundView0;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaItemLiveHeaderAudienceItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// 4 slots are the root plus three mapped children. A mismatched view type at any id makes
		// its cast below throw.
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.consumeRecord = (TextView) bindings[3];
		this.imgAvatar = (ImageView) bindings[2];
		// The inner RelativeLayout sits in slot 1 and is separate from the root in slot 0.
		this.itemLayout = (RelativeLayout) bindings[1];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Once the marker tag is cleared, bind will no longer accept this root.
		this.mboundView0.setTag(null);
		// Attaches the binding to its root so the library can find it from the view.
		setRootTag(root);
		// Sets the single dirty flag and schedules the first pass.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Only bit 0x1 is used by this binding.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any set bit means a pass is still due.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns true for every id and keeps nothing.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields were declared, so no change triggers a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// The views get no values; the flags drop back to zero.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaItemLiveHeaderAudienceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemLiveHeaderAudienceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// The library handles finding the root, including the attachToRoot case where the inflater
		// returns the parent.
		return DataBindingUtil.<DaltaviaItemLiveHeaderAudienceItemBinding>inflate(inflater, R.layout.daltavia_item_live_header_audience_item, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaItemLiveHeaderAudienceItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemLiveHeaderAudienceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Parentless inflation returns the layout root directly for bind.
		return bind(inflater.inflate(R.layout.daltavia_item_live_header_audience_item, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaItemLiveHeaderAudienceItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaItemLiveHeaderAudienceItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Rejects any view whose tag is not this layout's marker string, including one whose tag
		// was already cleared by a prior binding.
		if (!"layout/daltavia_item_live_header_audience_item_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaItemLiveHeaderAudienceItemBinding(bindingComponent, view);
	}
}
