/*
 * Wraps one inflated product row. The static inflate and bind factories produce the root view,
 * check its layout tag and hand it to the constructor. The constructor uses mapBindings to collect
 * the id-bearing views into an array whose slot numbers come from sViewsWithIds, then copies each
 * slot into a typed field. Slot 0 holds the root, so the array is one longer than the highest id
 * slot. A single dirty flag tracks pending work: the constructor and invalidateAll raise it and
 * schedule a rebind, and executeBindings only clears it, so hasPendingBindings turns false after
 * the first pass.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Holds references to the views of R.layout.daltavia_item_product_vip that have ids. The layout
 * declares no binding variables, so nothing is ever written into the views from here.
 */
public class DaltaviaItemProductVipBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView desc;
    @NonNull
    public final RelativeLayout itemProductsLayout;
    @NonNull
    public final TextView root;
    @NonNull
    public final TextView textExtra;
    @NonNull
    public final TextView textPrice;
    @NonNull
    public final RelativeLayout textPriceLayout;
    @NonNull
    public final TextView textTime;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so a fresh binding reports pending work even before invalidateAll
     * narrows it to the single bit 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.item_products_layout, 1);
        sViewsWithIds.put(R.id.text_price_layout, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.text_time, 3);
        sViewsWithIds.put(R.id.desc, 4);
        sViewsWithIds.put(R.id.text_extra, 5);
        sViewsWithIds.put(R.id.text_price, 6);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.root, 7);
    }

    public DaltaviaItemProductVipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 8 is the seven id slots plus slot 0 for the root LinearLayout; an id missing from
        // the layout leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.desc = (TextView) bindings[4];
        this.itemProductsLayout = (RelativeLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root once mapping has read it, so the root's tag
        // is free for setRootTag below.
        this.rootLayout.setTag(null);
        this.root = (TextView) bindings[7];
        this.textExtra = (TextView) bindings[5];
        this.textPrice = (TextView) bindings[6];
        this.textPriceLayout = (RelativeLayout) bindings[2];
        this.textTime = (TextView) bindings[3];
        // Here root is the constructor parameter, which shadows the TextView field of the same
        // name, so the binding is recorded on the layout root and not on the text view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules a pending-bindings pass for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            if (this.mDirtyFlags != 0L) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemProductVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemProductVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaItemProductVipBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_product_vip, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemProductVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemProductVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.daltavia_item_product_vip, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemProductVipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemProductVipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from daltavia_item_product_vip carries this tag. Any other view,
        // including one with a null tag, throws.
        if ("layout/daltavia_item_product_vip_0".equals(view.getTag())) {
            return new DaltaviaItemProductVipBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
