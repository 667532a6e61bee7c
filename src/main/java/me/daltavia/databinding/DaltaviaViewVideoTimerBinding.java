/*
 * Gives typed access to eight id-mapped views of daltavia_view_video_timer, among them a
 * VideoLiveApplyButtonView, three TextViews and an ImageView. The static id table fixes each
 * view's slot in the array that mapBindings returns, and the constructor casts every slot to its
 * field's type. The layout declares no variables, so the binding cycle only sets and clears the
 * dirty flags under the binding's lock. Each inflate overload reaches the constructor, directly
 * through bind or through DataBindingUtil.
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

import com.daltavia.view.VideoLiveApplyButtonView;

import me.daltavia.R;

/**
 * Binding for the daltavia_view_video_timer layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaViewVideoTimerBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Slots 1 to 8 are assigned by the put calls below; slot 0 stays reserved for the root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Each id's number is its index in the bindings array, so the cast for that field must
		// read the same index.
		sViewsWithIds.put(R.id.apply_live_layout, 1);
		sViewsWithIds.put(R.id.apply_live_btn, 2);
		sViewsWithIds.put(R.id.apply_spend_desc, 3);
		sViewsWithIds.put(R.id.hang_up_layout, 4);
		sViewsWithIds.put(R.id.hang_up_btn, 5);
		sViewsWithIds.put(R.id.time_text, 6);
		sViewsWithIds.put(R.id.private_pay_desc, 7);
		sViewsWithIds.put(R.id.my_rose_counts, 8);
	}
	// views
	@NonNull
	public final VideoLiveApplyButtonView applyLiveBtn;
	@NonNull
	public final LinearLayout applyLiveLayout;
	@NonNull
	public final TextView applySpendDesc;
	@NonNull
	public final ImageView hangUpBtn;
	@NonNull
	public final LinearLayout hangUpLayout;
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	public final TextView myRoseCounts;
	@NonNull
	public final TextView privatePayDesc;
	@NonNull
	public final TextView timeText;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaViewVideoTimerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// 9 slots: the root at index 0 plus the eight ids in the table.
		final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
		// Fields are filled in name order, not slot order. Each cast must match the view at the
		// slot given in the table; for example, apply_live_btn at slot 2 must be a
		// VideoLiveApplyButtonView or this cast throws ClassCastException.
		this.applyLiveBtn = (VideoLiveApplyButtonView) bindings[2];
		this.applyLiveLayout = (LinearLayout) bindings[1];
		this.applySpendDesc = (TextView) bindings[3];
		this.hangUpBtn = (ImageView) bindings[5];
		this.hangUpLayout = (LinearLayout) bindings[4];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Clearing the root's plain tag makes a second bind call on this view fail its tag check.
		this.mboundView0.setTag(null);
		this.myRoseCounts = (TextView) bindings[8];
		this.privatePayDesc = (TextView) bindings[7];
		this.timeText = (TextView) bindings[6];
		setRootTag(root);
		// Sets the flags to 0x1 and requests a rebind, so hasPendingBindings is true until
		// executeBindings runs.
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
			// Any nonzero flag means a rebind is still pending.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// With no variables declared, the id and value are ignored and true is returned.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, since the super constructor was given 0.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Nothing is written to the eight views; only the pending state is reset.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaViewVideoTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewVideoTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout and returns its binding, attaching the tree to root
		// when attachToRoot is true.
		return DataBindingUtil.<DaltaviaViewVideoTimerBinding>inflate(inflater, R.layout.daltavia_view_video_timer, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaViewVideoTimerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewVideoTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with no parent, then bind validates the root tag.
		return bind(inflater.inflate(R.layout.daltavia_view_video_timer, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaViewVideoTimerBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewVideoTimerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only a root tagged with this layout's name and suffix _0 passes; a mismatched or null
		// tag throws.
		if (!"layout/daltavia_view_video_timer_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaViewVideoTimerBinding(bindingComponent, view);
	}
}
