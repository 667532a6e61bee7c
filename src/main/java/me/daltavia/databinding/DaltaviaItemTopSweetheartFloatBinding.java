/*
 * Provides field access to the root and five id-carrying views of the top sweetheart float layout:
 * a content row, two texts and two CustomAvatarWithRole avatars. inflate or bind validates the
 * root's tag, and the constructor fills an array through mapBindings and casts each slot.
 * mDirtyFlags, guarded by the instance lock, is the one value that changes afterward.
 */
package me.daltavia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.CustomAvatarWithRole;

/**
 * Holds references to the views of daltavia_item_top_sweetheart_float. Unlike similar classes, it
 * exposes its root publicly as baseLayout.
 */
public class DaltaviaItemTopSweetheartFloatBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.Nullable
            private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the five ids slots 1 to 5, leaving 0 for the root. Ids come from two R classes, and
     * each number must match the index cast in the constructor.
     */
    @android.support.annotation.Nullable
            private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.contentLayout, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.contentText, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.descText, 3);
        sViewsWithIds.put(me.daltavia.R.id.leftAvatar, 4);
        sViewsWithIds.put(me.daltavia.R.id.rightAvatar, 5);
    }
    // views
    @android.support.annotation.NonNull
    public final RelativeLayout baseLayout;
    @android.support.annotation.NonNull
    public final LinearLayout contentLayout;
    @android.support.annotation.NonNull
    public final TextView contentText;
    @android.support.annotation.NonNull
    public final TextView descText;
    @android.support.annotation.NonNull
    public final CustomAvatarWithRole leftAvatar;
    @android.support.annotation.NonNull
    public final CustomAvatarWithRole rightAvatar;

    /**
     * Every bit set initially, so the binding reports pending before any pass.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaItemTopSweetheartFloatBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: root plus five ids. For example, leftAvatar is put at 4, so bindings[4] is
        // cast to CustomAvatarWithRole for leftAvatar. A mismatched view type throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.baseLayout = (RelativeLayout) bindings[0];
        // Drops the tag bind compared against, so the same root cannot be bound a second time.
        this.baseLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentText = (TextView) bindings[2];
        this.descText = (TextView) bindings[3];
        this.leftAvatar = (CustomAvatarWithRole) bindings[4];
        this.rightAvatar = (CustomAvatarWithRole) bindings[5];
        // Attaches this binding to the root view. invalidateAll then requests the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0 set, then requests the rebind outside the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending whenever any bit is set, including the starting -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Returns true whatever variableId is given, and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields passed to super there is nothing to react to, so the result is
        // false.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags inside one lock hold. A racing invalidateAll therefore is
        // either consumed here or stays pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopSweetheartFloatBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopSweetheartFloatBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it if asked, and returns the
        // matching binding. The cast gives it this type.
        return (DaltaviaItemTopSweetheartFloatBinding)android.databinding.DataBindingUtil.<DaltaviaItemTopSweetheartFloatBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_top_sweetheart_float, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopSweetheartFloatBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopSweetheartFloatBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses no parent, so the root's layout_ attributes are ignored. bind then checks the root
        // tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_top_sweetheart_float, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopSweetheartFloatBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopSweetheartFloatBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view lacking this layout's root tag, including a root already bound here
        // whose tag was cleared. The RuntimeException shows the tag found.
        if (!"layout/daltavia_item_top_sweetheart_float_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new DaltaviaItemTopSweetheartFloatBinding(bindingComponent, view);
    }
}
