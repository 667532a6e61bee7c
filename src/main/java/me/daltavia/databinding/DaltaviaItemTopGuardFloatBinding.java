/*
 * Holds the root and five id-carrying views of the top guard float layout, one of them a
 * CustomAvatarWithRole. The root stays private as mboundView0. inflate or bind checks the root's
 * tag, and the constructor then maps the views into an array and casts each slot once. mDirtyFlags
 * is the shared, lock-guarded record of whether a pass is pending.
 */
package me.daltavia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.CustomAvatarWithRole;

/**
 * Holds references to the views of daltavia_item_top_guard_float. There are no variables to bind.
 */
public class DaltaviaItemTopGuardFloatBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.Nullable
            private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 through 5 to the five ids, with slot 0 reserved for the root. The slot
     * numbers must agree with the indexes the constructor casts.
     */
    @android.support.annotation.Nullable
            private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(me.daltavia.R.id.layout_guard, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.customAvatarWithRole, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.fromNickName, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.toAvatar, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.toNickName, 5);
    }
    // views
    @android.support.annotation.NonNull
    public final CustomAvatarWithRole customAvatarWithRole;
    @android.support.annotation.NonNull
    public final TextView fromNickName;
    @android.support.annotation.NonNull
    public final RelativeLayout layoutGuard;
    /**
     * Private root reference; outside code gets the root through getRoot.
     */
    @android.support.annotation.NonNull
    private final RelativeLayout mboundView0;
    @android.support.annotation.NonNull
    public final ImageView toAvatar;
    @android.support.annotation.NonNull
    public final TextView toNickName;

    /**
     * All bits set at the start, so a pass counts as pending from construction.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaItemTopGuardFloatBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five ids. For instance, customAvatarWithRole is put at 2, so
        // bindings[2] is cast to CustomAvatarWithRole below. A different view type there throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.customAvatarWithRole = (CustomAvatarWithRole) bindings[2];
        this.fromNickName = (TextView) bindings[3];
        this.layoutGuard = (RelativeLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the tag matched by bind, after which that root can no longer pass bind's check.
        this.mboundView0.setTag(null);
        this.toAvatar = (ImageView) bindings[4];
        this.toNickName = (TextView) bindings[5];
        // Associates the binding with its root, then queues the first pass through invalidateAll.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flags to bit 0. Rebinding is requested after leaving the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any nonzero flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Reports success for any variableId without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, since 0 was passed to super, so this always returns false.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags atomically with respect to invalidateAll and
        // hasPendingBindings, which share this lock.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopGuardFloatBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes on the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopGuardFloatBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil handles inflation, optional attachment to root, and creation of the
        // binding. The cast fixes the result type.
        return (DaltaviaItemTopGuardFloatBinding)android.databinding.DataBindingUtil.<DaltaviaItemTopGuardFloatBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_top_guard_float, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopGuardFloatBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopGuardFloatBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so root-level layout_ attributes are dropped. The result goes
        // through bind's tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_top_guard_float, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopGuardFloatBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopGuardFloatBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the exact root tag of this layout passes. Otherwise the RuntimeException includes
        // whatever tag the view held, possibly null.
        if (!"layout/daltavia_item_top_guard_float_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new DaltaviaItemTopGuardFloatBinding(bindingComponent, view);
    }
}
