/*
 * Exposes the thirteen id'd views of one layout as typed fields; the root is one of them, as
 * daltaviaDialogItemLayout. The four-argument inflate lets DataBindingUtil pick the binding class
 * from the layout id. The inflater-only overloads inflate the layout themselves and pass the root
 * to bind, and bind's tag check guards the constructor. The constructor's index casts depend on
 * the id-to-slot table built in the static block. The dirty flag is set on construction and
 * cleared on each rebind, but no view content ever changes from it.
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
 * Binding for layout daltavia_item_dialog_view. It has no variables or expressions and exposes the
 * thirteen views with ids as public final fields.
 */
public class DaltaviaItemDialogViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    @NonNull
    public final android.widget.TextView daltaviaDialogItemAge;
    @NonNull
    public final android.widget.ImageView daltaviaDialogItemAvatar;
    @NonNull
    public final android.widget.RelativeLayout daltaviaDialogItemCheck;
    @NonNull
    public final android.widget.TextView daltaviaDialogItemHeight;
    @NonNull
    public final android.widget.RelativeLayout daltaviaDialogItemLayout;
    @NonNull
    public final android.widget.TextView daltaviaDialogItemNickname;
    @NonNull
    public final android.widget.TextView daltaviaDialogItemNumber;
    @NonNull
    public final android.widget.TextView daltaviaDialogItemProvince;
    @NonNull
    public final android.widget.ImageView daltaviaDialogItemRose;
    @NonNull
    public final android.widget.TextView daltaviaDialogItemRosesAmount;
    @NonNull
    public final android.widget.ImageView daltaviaDialogItemTick;
    @NonNull
    public final android.widget.ImageView daltaviaDialogItemVip;
    @NonNull
    public final android.widget.ImageView daltaviaDialogMatchmakerIcon;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_item_number, 1);
        // Some ids resolve through com.gxmilian.ddhl.R and others through me.daltavia.R. Both must
        // match the ids in the inflated layout, or the matching field is null.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_item_avatar, 2);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_matchmaker_icon, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_item_nickname, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_item_vip, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_item_age, 6);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_item_height, 7);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_item_province, 8);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_item_rose, 9);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_item_roses_amount, 10);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_item_check, 11);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_item_tick, 12);
    }

    /**
     * Starts at -1L, so every bit is set and hasPendingBindings is true before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaItemDialogViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 is the root plus twelve ids. Every index below must equal the value its id maps to;
        // for example, the age id maps to 6, so daltaviaDialogItemAge reads bindings[6]. If a slot
        // holds a different view type, the cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.daltaviaDialogItemAge = ((android.widget.TextView) bindings[6]);
        this.daltaviaDialogItemAvatar = ((android.widget.ImageView) bindings[2]);
        this.daltaviaDialogItemCheck = ((android.widget.RelativeLayout) bindings[11]);
        this.daltaviaDialogItemHeight = ((android.widget.TextView) bindings[7]);
        this.daltaviaDialogItemLayout = ((android.widget.RelativeLayout) bindings[0]);
        // Resets the root's layout tag after mapping, so calling bind a second time on this root
        // throws, because null no longer matches.
        this.daltaviaDialogItemLayout.setTag(null);
        this.daltaviaDialogItemNickname = ((android.widget.TextView) bindings[4]);
        this.daltaviaDialogItemNumber = ((android.widget.TextView) bindings[1]);
        this.daltaviaDialogItemProvince = ((android.widget.TextView) bindings[8]);
        this.daltaviaDialogItemRose = ((android.widget.ImageView) bindings[9]);
        this.daltaviaDialogItemRosesAmount = ((android.widget.TextView) bindings[10]);
        this.daltaviaDialogItemTick = ((android.widget.ImageView) bindings[12]);
        this.daltaviaDialogItemVip = ((android.widget.ImageView) bindings[5]);
        this.daltaviaDialogMatchmakerIcon = ((android.widget.ImageView) bindings[3]);
        // Attaches this binding to the root view so the view can later be traced back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, 0x1, is enough to mark the whole binding dirty, since no variable or
            // field has a bit of its own.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, including the initial -1L, so a new binding reports
            // pending work.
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
        // No field is observed (the constructor passes 0), so no change can request a rebind from
        // here.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock. No expressions exist, so no view is
            // updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DaltaviaItemDialogViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemDialogViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaItemDialogViewBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_item_dialog_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemDialogViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the bare layout root, which bind then
        // checks and wraps.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_dialog_view, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemDialogViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemDialogViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the tag ending in item_dialog_view_0; any
        // other tag, or null, throws before the constructor runs.
        if (!"layout/daltavia_item_dialog_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemDialogViewBinding(bindingComponent, view);
    }
}
