/*
 * Exposes the BannerPagerView and MomentTagsView of the item_moment_banners layout as typed fields
 * under a LinearLayout root. The id table places each in a fixed slot of the array mapBindings
 * returns, and the constructor casts those slots. Dirty flags mark a pending rebind until
 * executeBindings clears them, and that step sets no view, since the layout has no variables.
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

import com.daltavia.view.BannerPagerView;
import com.daltavia.view.MomentTagsView;

import me.daltavia.R;

/**
 * Binding for the item_moment_banners layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class ItemMomentBannersBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Id to slot: banner_pager_view goes to 1 and moment_tags_view to 2, with 0 left for the root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.banner_pager_view, 1);
		sViewsWithIds.put(R.id.moment_tags_view, 2);
	}
	// views
	@NonNull
	public final BannerPagerView bannerPagerView;
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	public final MomentTagsView momentTagsView;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ItemMomentBannersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Array size 3 covers the root and both id-mapped views.
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		// The slot read here must be the one the table gives banner_pager_view, or the cast fails
		// with ClassCastException.
		this.bannerPagerView = (BannerPagerView) bindings[1];
		this.mboundView0 = (LinearLayout) bindings[0];
		// The root's plain tag is cleared, so bind on this view will throw afterwards.
		this.mboundView0.setTag(null);
		this.momentTagsView = (MomentTagsView) bindings[2];
		// Keeps this binding on the root under a separate tag key, which leaves the plain tag
		// null.
		setRootTag(root);
		// Marks one pending bit and schedules executeBindings through the base class.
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
			// Returns true whenever any flag bit is set; 0x1 after invalidateAll is enough.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// No variable is declared; the call accepts any id and returns true.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No field is observed, so no change is reported.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Clearing the flags is all the binding work here.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ItemMomentBannersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ItemMomentBannersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates and picks the binding for this layout id, adding the tree to
		// root when attachToRoot is true.
		return DataBindingUtil.<ItemMomentBannersBinding>inflate(inflater, R.layout.item_moment_banners, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ItemMomentBannersBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ItemMomentBannersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflated with no parent, then passed to bind for the tag check.
		return bind(inflater.inflate(R.layout.item_moment_banners, null, false), bindingComponent);
	}
	@NonNull
	public static ItemMomentBannersBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ItemMomentBannersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The root must carry the tag "layout/item_moment_banners_0"; any other value, null
		// included, throws.
		if (!"layout/item_moment_banners_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ItemMomentBannersBinding(bindingComponent, view);
	}
}
