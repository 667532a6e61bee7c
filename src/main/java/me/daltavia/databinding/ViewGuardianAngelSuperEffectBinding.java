/*
 * Gives typed access to the views of the guardian angel super effect layout. The static table
 * assigns thirteen view ids to slots 1 to 13, and the constructor has mapBindings fill a 14-slot
 * array that it casts into the public fields, with slot 0 being the root RelativeLayout. No
 * variables or observed fields are handled, so the dirty-flag methods only record whether a rebind
 * is pending, and executeBindings touches no view. Instances come from the static inflate
 * overloads, which end either in DataBindingUtil or in bind, and bind accepts only a view that
 * carries this layout's tag.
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

import com.gxmilian.ddhl.R;

public class ViewGuardianAngelSuperEffectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView Star0;
    @NonNull
    public final ImageView Star1;
    @NonNull
    public final ImageView Star2;
    @NonNull
    public final ImageView Star3;
    @NonNull
    public final RelativeLayout effectLayout;
    @NonNull
    public final com.daltavia.view.FlowerEffectView flowerEffectView;
    @NonNull
    public final ImageView imageLeftAvatar;
    @NonNull
    public final ImageView imageLeftBg;
    @NonNull
    public final ImageView imageLeftWings;
    @NonNull
    public final ImageView imageRightAvatar;
    @NonNull
    public final ImageView imageRightBg;
    @NonNull
    public final ImageView imageRightWings;
    @NonNull
    public final LinearLayout layoutBg;
    @NonNull
    public final RelativeLayout layoutHeartWings;

    static {
        // Example: layout_bg goes to slot 1, so the constructor casts bindings[1] to LinearLayout
        // for layoutBg. A slot number here and the matching index in the constructor must change
        // together.
        sViewsWithIds.put(R.id.layout_bg, 1);
        sViewsWithIds.put(R.id.imageLeftBg, 2);
        sViewsWithIds.put(R.id.imageRightBg, 3);
        sViewsWithIds.put(R.id.layout_heart_wings, 4);
        sViewsWithIds.put(R.id.imageLeftWings, 5);
        sViewsWithIds.put(R.id.imageRightWings, 6);
        sViewsWithIds.put(R.id.imageLeftAvatar, 7);
        sViewsWithIds.put(R.id.imageRightAvatar, 8);
        sViewsWithIds.put(R.id.Star0, 9);
        sViewsWithIds.put(R.id.Star1, 10);
        sViewsWithIds.put(R.id.Star2, 11);
        sViewsWithIds.put(R.id.Star3, 12);
        sViewsWithIds.put(R.id.flowerEffectView, 13);
    }

    /**
     * Starts with all bits set, so the binding counts as pending until executeBindings clears it.
     * Every read and write of it is synchronized on this.
     */
    private long mDirtyFlags = -1;

    public ViewGuardianAngelSuperEffectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local fields. It is zero here, which matches
        // onFieldChange handling no ids.
        super(bindingComponent, root, 0);
        // 14 is the slot count: the root plus the 13 ids in the table. A view added to the table
        // needs this count raised, or its slot falls outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.Star0 = (android.widget.ImageView) bindings[9];
        this.Star1 = (android.widget.ImageView) bindings[10];
        this.Star2 = (android.widget.ImageView) bindings[11];
        this.Star3 = (android.widget.ImageView) bindings[12];
        this.effectLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag now that bind has checked it and mapping is done.
        this.effectLayout.setTag(null);
        this.flowerEffectView = (com.daltavia.view.FlowerEffectView) bindings[13];
        this.imageLeftAvatar = (android.widget.ImageView) bindings[7];
        this.imageLeftBg = (android.widget.ImageView) bindings[2];
        this.imageLeftWings = (android.widget.ImageView) bindings[5];
        this.imageRightAvatar = (android.widget.ImageView) bindings[8];
        this.imageRightBg = (android.widget.ImageView) bindings[3];
        this.imageRightWings = (android.widget.ImageView) bindings[6];
        this.layoutBg = (android.widget.LinearLayout) bindings[1];
        this.layoutHeartWings = (android.widget.RelativeLayout) bindings[4];
        // Stores this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag set, since there are no separate variables to track.
            mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released and asks the base class to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1. Only executeBindings
            // resets it to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No ids are handled, so a change reported by an observed object never causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so hasPendingBindings returns false
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ViewGuardianAngelSuperEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, which can be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewGuardianAngelSuperEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding it makes for that layout.
        return (ViewGuardianAngelSuperEffectBinding)DataBindingUtil.<ViewGuardianAngelSuperEffectBinding>inflate(inflater, me.daltavia.R.layout.view_guardian_angel_super_effect, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewGuardianAngelSuperEffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewGuardianAngelSuperEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params apply, then
        // passes the view through bind's tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.view_guardian_angel_super_effect, null, false), bindingComponent);
    }
    @NonNull
    public static ViewGuardianAngelSuperEffectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewGuardianAngelSuperEffectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match exactly. A null tag, or the tag of another layout, throws
        // RuntimeException before any cast can pick up the wrong views.
        if (!"layout/view_guardian_angel_super_effect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewGuardianAngelSuperEffectBinding(bindingComponent, view);
    }

}
