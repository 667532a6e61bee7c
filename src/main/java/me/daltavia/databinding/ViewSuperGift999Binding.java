/*
 * Holds typed references to the views of the view_super_gift999 layout, and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Every factory
 * path ends in the constructor. The constructor asks mapBindings to walk the view tree once and
 * fill a six-slot array: slot 0 is the root, and slots 1 to 5 come from the id table built when
 * the class loads. One dirty-flag word is shared by invalidateAll, hasPendingBindings and
 * executeBindings, each under the binding's own lock; executeBindings writes nothing to the views
 * and only takes and clears that word.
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

import com.daltavia.view.StarEffectView;
import com.daltavia.view.periscope.PeriscopeLayout;

import me.daltavia.R;

public class ViewSuperGift999Binding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each layout id to its slot in the array that mapBindings returns. For example,
	 * R.id.favor goes to slot 4, which the constructor casts to PeriscopeLayout. Slot 0 is kept
	 * for the root, so the count passed to mapBindings must be one more than the largest slot
	 * here.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.car, 1);
		sViewsWithIds.put(R.id.star, 2);
		sViewsWithIds.put(R.id.layout_heart, 3);
		sViewsWithIds.put(R.id.favor, 4);
		sViewsWithIds.put(R.id.bottomView, 5);
	}
	// views
	@NonNull
	public final View bottomView;
	@NonNull
	public final ImageView car;
	@NonNull
	public final PeriscopeLayout favor;
	@NonNull
	public final RelativeLayout layoutHeart;
	@NonNull
	public final RelativeLayout root;
	@NonNull
	public final StarEffectView star;


	public ViewSuperGift999Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// Field initializers, including the all-ones dirty word, run after this super call and
		// before the lines below; the zero means no observable fields are tracked.
		super(bindingComponent, root, 0);
		// A count of 6 covers slots 0 through 5, one per entry in the id table plus the root.
		final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.bottomView = (View) bindings[5];
		this.car = (ImageView) bindings[1];
		this.favor = (PeriscopeLayout) bindings[4];
		this.layoutHeart = (RelativeLayout) bindings[3];
		this.root = (RelativeLayout) bindings[0];
		// Clears the layout tag that bind has just checked, before setRootTag below links this
		// binding to the root view.
		this.root.setTag(null);
		this.star = (StarEffectView) bindings[2];
		setRootTag(root);
		// Replaces the all-ones initial value with the single invalidate bit and requests a
		// rebind, so hasPendingBindings reports true until executeBindings runs.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
		        // Any nonzero value counts as pending; 1 is the only bit this binding uses.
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
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// Accepts any id and value without storing it, so the result is always true.
		boolean variableSet = true;
		return variableSet;
	}
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// The read and the reset happen inside one locked block, so an invalidateAll from
			// another thread lands either before the read or after the reset, and is never wiped
			// out in between.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;


	@NonNull
	public static ViewSuperGift999Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Fetches the process-wide default component from DataBindingUtil, which may be null; that
		// matches the @Nullable parameter of the overload it calls.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewSuperGift999Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<ViewSuperGift999Binding>inflate(inflater, R.layout.view_super_gift999, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ViewSuperGift999Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewSuperGift999Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with no parent and without attaching, then goes through bind so the layout tag
		// is checked just as for any other view.
		return bind(inflater.inflate(R.layout.view_super_gift999, null, false), bindingComponent);
	}
	@NonNull
	public static ViewSuperGift999Binding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewSuperGift999Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The root must carry exactly this tag string. Any other tag, or no tag, throws rather
		// than casting views from a different layout.
		if (!"layout/view_super_gift999_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewSuperGift999Binding(bindingComponent, view);
	}

}
