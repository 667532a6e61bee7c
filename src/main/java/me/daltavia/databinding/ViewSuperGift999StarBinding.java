/*
 * Gives typed access to the container and the five image views of the view_super_gift999_star
 * layout. Callers create the binding by inflating that layout or by wrapping a view already
 * inflated from it. The inflation paths end in bind or in DataBindingUtil.inflate, and the
 * constructor then fills a seven-slot array through mapBindings, with the root at slot 0,
 * layoutStar at slot 1, and star0 to star4 at slots 2 to 6. A single dirty-flag word, guarded by
 * synchronizing on the binding, is set by invalidateAll, tested by hasPendingBindings, and taken
 * and cleared by executeBindings, which updates no view.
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

public class ViewSuperGift999StarBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Each entry gives the slot where mapBindings stores the view with that id. The star ids run
	 * in order, so starN sits at slot N+2; R.id.star3, for example, lands in slot 5.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.layout_star, 1);
		sViewsWithIds.put(R.id.star0, 2);
		sViewsWithIds.put(R.id.star1, 3);
		sViewsWithIds.put(R.id.star2, 4);
		sViewsWithIds.put(R.id.star3, 5);
		sViewsWithIds.put(R.id.star4, 6);
	}
	// views
	@NonNull
	public final RelativeLayout layoutStar;
	@NonNull
	public final RelativeLayout root;
	@NonNull
	public final ImageView star0;
	@NonNull
	public final ImageView star1;
	@NonNull
	public final ImageView star2;
	@NonNull
	public final ImageView star3;
	@NonNull
	public final ImageView star4;


	public ViewSuperGift999StarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// The slot count is 7: the root plus the six ids in the table. A count that did not reach
		// slot 6 could not hold star4.
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.layoutStar = (RelativeLayout) bindings[1];
		this.root = (RelativeLayout) bindings[0];
		// Drops the layout tag checked in bind; setRootTag below then ties this binding to the
		// same root view.
		this.root.setTag(null);
		this.star0 = (ImageView) bindings[2];
		this.star1 = (ImageView) bindings[3];
		this.star2 = (ImageView) bindings[4];
		this.star3 = (ImageView) bindings[5];
		this.star4 = (ImageView) bindings[6];
		setRootTag(root);
		// Starts the binding in the pending state: after this call mDirtyFlags is 1, not the
		// all-ones value set by the field initializer.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
		        // Overwrites rather than ORs, since bit 1 is the only flag this binding has.
		        mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// The lock makes this read see the latest value written by invalidateAll or
			// executeBindings on another thread.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// No variable is stored or checked against the id; every call reports success.
		boolean variableSet = true;
		return variableSet;
	}
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Clearing to 0 is what makes hasPendingBindings turn false after a rebind.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;


	@NonNull
	public static ViewSuperGift999StarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewSuperGift999StarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// Leaves inflation and tag checking to DataBindingUtil, which may attach the new view to
		// root when attachToRoot is true.
		return DataBindingUtil.<ViewSuperGift999StarBinding>inflate(inflater, R.layout.view_super_gift999_star, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ViewSuperGift999StarBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewSuperGift999StarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Null parent and false attach mean the returned root has no parent, so the caller must
		// add it to a view group itself.
		return bind(inflater.inflate(R.layout.view_super_gift999_star, null, false), bindingComponent);
	}
	@NonNull
	public static ViewSuperGift999StarBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewSuperGift999StarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Guards the casts in the constructor: a view whose tag is not exactly this string throws,
		// and the message shows the tag it did carry.
		if (!"layout/view_super_gift999_star_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewSuperGift999StarBinding(bindingComponent, view);
	}

}
