/*
 * Holds typed references to five views of an inflated layout: a relative root, an inner relative
 * layout, an image, a text view and a custom VideoLaudButton. The constructor maps the tree into a
 * five-slot array by id and casts each slot. After that the views are fixed, and the only changing
 * state is a dirty flag that is set on construction and cleared by executeBindings.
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

import com.daltavia.view.VideoLaudButton;

import me.daltavia.R;

/**
 * Binding for the daltavia_view_presenter_info layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaViewPresenterInfoBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * matchmaker_info_layout takes slot 1, on up to video_laud_button at slot 4; the root keeps
	 * slot 0.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.matchmaker_info_layout, 1);
		sViewsWithIds.put(R.id.circleAvatar, 2);
		sViewsWithIds.put(R.id.matchmakerNickname, 3);
		sViewsWithIds.put(R.id.video_laud_button, 4);
	}
	// views
	@NonNull
	public final ImageView circleAvatar;
	@NonNull
	public final RelativeLayout matchmakerInfoLayout;
	@NonNull
	public final TextView matchmakerNickname;
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	public final VideoLaudButton videoLaudButton;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaViewPresenterInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Five slots: the root plus four ids, one more than the highest slot number in the table.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.circleAvatar = (ImageView) bindings[2];
		this.matchmakerInfoLayout = (RelativeLayout) bindings[1];
		this.matchmakerNickname = (TextView) bindings[3];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Clears the root's marker tag; setRootTag below records this binding on the root for
		// DataBindingUtil.getBinding.
		this.mboundView0.setTag(null);
		// The video_laud_button view must be a VideoLaudButton or a subclass, else this cast
		// throws.
		this.videoLaudButton = (VideoLaudButton) bindings[4];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
		// The rebind is only requested here; executeBindings runs later and is what zeroes the
		// flag.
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
		// No variable is declared, yet any id is answered with true.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable objects are tracked, so changes never cause a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaViewPresenterInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewPresenterInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// Inflation and creation of the binding are left to DataBindingUtil; with attachToRoot
		// true the new views are added to root.
		return DataBindingUtil.<DaltaviaViewPresenterInfoBinding>inflate(inflater, R.layout.daltavia_view_presenter_info, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaViewPresenterInfoBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewPresenterInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.daltavia_view_presenter_info, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaViewPresenterInfoBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewPresenterInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Rejects any view without this layout's marker tag, including one with no tag, with a
		// RuntimeException naming the tag seen.
		if (!"layout/daltavia_view_presenter_info_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaViewPresenterInfoBinding(bindingComponent, view);
	}
}
