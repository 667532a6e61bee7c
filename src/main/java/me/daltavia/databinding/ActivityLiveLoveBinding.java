/*
 * Wraps the activity_live_love layout in a data-binding object. The object exposes the root
 * RelativeLayout, a FrameLayout found by id, and the included mi_item_navibar layout as a nested
 * MiItemNavibarBinding. The constructor maps the view tree once, using the static include and id
 * tables, then marks everything dirty. Invalidation, pending checks, the lifecycle owner and each
 * rebind pass are also handed on to the nested binding. A long dirty mask, read and written under
 * the instance lock, records pending work: bit 1 means a full invalidate, and bit 0 means a change
 * reported for the title bar.
 */
package me.daltavia.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import me.daltavia.R;

public class ActivityLiveLoveBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout baseLayout;
    @NonNull
    public final FrameLayout fragmentLayout;
    @Nullable
    public final MiItemNavibarBinding titleBar;
    /**
     * Starts with all bits set, so the binding reports pending work until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // Three slots: 0 is the root, 1 holds the included binding and 2 the FrameLayout. The
        // count must match the 3 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"mi_item_navibar"}, new int[]{1}, new int[]{R.layout.mi_item_navibar});
        sViewsWithIds = new SparseIntArray();
        // The FrameLayout is located by its id and stored in slot 2, the index the constructor
        // reads back.
        sViewsWithIds.put(R.id.fragmentLayout, 2);
    }

    public ActivityLiveLoveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; field 0 is the title bar, matching the
        // only case in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.baseLayout = (RelativeLayout) bindings[0];
        // Clears the marker tag that bind compared against, so calling bind directly on this same
        // view a second time throws.
        this.baseLayout.setTag((Object) null);
        this.fragmentLayout = (FrameLayout) bindings[2];
        this.titleBar = (MiItemNavibarBinding) bindings[1];
        // Makes this binding the container of the title bar, so a rebind the title bar requests is
        // routed through this binding.
        setContainedBinding(this.titleBar);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask instead of OR-ing into it; bit 1 alone stands for a full
            // refresh.
            this.mDirtyFlags = 2L;
        }
        // The nested binding is invalidated as well, so the next pass refreshes it in full too.
        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means work is pending; the title bar is asked
            // only when this mask is clear.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and ignores the value, always returning true.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeTitleBar((MiItemNavibarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleBar(MiItemNavibarBinding TitleBar, int fieldId) {
        // Only fieldId 0 sets bit 0 and returns true, which tells the base class to request a
        // rebind; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the mask under the lock, so a change arriving during the pass sets
            // fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the title bar's pending bindings inside this pass, after this mask is already
        // cleared.
        ViewDataBinding.executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivityLiveLoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityLiveLoveBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveLoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLiveLoveBinding) DataBindingUtil.<ActivityLiveLoveBinding>inflate(inflater, R.layout.activity_live_love, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLiveLoveBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityLiveLoveBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveLoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes get no parent params; bind then checks
        // the tag.
        return ActivityLiveLoveBinding.bind(inflater.inflate(R.layout.activity_live_love, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLiveLoveBinding bind(@NonNull View view) {
        return ActivityLiveLoveBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveLoveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and throws with the actual tag, for example for a
        // view inflated from another layout.
        if (!"layout/activity_live_love_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLiveLoveBinding(bindingComponent, view);
    }
}
