/*
 * Binds the view_sweethearts_effect layout to typed fields: a root container named effectLayout, a
 * card with two avatars and a name text, several image views, and a FlowerEffectView. Both static
 * inflate paths and both bind overloads lead to the constructor. The constructor has mapBindings
 * fill a twelve-slot array and casts each slot to the view type its field declares. The dirty-flag
 * word is the only mutable state: invalidateAll sets it and requests a rebind, hasPendingBindings
 * reads it, and executeBindings takes and clears it under the same lock without touching any view.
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

import com.daltavia.view.CustomAvatarWithRole;
import com.daltavia.view.FlowerEffectView;

import me.daltavia.R;

public class ViewSweetheartsEffectBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Slot numbers follow the order of the entries, from heartImg at 1 to flowerEffectView at 11;
	 * the root is not listed because mapBindings always puts it at slot 0.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.heartImg, 1);
		sViewsWithIds.put(R.id.rosesHeartImg, 2);
		sViewsWithIds.put(R.id.cardLayout, 3);
		sViewsWithIds.put(R.id.cardBg, 4);
		sViewsWithIds.put(R.id.rightAvatar, 5);
		sViewsWithIds.put(R.id.leftAvatar, 6);
		sViewsWithIds.put(R.id.nameText, 7);
		sViewsWithIds.put(R.id.textImg, 8);
		sViewsWithIds.put(R.id.leftAngelImg, 9);
		sViewsWithIds.put(R.id.rightAngelImg, 10);
		// This id comes from the R class of another package, so the layout must use that same id
		// value for slot 11 to be filled.
		sViewsWithIds.put(com.gxmilian.ddhl.R.id.flowerEffectView, 11);
	}
	// views
	@NonNull
	public final LinearLayout cardBg;
	@NonNull
	public final RelativeLayout cardLayout;
	@NonNull
	public final RelativeLayout effectLayout;
	@NonNull
	public final FlowerEffectView flowerEffectView;
	@NonNull
	public final ImageView heartImg;
	@NonNull
	public final ImageView leftAngelImg;
	@NonNull
	public final CustomAvatarWithRole leftAvatar;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final ImageView rightAngelImg;
	@NonNull
	public final CustomAvatarWithRole rightAvatar;
	@NonNull
	public final ImageView rosesHeartImg;
	@NonNull
	public final ImageView textImg;


	public ViewSweetheartsEffectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// A count of 12 covers the root at slot 0 plus the eleven mapped ids at slots 1 to 11.
		final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
		this.cardBg = (LinearLayout) bindings[4];
		this.cardLayout = (RelativeLayout) bindings[3];
		// The root is exposed as effectLayout; there is no separate field named root in this
		// binding.
		this.effectLayout = (RelativeLayout) bindings[0];
		// Removes the layout tag that bind matched, so the root's plain tag no longer holds that
		// string once setRootTag runs below.
		this.effectLayout.setTag(null);
		// Relies on the view with the other package's id being a FlowerEffectView; any other view
		// type at slot 11 fails this cast.
		this.flowerEffectView = (FlowerEffectView) bindings[11];
		this.heartImg = (ImageView) bindings[1];
		this.leftAngelImg = (ImageView) bindings[9];
		this.leftAvatar = (CustomAvatarWithRole) bindings[6];
		this.nameText = (TextView) bindings[7];
		this.rightAngelImg = (ImageView) bindings[10];
		// rightAvatar is at slot 5 and leftAvatar at slot 6, matching the table above rather than
		// alphabetical or left-to-right order.
		this.rightAvatar = (CustomAvatarWithRole) bindings[5];
		this.rosesHeartImg = (ImageView) bindings[2];
		this.textImg = (ImageView) bindings[8];
		setRootTag(root);
		// The all-ones value from the field initializer is replaced by 1, and a rebind is
		// requested at once.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
		        // Sets the only flag bit in use; the earlier value is discarded rather than
		        // combined.
		        mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// True from construction until executeBindings next runs, and true again after each
			// invalidateAll.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// The id and value are ignored, and true is returned for any pair, including a null value.
		boolean variableSet = true;
		return variableSet;
	}
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// With zero observable fields given to the super constructor, no field change is handled
		// here.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Copying and zeroing under the lock keeps an invalidateAll from another thread from
			// landing between the two steps and being lost.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;


	@NonNull
	public static ViewSweetheartsEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewSweetheartsEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// Inflates R.layout.view_sweethearts_effect through DataBindingUtil, which decides which
		// binding class to build from the layout's tag.
		return DataBindingUtil.<ViewSweetheartsEffectBinding>inflate(inflater, R.layout.view_sweethearts_effect, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ViewSweetheartsEffectBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewSweetheartsEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// No parent and no attach, then bind, so the layout tag is checked before the constructor
		// casts any slot.
		return bind(inflater.inflate(R.layout.view_sweethearts_effect, null, false), bindingComponent);
	}
	@NonNull
	public static ViewSweetheartsEffectBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewSweetheartsEffectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only a root tagged exactly with this string is accepted; any other tag, including null,
		// throws a RuntimeException that names the tag found.
		if (!"layout/view_sweethearts_effect_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewSweetheartsEffectBinding(bindingComponent, view);
	}

}
