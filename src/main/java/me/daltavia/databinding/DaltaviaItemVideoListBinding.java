/*
 * Binds the daltavia_item_video_list root, where each of the two included copies comes with its
 * own child binding. The constructor takes both child bindings from mapBindings and registers this
 * binding as their container. Invalidation, pending checks and the lifecycle owner are passed down
 * to both children. executeBindings first clears this binding's flags, then runs the children's
 * pending work, left before right. Bits 0x1 and 0x2 mark a change in the left or right child, and
 * 0x4 marks a full pass.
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
 * Binding for daltavia_item_video_list. The root holds two included daltavia_item_live_video layouts,
 * and this binding owns their child bindings and forwards invalidation, pending checks, lifecycle
 * and execution to them.
 */
public class DaltaviaItemVideoListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 3 matches the bindings array: the root at slot 0 and the two includes at slots
        // 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Registers both includes under the root at slot 0. The arrays are read by position, so
        // the first name, slot and layout id belong to the left copy and the second set to the
        // right.
        sIncludes.setIncludes(0, new String[]{"daltavia_item_live_video", "daltavia_item_live_video"}, new int[]{1, 2}, new int[]{me.daltavia.R.layout.daltavia_item_live_video, me.daltavia.R.layout.daltavia_item_live_video});
        // Null because no view here has an id of its own apart from the two includes.
        sViewsWithIds = null;
    }

    // views
    @Nullable
    public final me.daltavia.databinding.DaltaviaItemLiveVideoBinding layoutVideoLeft;
    @Nullable
    public final me.daltavia.databinding.DaltaviaItemLiveVideoBinding layoutVideoRight;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaItemVideoListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local fields: id 0 for the left include and id 1 for the right, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutVideoLeft = (me.daltavia.databinding.DaltaviaItemLiveVideoBinding) bindings[1];
        // Marks this binding as the child's container, so the child's rebind requests are passed
        // up to this binding.
        setContainedBinding(this.layoutVideoLeft);
        this.layoutVideoRight = (me.daltavia.databinding.DaltaviaItemLiveVideoBinding) bindings[2];
        setContainedBinding(this.layoutVideoRight);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending 0x1 or 0x2 bit, since 0x4 already
            // forces a full pass.
            mDirtyFlags = 0x4L;
        }
        // The children are invalidated before requestRebind, so when executeBindings runs,
        // executeBindingsOn finds work pending in each of them.
        layoutVideoLeft.invalidateAll();
        layoutVideoRight.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding has no flags of its own. It returns true if either child
        // still has pending work.
        if (layoutVideoLeft.hasPendingBindings()) {
            return true;
        }
        if (layoutVideoRight.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so both included layouts follow the same lifecycle as this binding.
        layoutVideoLeft.setLifecycleOwner(lifecycleOwner);
        layoutVideoRight.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the left include and 1 is the right. Any other id falls through
                // to false.
                return onChangeLayoutVideoLeft((me.daltavia.databinding.DaltaviaItemLiveVideoBinding) object, fieldId);
            case 1:
                return onChangeLayoutVideoRight((me.daltavia.databinding.DaltaviaItemLiveVideoBinding) object, fieldId);
        }
        return false;
    }

    // field id 0 means the whole included binding changed
    private boolean onChangeLayoutVideoLeft(me.daltavia.databinding.DaltaviaItemLiveVideoBinding LayoutVideoLeft, int fieldId) {
        // Field id 0 stands for the whole child binding. For example, a left change followed by a
        // right change leaves mDirtyFlags at 0x1 | 0x2 = 0x3, and returning true asks for a
        // rebind. Other field ids change nothing and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutVideoRight(me.daltavia.databinding.DaltaviaItemLiveVideoBinding LayoutVideoRight, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared, so a change a child reports during its own pass sets a
        // fresh bit instead of being wiped.
        executeBindingsOn(layoutVideoLeft);
        executeBindingsOn(layoutVideoRight);
    }

    @NonNull
    public static DaltaviaItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaItemVideoListBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_video_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.daltavia_item_video_list, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemVideoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemVideoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_item_video_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemVideoListBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutVideoLeft
        flag 1 (0x2L): layoutVideoRight
        flag 2 (0x4L): null
    flag mapping end*/


}
