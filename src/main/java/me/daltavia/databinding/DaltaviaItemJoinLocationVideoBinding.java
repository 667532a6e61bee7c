/*
 * Exposes the name, member-count, cancel and join text views of a location-video item as fields,
 * without binding any data. Both inflate paths lead to the constructor: one through
 * DataBindingUtil, the other through bind's tag check on a detached view. The constructor fills a
 * five-slot array, assigns the fields, and invalidates itself, so one pass through executeBindings
 * runs and only clears the dirty flags.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gxmilian.ddhl.R;

/**
 * Binds the views of the daltavia_item_join_location_video layout: four text views under a
 * RelativeLayout root, with no data variables.
 */
public class DaltaviaItemJoinLocationVideoBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Pairs ids with array slots 1..4, leaving slot 0 for the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView textCancel;
    @NonNull
    public final TextView textJoin;
    @NonNull
    public final TextView textMemberCount;
    @NonNull
    public final TextView textName;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;

    public DaltaviaItemJoinLocationVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set here, so the binding counts as pending until its first executeBindings.
        this.mDirtyFlags = -1;
        // Five slots cover the root plus the four ids in the static block; textName sits at slot 1
        // and textJoin at slot 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's layout tag stops bind from accepting this view a second time, since
        // its tag is then null.
        this.mboundView0.setTag(null);
        this.textCancel = (TextView) bindings[3];
        this.textJoin = (TextView) bindings[4];
        this.textMemberCount = (TextView) bindings[2];
        this.textName = (TextView) bindings[1];
        // Records this binding on the root so DataBindingUtil can return it for the view.
        setRootTag(root);
        invalidateAll();
    }

    static {
        // This file imports com.gxmilian.ddhl.R, so an unqualified R here refers to that class,
        // while the other three ids name me.daltavia.R explicitly.
        sViewsWithIds.put(R.id.text_name, 1);
        sViewsWithIds.put(me.daltavia.R.id.text_member_count, 2);
        sViewsWithIds.put(me.daltavia.R.id.text_cancel, 3);
        sViewsWithIds.put(me.daltavia.R.id.text_join, 4);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag in use; requestRebind then queues executeBindings to clear
            // it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings zeroes the flags.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the value and reports success for every variable id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Swaps the flags to zero under the lock; the value read is not used to update any
            // view.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemJoinLocationVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemJoinLocationVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout is looked up through me.daltavia.R, and its resolved id must match the one that
        // produced the tag checked in bind.
        return (DaltaviaItemJoinLocationVideoBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_item_join_location_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemJoinLocationVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemJoinLocationVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent skips DataBindingUtil and relies on bind to check the tag and
        // build the binding.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_join_location_video, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemJoinLocationVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemJoinLocationVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the _0 tag; any other tag, or the null left by an
        // earlier bind, leads to the exception.
        if ("layout/daltavia_item_join_location_video_0".equals(view.getTag())) {
            return new DaltaviaItemJoinLocationVideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
