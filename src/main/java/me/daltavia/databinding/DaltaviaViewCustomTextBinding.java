/*
 * Wraps a text row made of a nickname, a guard nickname between left and right icons inside their
 * own LinearLayout, and a description. It resolves each view once, while the binding is built.
 * Callers get an instance from one of the inflate overloads or from bind on a view that already
 * carries the layout tag. Afterwards they read the public fields directly. The dirty flags shared
 * by invalidateAll, hasPendingBindings and executeBindings only mark whether a rebind is
 * outstanding.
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

import me.daltavia.R;

/**
 * Binding for the daltavia_view_custom_text layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaViewCustomTextBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Slot map for mapBindings: nickname 1, guard_nickname_layout 2, guard_left_icon 3,
	 * guard_nickname 4, guard_right_icon 5, desc 6; slot 0 is reserved for the root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.nickname, 1);
		sViewsWithIds.put(R.id.guard_nickname_layout, 2);
		sViewsWithIds.put(R.id.guard_left_icon, 3);
		sViewsWithIds.put(R.id.guard_nickname, 4);
		sViewsWithIds.put(R.id.guard_right_icon, 5);
		sViewsWithIds.put(R.id.desc, 6);
	}
	// views
	@NonNull
	public final TextView desc;
	@NonNull
	public final ImageView guardLeftIcon;
	@NonNull
	public final TextView guardNickname;
	@NonNull
	public final LinearLayout guardNicknameLayout;
	@NonNull
	public final ImageView guardRightIcon;
	/**
	 * The root LinearLayout is private; callers use getRoot() for it.
	 */
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	public final TextView nickname;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	/**
	 * Walks the tree once into a 7-slot array, one slot for the root and six for the ids, and
	 * casts each slot. For example, guardLeftIcon reads slot 3 as an ImageView, so an id bound to
	 * another widget type throws ClassCastException here. The root's layout tag is cleared before
	 * setRootTag records this binding on it. invalidateAll sets the flags to 1 and asks for the
	 * first rebind.
	 */
	public DaltaviaViewCustomTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.desc = (TextView) bindings[6];
		this.guardLeftIcon = (ImageView) bindings[3];
		this.guardNickname = (TextView) bindings[4];
		this.guardNicknameLayout = (LinearLayout) bindings[2];
		this.guardRightIcon = (ImageView) bindings[5];
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.nickname = (TextView) bindings[1];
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
	 * Reads the flags under the lock. They are nonzero until the first executeBindings finishes.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return mDirtyFlags != 0;
		}
	}

	/**
	 * Returns true for every id without keeping the value.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Writes nothing to the views; it only zeroes the flags so no pending work is reported.
	 */
	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaViewCustomTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewCustomTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<DaltaviaViewCustomTextBinding>inflate(inflater, R.layout.daltavia_view_custom_text, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaViewCustomTextBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaViewCustomTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflating with no parent means the root gets no layout params from a container. bind
		// then validates the tag.
		return bind(inflater.inflate(R.layout.daltavia_view_custom_text, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaViewCustomTextBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Throws unless the tag is exactly layout/daltavia_view_custom_text_0, and the message carries
	 * the actual tag, possibly null. Because construction clears the tag, a view cannot be bound
	 * twice this way.
	 */
	@NonNull
	public static DaltaviaViewCustomTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		if (!"layout/daltavia_view_custom_text_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaViewCustomTextBinding(bindingComponent, view);
	}
}
