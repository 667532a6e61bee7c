/*
 * Gives typed access to the views of the 9999 super gift layout. Eight view ids get slots 1 to 8,
 * and the constructor has mapBindings fill a 9-slot array whose slot 0, the root RelativeLayout,
 * goes into the public root field. The mapping matches the 1314 binding with an extra starView
 * slot. With no variables or observed fields, the flag methods only record whether executeBindings
 * still has to run. The inflate overloads end in DataBindingUtil or in bind, which rejects a view
 * whose tag is not this layout's.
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

public class ViewSuperGift9999Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root takes slot 0, so ids start at 1. For example, starView gets 8, and the
        // constructor casts bindings[8] to RectStarsView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.w3, 1);
        sViewsWithIds.put(R.id.w2, 2);
        sViewsWithIds.put(R.id.w1, 3);
        sViewsWithIds.put(R.id.w5, 4);
        sViewsWithIds.put(R.id.w4, 5);
        sViewsWithIds.put(R.id.w0, 6);
        sViewsWithIds.put(R.id.favor, 7);
        sViewsWithIds.put(R.id.starView, 8);
    }

    @NonNull
    public final com.daltavia.view.periscope.PeriscopeLayout favor;
    @NonNull
    public final android.widget.RelativeLayout root;
    @NonNull
    public final com.daltavia.view.RectStarsView starView;
    @NonNull
    public final android.widget.ImageView w0;
    @NonNull
    public final android.widget.ImageView w1;
    @NonNull
    public final android.widget.ImageView w2;
    @NonNull
    public final android.widget.ImageView w3;
    @NonNull
    public final android.widget.ImageView w4;
    @NonNull
    public final android.widget.ImageView w5;

    /**
     * -1 sets every bit, so the binding is pending from construction. Access is synchronized on
     * this.
     */
    private long mDirtyFlags = -1;

    public ViewSuperGift9999Binding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed local fields, in line with onFieldChange matching nothing.
        super(bindingComponent, root, 0);
        // 9 slots: the root plus the eight ids in the table. This count must grow with the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.favor = (com.daltavia.view.periscope.PeriscopeLayout) bindings[7];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag after bind has checked it and mapping has run.
        this.root.setTag(null);
        this.starView = (com.daltavia.view.RectStarsView) bindings[8];
        this.w0 = (android.widget.ImageView) bindings[6];
        this.w1 = (android.widget.ImageView) bindings[3];
        this.w2 = (android.widget.ImageView) bindings[2];
        this.w3 = (android.widget.ImageView) bindings[1];
        this.w4 = (android.widget.ImageView) bindings[5];
        this.w5 = (android.widget.ImageView) bindings[4];
        // Passes the constructor parameter, which is the same view stored in the root field from
        // slot 0.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ViewSuperGift9999Binding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSuperGift9999Binding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Requires this exact tag. A null or other tag throws RuntimeException.
        if (!"layout/view_super_gift9999_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSuperGift9999Binding(bindingComponent, view);
    }
    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags under one lock lets hasPendingBindings turn false
            // after this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag. requestRebind then schedules executeBindings outside the
            // lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means pending, the initial -1 included.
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
        // No ids are handled, so the result is always false and no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @NonNull
    public static ViewSuperGift9999Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSuperGift9999Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding.
        return DataBindingUtil.<ViewSuperGift9999Binding>inflate(inflater, me.daltavia.R.layout.view_super_gift9999, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewSuperGift9999Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSuperGift9999Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind's tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.view_super_gift9999, null, false), bindingComponent);
    }

}
