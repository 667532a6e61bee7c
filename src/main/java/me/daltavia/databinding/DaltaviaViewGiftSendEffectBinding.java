/*
 * Wraps the gift-send effect layout, a RelativeLayout holding six custom effect views: super gift,
 * sweethearts, sweethearts super, guardian angel, show rose and send gifts. It resolves each one
 * once, when the binding is built, so callers drive the effects through typed public fields.
 * Parentless inflation is validated by bind's tag check. Inflation with a parent uses
 * DataBindingUtil.inflate with this layout id. The dirty flags only record whether the scheduled
 * rebind has run, because no values are pushed into the views.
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
import android.widget.RelativeLayout;

import com.daltavia.view.GuardianAngelEffectView;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.ShowRoseEffectView;
import com.daltavia.view.SuperGiftView;
import com.daltavia.view.SweetheartsEffectView;
import com.daltavia.view.SweetheartsSuperEffectView;

import me.daltavia.R;

/**
 * Binding for the daltavia_view_gift_send_effect layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaViewGiftSendEffectBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Slots follow layout order: super_gift_view 1, sweethearts_effect_view 2,
	 * sweethearts_super_effect_view 3, guardian_angel_effect_view 4, show_rose_effect_view 5,
	 * send_gifts_view 6, with the root at 0.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.super_gift_view, 1);
		sViewsWithIds.put(R.id.sweethearts_effect_view, 2);
		sViewsWithIds.put(R.id.sweethearts_super_effect_view, 3);
		sViewsWithIds.put(R.id.guardian_angel_effect_view, 4);
		sViewsWithIds.put(R.id.show_rose_effect_view, 5);
		sViewsWithIds.put(R.id.send_gifts_view, 6);
	}
	// views
	@NonNull
	public final GuardianAngelEffectView guardianAngelEffectView;
	/**
	 * The private root container; callers reach it with getRoot().
	 */
	@NonNull
	private final RelativeLayout mboundView0;
	@NonNull
	public final SendGiftsView sendGiftsView;
	@NonNull
	public final ShowRoseEffectView showRoseEffectView;
	@NonNull
	public final SuperGiftView superGiftView;
	@NonNull
	public final SweetheartsEffectView sweetheartsEffectView;
	@NonNull
	public final SweetheartsSuperEffectView sweetheartsSuperEffectView;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	/**
	 * Fills a 7-slot array in one pass and casts each slot, not in slot order. For example,
	 * guardianAngelEffectView takes slot 4 and sendGiftsView takes slot 6, so a view of a
	 * different class under one of these ids throws ClassCastException here. The root's tag is
	 * cleared right after its cast. setRootTag records this binding on the root, and invalidateAll
	 * sets the flags to 1 and schedules the first rebind.
	 */
	public DaltaviaViewGiftSendEffectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.guardianAngelEffectView = (GuardianAngelEffectView) bindings[4];
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.sendGiftsView = (SendGiftsView) bindings[6];
		this.showRoseEffectView = (ShowRoseEffectView) bindings[5];
		this.superGiftView = (SuperGiftView) bindings[1];
		this.sweetheartsEffectView = (SweetheartsEffectView) bindings[2];
		this.sweetheartsSuperEffectView = (SweetheartsSuperEffectView) bindings[3];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	/**
	 * Reports pending work from construction until executeBindings zeroes the flags.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return mDirtyFlags != 0;
		}
	}

	/**
	 * Returns true for any id; no value is retained.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}

	/**
	 * Zero observable fields were registered, so this has nothing to react to.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Leaves all six effect views untouched and only resets the flags.
	 */
	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaViewGiftSendEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewGiftSendEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<DaltaviaViewGiftSendEffectBinding>inflate(inflater, R.layout.daltavia_view_gift_send_effect, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaViewGiftSendEffectBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewGiftSendEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with a null parent and then checks and wraps the root through bind.
		return bind(inflater.inflate(R.layout.daltavia_view_gift_send_effect, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaViewGiftSendEffectBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * The tag must equal layout/daltavia_view_gift_send_effect_0 exactly. Otherwise a
	 * RuntimeException reports the tag it found, which is null for a view this class has already
	 * bound.
	 */
	@NonNull
	public static DaltaviaViewGiftSendEffectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		if (!"layout/daltavia_view_gift_send_effect_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaViewGiftSendEffectBinding(bindingComponent, view);
	}
}
