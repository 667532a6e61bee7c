/*
 * Collects the nine views of a daltavia_live_dialog_list_view tree into typed fields, among them a
 * RecyclerView, a SuperSwipeRefreshLayout and a Loading view. The fields are set once in the
 * constructor from a single mapBindings pass. Callers get an instance from an inflate or bind
 * overload and then reach the views directly. No values are ever bound, so executeBindings only
 * resets the dirty flags.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.view.Loading;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;

import me.daltavia.R;

/**
 * Binding for the daltavia_live_dialog_list_view layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaLiveDialogListViewBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Ids map to array slots 1 to 8 in this order; for example daltavia_dialog_list_recycler
		// is slot 4 and is read back as bindings[4].
		sViewsWithIds.put(R.id.daltavia_dialog_list_title, 1);
		sViewsWithIds.put(R.id.daltavia_dialog_list_close, 2);
		sViewsWithIds.put(R.id.daltavia_dialog_list_refresh_layout, 3);
		sViewsWithIds.put(R.id.daltavia_dialog_list_recycler, 4);
		sViewsWithIds.put(R.id.daltavia_dialog_list_empty, 5);
		sViewsWithIds.put(R.id.daltavia_dailog_list_loading, 6);
		sViewsWithIds.put(R.id.daltavia_dialog_list_button_divider, 7);
		sViewsWithIds.put(R.id.daltavia_dialog_list_button, 8);
	}
	// views
	@NonNull
	public final Loading daltaviaDailogListLoading;
	@NonNull
	public final Button daltaviaDialogListButton;
	@NonNull
	public final View daltaviaDialogListButtonDivider;
	@NonNull
	public final ImageView daltaviaDialogListClose;
	@NonNull
	public final TextView daltaviaDialogListEmpty;
	@NonNull
	public final RecyclerView daltaviaDialogListRecycler;
	@NonNull
	public final SuperSwipeRefreshLayout daltaviaDialogListRefreshLayout;
	@NonNull
	public final TextView daltaviaDialogListTitle;
	@NonNull
	private final LinearLayout mboundView0;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaLiveDialogListViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Length 9 covers the eight mapped ids plus the root in slot 0.
		final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
		// Each cast assumes the layout declares that id with this view type; a mismatch throws
		// ClassCastException here.
		this.daltaviaDailogListLoading = (Loading) bindings[6];
		this.daltaviaDialogListButton = (Button) bindings[8];
		this.daltaviaDialogListButtonDivider = (View) bindings[7];
		this.daltaviaDialogListClose = (ImageView) bindings[2];
		this.daltaviaDialogListEmpty = (TextView) bindings[5];
		this.daltaviaDialogListRecycler = (RecyclerView) bindings[4];
		this.daltaviaDialogListRefreshLayout = (SuperSwipeRefreshLayout) bindings[3];
		this.daltaviaDialogListTitle = (TextView) bindings[1];
		this.mboundView0 = (LinearLayout) bindings[0];
		// The root loses its layout tag, so bind will reject this view if it is called on it
		// again.
		this.mboundView0.setTag(null);
		// DataBindingUtil.getBinding on the root returns this instance afterwards.
		setRootTag(root);
		// Sets bit 1 and requests a rebind, which makes hasPendingBindings true until that rebind
		// runs.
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
		// Every id is accepted and ignored; true comes back regardless of the value.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Returning false means an observable change never schedules a rebind here.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Only the flag reset happens; the views keep whatever the layout file gave them.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaLiveDialogListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaLiveDialogListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil does the inflating and, when attachToRoot is true, adds the result to
		// root.
		return DataBindingUtil.<DaltaviaLiveDialogListViewBinding>inflate(inflater, R.layout.daltavia_live_dialog_list_view, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaLiveDialogListViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaLiveDialogListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// The inflated view has no parent, and bind checks its tag before the constructor runs.
		return bind(inflater.inflate(R.layout.daltavia_live_dialog_list_view, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaLiveDialogListViewBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaLiveDialogListViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A wrong or already cleared tag throws a RuntimeException whose message carries the tag
		// found.
		if (!"layout/daltavia_live_dialog_list_view_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaLiveDialogListViewBinding(bindingComponent, view);
	}
}
