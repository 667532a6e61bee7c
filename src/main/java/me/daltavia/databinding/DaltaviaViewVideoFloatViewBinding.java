/*
 * Binds a five-view layout, a relative root holding a relative container, an image and two text
 * views, and exposes the four non-root views as public fields. The constructor fills an id-indexed
 * array in one walk of the tree, then ties the binding to the root and sets the dirty flag.
 * executeBindings only resets that flag.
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
 * Binding for the daltavia_view_video_float_view layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaViewVideoFloatViewBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Slot numbers follow insertion: baseLayout 1, avatarImage 2, nicknameText 3,
	 * blind_date_count_text 4; 0 is the root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.baseLayout, 1);
		sViewsWithIds.put(R.id.avatarImage, 2);
		sViewsWithIds.put(R.id.nicknameText, 3);
		sViewsWithIds.put(R.id.blind_date_count_text, 4);
	}
	// views
	@NonNull
	public final ImageView avatarImage;
	@NonNull
	public final RelativeLayout baseLayout;
	@NonNull
	public final TextView blindDateCountText;
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	public final TextView nicknameText;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaViewVideoFloatViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Size 5 covers slots 0 to 4; a type mismatch at any of them shows up as
		// ClassCastException in the casts that follow.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.avatarImage = (ImageView) bindings[2];
		this.baseLayout = (RelativeLayout) bindings[1];
		// blind_date_count_text is read from slot 4, matching its table entry even though the
		// fields are assigned in name order.
		this.blindDateCountText = (TextView) bindings[4];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Clears the marker tag that bind matched; setRootTag then records the binding on the
		// root.
		this.mboundView0.setTag(null);
		this.nicknameText = (TextView) bindings[3];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Overwrites the flags with bit 0 regardless of their value, then schedules
			// executeBindings.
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
		// Reports success for any variable id, though no value is stored.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// After this, hasPendingBindings returns false until invalidateAll runs again.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaViewVideoFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewVideoFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<DaltaviaViewVideoFloatViewBinding>inflate(inflater, R.layout.daltavia_view_video_float_view, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaViewVideoFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent and no component from the caller, the default component is passed to the
		// overload that inflates and binds.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewVideoFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.daltavia_view_video_float_view, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaViewVideoFloatViewBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewVideoFloatViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A view lacking this marker, or carrying another layout's, stops here with a
		// RuntimeException that prints the tag.
		if (!"layout/daltavia_view_video_float_view_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaViewVideoFloatViewBinding(bindingComponent, view);
	}
}
