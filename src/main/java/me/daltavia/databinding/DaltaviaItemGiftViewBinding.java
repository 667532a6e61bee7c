/*
 * Binds one layout whose root RelativeLayout is kept private as layoutRoot, while six child views
 * are public fields. Callers reach the root through the base class's getRoot instead. Construction
 * runs one mapBindings pass over a 7-slot array and casts each slot by the index in sViewsWithIds.
 * The inflate and bind overloads differ only in how the root is obtained and which component is
 * used. mDirtyFlags is set and cleared around rebinds that change nothing, since no view is bound
 * to data.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for layout daltavia_item_gift_view. The root is kept private as layoutRoot, and six child
 * views are public.
 */
public class DaltaviaItemGiftViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids take slots 1 to 6 of the mapBindings array; slot 0 belongs to the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.RelativeLayout layoutRoot;
    @NonNull
    public final com.daltavia.view.RepeatClickView repeatClickView;
    @NonNull
    public final android.widget.TextView daltaviaItemExclusiveGiftDesc;
    @NonNull
    public final android.widget.TextView daltaviaItemGiftDesc;
    @NonNull
    public final android.widget.ImageView daltaviaItemGiftImg;
    @NonNull
    public final android.widget.LinearLayout daltaviaItemGiftLayout;
    @NonNull
    public final android.widget.TextView daltaviaItemGiftNumber;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.daltavia_item_gift_layout, 1);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_item_gift_img, 2);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_item_gift_desc, 3);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_item_gift_number, 4);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_item_exclusive_gift_desc, 5);
        sViewsWithIds.put(me.daltavia.R.id.repeatClickView, 6);
    }

    /**
     * Every bit is set at creation, so a new binding reports pending work.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaItemGiftViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus six ids. repeatClickView's id maps to 6, so it reads bindings[6].
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.layoutRoot = ((android.widget.RelativeLayout) bindings[0]);
        // The root's layout tag is cleared once it has been mapped, so bind on this view a second
        // time throws.
        this.layoutRoot.setTag(null);
        this.repeatClickView = ((com.daltavia.view.RepeatClickView) bindings[6]);
        this.daltaviaItemExclusiveGiftDesc = ((android.widget.TextView) bindings[5]);
        this.daltaviaItemGiftDesc = ((android.widget.TextView) bindings[3]);
        this.daltaviaItemGiftImg = ((android.widget.ImageView) bindings[2]);
        this.daltaviaItemGiftLayout = ((android.widget.LinearLayout) bindings[1]);
        this.daltaviaItemGiftNumber = ((android.widget.TextView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one dirty bit under the lock and then schedules a rebind outside it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always true, and the value is never stored; the layout declares no variables.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroes the flags under the lock and applies nothing, because there are no
            // expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DaltaviaItemGiftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemGiftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaItemGiftViewBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_item_gift_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemGiftViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemGiftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout_ attributes on the root are not resolved yet. bind
        // then checks the tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_gift_view, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemGiftViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemGiftViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag, or one from a different layout, throws here, so the constructor only ever
        // sees a root inflated from daltavia_item_gift_view.
        if (!"layout/daltavia_item_gift_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemGiftViewBinding(bindingComponent, view);
    }
}
