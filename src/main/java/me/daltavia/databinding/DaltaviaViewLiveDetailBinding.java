/*
 * Wraps an inflated view tree and exposes six of its views as public fields, with the root held
 * privately, all looked up once in the constructor. bind checks the root's marker tag and then
 * calls that constructor; the inflate overloads reach it either through bind or through
 * DataBindingUtil.inflate. The only mutable state is a dirty flag guarded by the instance lock.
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

import me.daltavia.R;

/**
 * Binding for the daltavia_view_live_detail layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaViewLiveDetailBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so these
	 * six ids take slots 1 to 6 and the array needs 7 slots, the count passed in the constructor.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.duration_range, 1);
		sViewsWithIds.put(R.id.live_remain, 2);
		sViewsWithIds.put(R.id.live_remain_icon, 3);
		sViewsWithIds.put(R.id.live_remain_text, 4);
		sViewsWithIds.put(R.id.right_text1, 5);
		sViewsWithIds.put(R.id.right_text2, 6);
	}
	// views
	@NonNull
	public final TextView durationRange;
	@NonNull
	public final LinearLayout liveRemain;
	@NonNull
	public final ImageView liveRemainIcon;
	@NonNull
	public final TextView liveRemainText;
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	public final TextView rightText1;
	@NonNull
	public final TextView rightText2;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaViewLiveDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// A single walk of the tree fills every slot; if a view's real type differs from its
		// field, the matching cast below throws ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.durationRange = (TextView) bindings[1];
		this.liveRemain = (LinearLayout) bindings[2];
		this.liveRemainIcon = (ImageView) bindings[3];
		this.liveRemainText = (TextView) bindings[4];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Drops the marker tag that bind looked for, and setRootTag below stores this binding on
		// the root so DataBindingUtil.getBinding can return it.
		this.mboundView0.setTag(null);
		this.rightText1 = (TextView) bindings[5];
		this.rightText2 = (TextView) bindings[6];
		setRootTag(root);
		// Narrows the flags from all ones to bit 0 and schedules a rebind, so hasPendingBindings
		// reports true until executeBindings runs.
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
	public static DaltaviaViewLiveDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewLiveDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<DaltaviaViewLiveDetailBinding>inflate(inflater, R.layout.daltavia_view_live_detail, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaViewLiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewLiveDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// With a null parent and attachToRoot false, the root's layout_ attributes produce no
		// LayoutParams, and the caller must attach the view.
		return bind(inflater.inflate(R.layout.daltavia_view_live_detail, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaViewLiveDetailBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewLiveDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only a view tagged with this layout's marker passes; a null or any other tag throws, and
		// the message shows the tag found.
		if (!"layout/daltavia_view_live_detail_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaViewLiveDetailBinding(bindingComponent, view);
	}
}
