/*
 * Wraps an inflated daltavia_view_video_bottom tree: mapBindings fills a 7-slot array from the
 * static id table, and the constructor copies each slot into a final field. The root is kept
 * private. With no variables or observed fields, the dirty flag exists only to satisfy the binding
 * base class, and executeBindings just clears it. Every bind call first checks the root's layout
 * tag.
 */
package me.daltavia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import me.daltavia.R;

/**
 * Binds the daltavia_view_video_bottom layout: a private root and six id'd views, no variables.
 */
public class DaltaviaViewVideoBottomBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 match the field casts below; for example, R.id.maleInfoBtn maps to 4 and is
        // read from bindings[4].
        sViewsWithIds.put(R.id.includeLayout, 1);
        sViewsWithIds.put(R.id.scoreLayout, 2);
        sViewsWithIds.put(R.id.maleScoreLayout, 3);
        sViewsWithIds.put(R.id.maleInfoBtn, 4);
        sViewsWithIds.put(R.id.femaleScoreLayout, 5);
        sViewsWithIds.put(R.id.femaleInfoBtn, 6);
    }
    // views
    @NonNull
    public final android.widget.TextView femaleInfoBtn;
    @NonNull
    public final android.widget.LinearLayout femaleScoreLayout;
    @NonNull
    public final android.widget.LinearLayout includeLayout;
    @NonNull
    public final android.widget.TextView maleInfoBtn;
    @NonNull
    public final android.widget.LinearLayout maleScoreLayout;
    /**
     * The root is held privately, so callers reach it through getRoot rather than a named field.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout scoreLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DaltaviaViewVideoBottomBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 is the six table slots plus slot 0 for the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.femaleInfoBtn = (android.widget.TextView) bindings[6];
        this.femaleScoreLayout = (android.widget.LinearLayout) bindings[5];
        this.includeLayout = (android.widget.LinearLayout) bindings[1];
        this.maleInfoBtn = (android.widget.TextView) bindings[4];
        this.maleScoreLayout = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Nulls the root's plain tag after matching, so binding the same root again fails bind's
        // tag check.
        this.mboundView0.setTag(null);
        this.scoreLayout = (android.widget.LinearLayout) bindings[2];
        setRootTag(root);
        // Sets flag bit 0x1 and schedules a pass that only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that executeBindings uses to read and zero the
                // flags.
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
        // The layout has no variables, so every id is reported as accepted and the value is
        // discarded.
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
        // Zeroes the flags under the lock so hasPendingBindings turns false; no view properties
        // are set.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DaltaviaViewVideoBottomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoBottomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaViewVideoBottomBinding>inflate(inflater, R.layout.daltavia_view_video_bottom, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaViewVideoBottomBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoBottomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent skips the parent's layout params before bind validates the
        // tag.
        return bind(inflater.inflate(R.layout.daltavia_view_video_bottom, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaViewVideoBottomBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoBottomBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root still carries this layout's tag, so views from other layouts are
        // rejected.
        if (!"layout/daltavia_view_video_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewVideoBottomBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
