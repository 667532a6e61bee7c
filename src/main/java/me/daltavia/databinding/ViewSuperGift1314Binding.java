/*
 * Binds the views of the 1314 super gift layout to public fields. The static table gives seven
 * view ids slots 1 to 7, the constructor has mapBindings fill an 8-slot array, and slot 0, the
 * root RelativeLayout, goes into the field named root. No variables or observed fields are
 * handled, so the flag methods only track a pending rebind. The inflate overloads reach an
 * instance through DataBindingUtil or through bind, and bind first checks the view's layout tag.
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

public class ViewSuperGift1314Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots run from 1 because mapBindings puts the root in slot 0. For example, favor gets 7,
        // so the constructor casts bindings[7] to PeriscopeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.w3, 1);
        sViewsWithIds.put(R.id.w2, 2);
        sViewsWithIds.put(R.id.w1, 3);
        sViewsWithIds.put(R.id.w5, 4);
        sViewsWithIds.put(R.id.w4, 5);
        sViewsWithIds.put(R.id.w0, 6);
        sViewsWithIds.put(R.id.favor, 7);
    }

    @NonNull
    public final com.daltavia.view.periscope.PeriscopeLayout favor;
    @NonNull
    public final android.widget.RelativeLayout root;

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
     * The initial value of -1 marks the binding as pending from the start. All access to it
     * happens under synchronized (this).
     */
    private long mDirtyFlags = -1;

    public ViewSuperGift1314Binding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed local fields, which is consistent with the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // 8 slots: the root plus the seven table entries. A new entry in the table needs this
        // count raised along with it.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.favor = (com.daltavia.view.periscope.PeriscopeLayout) bindings[7];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout tag from the root after bind has checked it.
        this.root.setTag(null);
        this.w0 = (android.widget.ImageView) bindings[6];
        this.w1 = (android.widget.ImageView) bindings[3];
        this.w2 = (android.widget.ImageView) bindings[2];
        this.w3 = (android.widget.ImageView) bindings[1];
        this.w4 = (android.widget.ImageView) bindings[5];
        this.w5 = (android.widget.ImageView) bindings[4];
        // Here root is the constructor parameter, not the field. Both refer to the view passed in,
        // which mapBindings also places in slot 0.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ViewSuperGift1314Binding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSuperGift1314Binding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only this exact tag is accepted. A null or different tag throws RuntimeException.
        if (!"layout/view_super_gift1314_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSuperGift1314Binding(bindingComponent, view);
    }
    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock makes hasPendingBindings report false
            // after a pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0, the only flag in use, and then schedules executeBindings after leaving
            // the lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending means nonzero, so the initial -1 counts as pending too.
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
        // No field ids are matched, so false is always returned and no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }

    @NonNull
    public static ViewSuperGift1314Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSuperGift1314Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflation and attaching to root, when attachToRoot is true, are left to DataBindingUtil,
        // which returns the binding for this layout.
        return DataBindingUtil.<ViewSuperGift1314Binding>inflate(inflater, me.daltavia.R.layout.view_super_gift1314, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewSuperGift1314Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewSuperGift1314Binding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, then validates the tag through bind.
        return bind(inflater.inflate(me.daltavia.R.layout.view_super_gift1314, null, false), bindingComponent);
    }

}
