/*
 * Gives typed access to nine views of an inflated layout: a relative root, an inner relative
 * container, an SVGA animation view, two images, a linear group and three text views. The
 * constructor walks the tree once and casts each array slot to its field. It then tags the root
 * with the binding and raises the dirty flag that hasPendingBindings reports until executeBindings
 * clears it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

import me.daltavia.R;

/**
 * Binding for the daltavia_view_msg_sidebar layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaViewMsgSidebarBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Slots follow the order of the puts, 1 to 8, with slot 0 reserved for the root, which is why
	 * mapBindings is asked for 9.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.content, 1);
		sViewsWithIds.put(R.id.svga_image_view, 2);
		sViewsWithIds.put(R.id.imgAvatar, 3);
		sViewsWithIds.put(R.id.txtNick, 4);
		sViewsWithIds.put(R.id.txtToNick, 5);
		sViewsWithIds.put(R.id.iconRose, 6);
		sViewsWithIds.put(R.id.layout_rose_counts, 7);
		sViewsWithIds.put(R.id.txtRoseCount, 8);
	}
	// views
	@NonNull
	public final RelativeLayout content;
	@NonNull
	public final ImageView iconRose;
	@NonNull
	public final ImageView imgAvatar;
	@NonNull
	public final LinearLayout layoutRoseCounts;
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	public final SVGAImageView svgaImageView;
	@NonNull
	public final TextView txtNick;
	@NonNull
	public final TextView txtRoseCount;
	@NonNull
	public final TextView txtToNick;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaViewMsgSidebarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Fields are assigned in name order, not slot order: iconRose reads slot 6 and imgAvatar
		// slot 3, each matching its id's entry in the table.
		final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
		this.content = (RelativeLayout) bindings[1];
		this.iconRose = (ImageView) bindings[6];
		this.imgAvatar = (ImageView) bindings[3];
		this.layoutRoseCounts = (LinearLayout) bindings[7];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Removes the layout marker tag from the root; setRootTag then stores this binding there.
		this.mboundView0.setTag(null);
		// SVGAImageView comes from the SVGA player library; the view at svga_image_view must be
		// that type or the cast fails.
		this.svgaImageView = (SVGAImageView) bindings[2];
		this.txtNick = (TextView) bindings[4];
		this.txtRoseCount = (TextView) bindings[8];
		this.txtToNick = (TextView) bindings[5];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Every call resets the flags to exactly bit 0, whatever was set before, then asks for
			// a rebind.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Nonzero means a rebind is still pending; executeBindings is the only place that
			// writes 0.
			return mDirtyFlags != 0;
		}
	}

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
	public static DaltaviaViewMsgSidebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewMsgSidebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<DaltaviaViewMsgSidebarBinding>inflate(inflater, R.layout.daltavia_view_msg_sidebar, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaViewMsgSidebarBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewMsgSidebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Goes through bind, so a layout whose root lacks the expected marker tag fails here with
		// a RuntimeException.
		return bind(inflater.inflate(R.layout.daltavia_view_msg_sidebar, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaViewMsgSidebarBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewMsgSidebarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The expected tag names this layout; a root inflated from any other layout carries a
		// different tag and is rejected.
		if (!"layout/daltavia_view_msg_sidebar_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaViewMsgSidebarBinding(bindingComponent, view);
	}
}
