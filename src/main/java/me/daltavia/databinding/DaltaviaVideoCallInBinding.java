/*
 * Holds the fifteen views of a daltavia_video_call_in tree in typed fields: three LinearLayouts,
 * three WaveViews, three ImageViews and five TextViews besides the root. The constructor fills
 * them once from one mapBindings walk. Instances come from the inflate and bind overloads. With no
 * variables in the layout, the dirty flags are the only state that changes after construction.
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
import android.widget.TextView;

import com.daltavia.view.WaveView;

import me.daltavia.R;

/**
 * Binding for the daltavia_video_call_in layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaVideoCallInBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Slots 1 to 14 follow this order, so refuse_layout is slot 3 and cancel_text slot 14;
		// slot 0 stays for the root.
		sViewsWithIds.put(R.id.daltavia_video_spend, 1);
		sViewsWithIds.put(R.id.daltavia_video_bottom_content, 2);
		sViewsWithIds.put(R.id.refuse_layout, 3);
		sViewsWithIds.put(R.id.reject_wave_view, 4);
		sViewsWithIds.put(R.id.daltavia_video_reject, 5);
		sViewsWithIds.put(R.id.reject_text, 6);
		sViewsWithIds.put(R.id.accept_layout, 7);
		sViewsWithIds.put(R.id.accept_wave_view, 8);
		sViewsWithIds.put(R.id.daltavia_video_accept, 9);
		sViewsWithIds.put(R.id.accept_text, 10);
		sViewsWithIds.put(R.id.cancel_invite_layout, 11);
		sViewsWithIds.put(R.id.cancel_wave_view, 12);
		sViewsWithIds.put(R.id.cancelBtn, 13);
		sViewsWithIds.put(R.id.cancel_text, 14);
	}
	// views
	@NonNull
	public final LinearLayout acceptLayout;
	@NonNull
	public final TextView acceptText;
	@NonNull
	public final WaveView acceptWaveView;
	@NonNull
	public final ImageView cancelBtn;
	@NonNull
	public final LinearLayout cancelInviteLayout;
	@NonNull
	public final TextView cancelText;
	@NonNull
	public final WaveView cancelWaveView;
	@NonNull
	public final ImageView daltaviaVideoAccept;
	@NonNull
	public final TextView daltaviaVideoBottomContent;
	@NonNull
	public final ImageView daltaviaVideoReject;
	@NonNull
	public final TextView daltaviaVideoSpend;
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	public final LinearLayout refuseLayout;
	@NonNull
	public final TextView rejectText;
	@NonNull
	public final WaveView rejectWaveView;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaVideoCallInBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Length 15 is the fourteen mapped ids plus the root.
		final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
		// Fields are filled by slot, not by the order of the id map: acceptLayout reads
		// bindings[7] because accept_layout was given slot 7 above.
		this.acceptLayout = (LinearLayout) bindings[7];
		this.acceptText = (TextView) bindings[10];
		// Casting to WaveView fails with ClassCastException if the layout puts a different view
		// type under accept_wave_view.
		this.acceptWaveView = (WaveView) bindings[8];
		this.cancelBtn = (ImageView) bindings[13];
		this.cancelInviteLayout = (LinearLayout) bindings[11];
		this.cancelText = (TextView) bindings[14];
		this.cancelWaveView = (WaveView) bindings[12];
		this.daltaviaVideoAccept = (ImageView) bindings[9];
		this.daltaviaVideoBottomContent = (TextView) bindings[2];
		this.daltaviaVideoReject = (ImageView) bindings[5];
		this.daltaviaVideoSpend = (TextView) bindings[1];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clearing the root's tag makes any later bind on this view throw.
		this.mboundView0.setTag(null);
		this.refuseLayout = (LinearLayout) bindings[3];
		this.rejectText = (TextView) bindings[6];
		this.rejectWaveView = (WaveView) bindings[4];
		// Associates this binding with the root so DataBindingUtil.getBinding can return it.
		setRootTag(root);
		// Replaces the all-ones initial flags with bit 1 and queues one executeBindings run.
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
			// Stays true from construction until executeBindings clears the flags.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Values are not kept; true is returned for any id.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No field of any observable is tracked, so nothing is reported as changed.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaVideoCallInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaVideoCallInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// Lets DataBindingUtil inflate into root, attaching only when attachToRoot is true.
		return DataBindingUtil.<DaltaviaVideoCallInBinding>inflate(inflater, R.layout.daltavia_video_call_in, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaVideoCallInBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaVideoCallInBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates without a parent and then validates the tag through bind.
		return bind(inflater.inflate(R.layout.daltavia_video_call_in, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaVideoCallInBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaVideoCallInBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Rejects a view from another layout, or one already bound here, whose tag is null after
		// the constructor.
		if (!"layout/daltavia_video_call_in_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaVideoCallInBinding(bindingComponent, view);
	}
}
