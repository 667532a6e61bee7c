/*
 * Exposes the views of the 8888 super gift layout as fields. Six view ids get slots 1 to 6, and
 * the constructor casts the 7-slot array from mapBindings into fields. The root in slot 0 is kept
 * only in the private mboundView0, so callers cannot reach it through a public field. With no
 * variables or observed fields, executeBindings just clears the pending flag that invalidateAll
 * sets. The inflate overloads end in DataBindingUtil or in bind, and bind requires this layout's
 * tag on the view.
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

import me.daltavia.R;

public class ViewSuperGift8888Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Example: starView gets slot 4, so bindings[4] is cast to GiftStarView. A slot number
        // here and its index in the constructor must stay in step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pinkCloudLayout, 1);
        sViewsWithIds.put(R.id.lightBeam1, 2);
        sViewsWithIds.put(R.id.lightBeam2, 3);
        sViewsWithIds.put(R.id.starView, 4);
        sViewsWithIds.put(R.id.castleLayout, 5);
        sViewsWithIds.put(R.id.whiteCloudLayout, 6);
    }

    @NonNull
    public final android.widget.RelativeLayout castleLayout;
    @NonNull
    public final android.widget.ImageView lightBeam1;
    @NonNull
    public final android.widget.ImageView lightBeam2;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout pinkCloudLayout;
    @NonNull
    public final com.daltavia.view.GiftStarView starView;

    @NonNull
    public final android.widget.RelativeLayout whiteCloudLayout;

    /**
     * All bits are set at first, so the binding is pending until executeBindings runs. It is
     * guarded by synchronized (this).
     */
    private long mDirtyFlags = -1;

    public ViewSuperGift8888Binding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // No observed local fields, which matches onFieldChange ignoring every id.
        super(bindingComponent, root, 0);
        // 7 slots cover the root plus six ids. Adding a view id without raising this count leaves
        // its slot outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.castleLayout = (android.widget.RelativeLayout) bindings[5];
        this.lightBeam1 = (android.widget.ImageView) bindings[2];
        this.lightBeam2 = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag once bind has checked it.
        this.mboundView0.setTag(null);
        this.pinkCloudLayout = (android.widget.RelativeLayout) bindings[1];
        this.starView = (com.daltavia.view.GiftStarView) bindings[4];
        this.whiteCloudLayout = (android.widget.RelativeLayout) bindings[6];
        // Records this binding on the root view so that it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ViewSuperGift8888Binding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSuperGift8888Binding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws RuntimeException rather than mapping views from another
        // layout.
        if (!"layout/view_super_gift8888_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSuperGift8888Binding(bindingComponent, view);
    }
    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The swap to zero happens under the lock, so a concurrent hasPendingBindings sees
            // either the old flags or zero.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings once the flag is set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means pending, and that includes the starting value of -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Matches no ids, so observed changes never mark the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @NonNull
    public static ViewSuperGift8888Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSuperGift8888Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it only if attachToRoot is true, and
        // returns its binding.
        return DataBindingUtil.<ViewSuperGift8888Binding>inflate(inflater, me.daltavia.R.layout.view_super_gift8888, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewSuperGift8888Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSuperGift8888Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params apply, then checks the tag in
        // bind.
        return bind(inflater.inflate(me.daltavia.R.layout.view_super_gift8888, null, false), bindingComponent);
    }

}
