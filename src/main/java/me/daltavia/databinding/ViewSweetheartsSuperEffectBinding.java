/*
 * Binds the view_sweethearts_super_effect layout to typed fields: a root named effectLayout, a
 * card with two avatars and a name text, seven star images, heart and text images, and two
 * FlowerEffectView instances. The static inflate overloads either let DataBindingUtil inflate and
 * build the binding, or inflate without a parent and pass the result to bind. bind checks the
 * root's layout tag before calling the constructor. The constructor has mapBindings fill an
 * eighteen-slot array, casts each slot to its field's type, and then invalidates, which leaves one
 * dirty flag pending. That flag is shared under the binding's lock by invalidateAll,
 * hasPendingBindings and executeBindings, which clears it and writes nothing to the views.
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

import com.daltavia.view.CustomAvatarWithRole;
import com.daltavia.view.FlowerEffectView;

import me.daltavia.R;

public class ViewSweetheartsSuperEffectBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Assigns slots 1 to 17 in entry order, with the root at slot 0. For example, R.id.bottomStar
	 * maps to slot 15, which the constructor reads into bottomStar.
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
		sViewsWithIds.put(R.id.topStar, 9);
		sViewsWithIds.put(R.id.leftStar1, 10);
		sViewsWithIds.put(R.id.leftStar2, 11);
		sViewsWithIds.put(R.id.leftStar3, 12);
		sViewsWithIds.put(R.id.rightStar1, 13);
		sViewsWithIds.put(R.id.rightStar2, 14);
		sViewsWithIds.put(R.id.bottomStar, 15);
		sViewsWithIds.put(R.id.pinkFlowerEffectView, 16);
		// flowerEffectView is taken from the R class of another package, while
		// pinkFlowerEffectView uses this app's R; both end up cast to FlowerEffectView.
		sViewsWithIds.put(com.gxmilian.ddhl.R.id.flowerEffectView, 17);
	}
	// views
	@NonNull
	public final ImageView bottomStar;
	@NonNull
	public final ImageView cardBg;
	@NonNull
	public final RelativeLayout cardLayout;
	@NonNull
	public final RelativeLayout effectLayout;
	@NonNull
	public final FlowerEffectView flowerEffectView;
	@NonNull
	public final ImageView heartImg;
	@NonNull
	public final CustomAvatarWithRole leftAvatar;
	@NonNull
	public final ImageView leftStar1;
	@NonNull
	public final ImageView leftStar2;
	@NonNull
	public final ImageView leftStar3;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final FlowerEffectView pinkFlowerEffectView;
	@NonNull
	public final CustomAvatarWithRole rightAvatar;
	@NonNull
	public final ImageView rightStar1;
	@NonNull
	public final ImageView rightStar2;
	@NonNull
	public final ImageView rosesHeartImg;
	@NonNull
	public final ImageView textImg;
	@NonNull
	public final ImageView topStar;


	public ViewSweetheartsSuperEffectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// 18 slots: the root plus seventeen ids, so the largest index read below is 17.
		final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
		this.bottomStar = (ImageView) bindings[15];
		// In this layout the view at slot 4 is cast to ImageView, so the layout's cardBg must be
		// an image view.
		this.cardBg = (ImageView) bindings[4];
		this.cardLayout = (RelativeLayout) bindings[3];
		this.effectLayout = (RelativeLayout) bindings[0];
		// Clears the layout tag that bind required on this root, before setRootTag below links the
		// binding to it.
		this.effectLayout.setTag(null);
		this.flowerEffectView = (FlowerEffectView) bindings[17];
		this.heartImg = (ImageView) bindings[1];
		this.leftAvatar = (CustomAvatarWithRole) bindings[6];
		this.leftStar1 = (ImageView) bindings[10];
		this.leftStar2 = (ImageView) bindings[11];
		this.leftStar3 = (ImageView) bindings[12];
		this.nameText = (TextView) bindings[7];
		// The two effect views sit in different slots, 16 for the pink one and 17 for
		// flowerEffectView, so they are separate instances.
		this.pinkFlowerEffectView = (FlowerEffectView) bindings[16];
		this.rightAvatar = (CustomAvatarWithRole) bindings[5];
		this.rightStar1 = (ImageView) bindings[13];
		this.rightStar2 = (ImageView) bindings[14];
		this.rosesHeartImg = (ImageView) bindings[2];
		this.textImg = (ImageView) bindings[8];
		this.topStar = (ImageView) bindings[9];
		setRootTag(root);
		// Leaves the binding pending: mDirtyFlags goes from all ones to 1, and a rebind is
		// requested.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
		        // Sets the single flag bit; any nonzero value is enough for hasPendingBindings.
		        mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Read under the same lock used by the writers, so the answer reflects the latest
			// invalidate or clear.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Stores nothing and checks no id, so every variable is reported as set.
		return variableSet;
	}
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The super call declared zero local fields, so this returns false for every id and
		// object.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Copy and clear happen in one locked block, so no invalidation that arrives after the
			// read is wiped out by the reset.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;


	@NonNull
	public static ViewSweetheartsSuperEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewSweetheartsSuperEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// Hands the layout id to DataBindingUtil, which inflates it, may attach it to root, and
		// returns the binding.
		return DataBindingUtil.<ViewSweetheartsSuperEffectBinding>inflate(inflater, R.layout.view_sweethearts_super_effect, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ViewSweetheartsSuperEffectBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewSweetheartsSuperEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with no parent and without attaching, then routes through bind, so the tag
		// check also covers this path.
		return bind(inflater.inflate(R.layout.view_sweethearts_super_effect, null, false), bindingComponent);
	}
	@NonNull
	public static ViewSweetheartsSuperEffectBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ViewSweetheartsSuperEffectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Throws unless the root carries exactly this layout tag, which keeps the slot casts in
		// the constructor from running on a different layout.
		if (!"layout/view_sweethearts_super_effect_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewSweetheartsSuperEffectBinding(bindingComponent, view);
	}

}
