/*
 * Exposes the views of daltavia_item_video_rooms as typed fields. Construction maps the tree once
 * into a six-slot array, clears the root's layout tag and stores the binding on the root. Because
 * no view takes a bound value, the dirty flag only tracks whether a pass is pending: invalidateAll
 * sets it, requestRebind schedules the pass and executeBindings clears it.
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

/**
 * Binding for daltavia_item_video_rooms, a title row with a "more" control above a MyGridView. It has
 * no variables and only exposes the views.
 */
public class DaltaviaItemVideoRoomsBinding extends ViewDataBinding {

    /**
     * This layout has no include tags, so there are no child bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot in the bindings array that the constructor reads, e.g. gridView
        // at 5. The root takes slot 0 and needs no entry.
        sViewsWithIds.put(me.daltavia.R.id.layout_title, 1);
        sViewsWithIds.put(me.daltavia.R.id.txt_title, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.layout_more, 3);
        sViewsWithIds.put(me.daltavia.R.id.img_more, 4);
        sViewsWithIds.put(me.daltavia.R.id.gridView, 5);
    }

    // views
    @NonNull
    public final com.daltavia.view.MyGridView gridView;
    @NonNull
    public final android.widget.ImageView imgMore;
    @NonNull
    public final android.widget.LinearLayout layout;
    @NonNull
    public final android.widget.LinearLayout layoutMore;
    @NonNull
    public final android.widget.RelativeLayout layoutTitle;
    @NonNull
    public final android.widget.TextView txtTitle;

    public DaltaviaItemVideoRoomsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields, since nothing in this layout is observed.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.gridView = (com.daltavia.view.MyGridView) bindings[5];
        this.imgMore = (android.widget.ImageView) bindings[4];
        this.layout = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already used the root's tag, so it is cleared here before setRootTag
        // stores this binding on the root.
        this.layout.setTag(null);
        this.layoutMore = (android.widget.LinearLayout) bindings[3];
        this.layoutTitle = (android.widget.RelativeLayout) bindings[1];
        this.txtTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is this layout's single flag and stands for a full pass. On the constructor's
            // call, it replaces the all-ones start value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // True from construction or invalidateAll until the next executeBindings.
                return true;
            }
        }
        return false;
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is the whole effect of a pass, as no view here is updated.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemVideoRoomsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemVideoRoomsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaItemVideoRoomsBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_video_rooms, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemVideoRoomsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemVideoRoomsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then applies the same tag check as bind.
        return bind(inflater.inflate(R.layout.daltavia_item_video_rooms, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemVideoRoomsBinding bind(@NonNull View view) {
        // Uses the default component set through DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemVideoRoomsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from daltavia_item_video_rooms has this tag. Others throw before any
        // casts run.
        if (!"layout/daltavia_item_video_rooms_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemVideoRoomsBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/


}
