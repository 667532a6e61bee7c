/*
 * Holds typed references to the views of one daltavia_item_video_live_queuing_list row. The
 * factories either inflate the layout or check the tag on an existing view, then the constructor
 * maps the tree into a fixed-size array and casts each slot. A single dirty flag, set by
 * invalidateAll and cleared by executeBindings under the instance lock, is the only binding state.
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
 * Binding for one queue row in daltavia_item_video_live_queuing_list, with a male avatar, a female
 * avatar and an order number. It has no variables, so it only holds view references.
 */
public class DaltaviaItemVideoLiveQueuingListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are the indexes the constructor reads back, e.g. maleAvatarLayout at 1 and
        // maleAvatar at 2. Slot 0 is the root and needs no entry.
        sViewsWithIds.put(me.daltavia.R.id.maleAvatarLayout, 1);
        sViewsWithIds.put(me.daltavia.R.id.maleAvatar, 2);
        sViewsWithIds.put(me.daltavia.R.id.femaleAvatarLayout, 3);
        sViewsWithIds.put(me.daltavia.R.id.femaleAvatar, 4);
        sViewsWithIds.put(me.daltavia.R.id.orderNumber, 5);
    }

    // views
    @NonNull
    public final android.widget.ImageView femaleAvatar;
    @NonNull
    public final android.widget.RelativeLayout femaleAvatarLayout;
    @NonNull
    public final android.widget.RelativeLayout layoutQueue;
    @NonNull
    public final android.widget.ImageView maleAvatar;
    @NonNull
    public final android.widget.RelativeLayout maleAvatarLayout;
    @NonNull
    public final android.widget.TextView orderNumber;

    public DaltaviaItemVideoLiveQueuingListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids above. If the layout changed a view's type, the
        // matching cast below would throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.femaleAvatar = (android.widget.ImageView) bindings[4];
        this.femaleAvatarLayout = (android.widget.RelativeLayout) bindings[3];
        this.layoutQueue = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is no longer needed once mapBindings has run, so it is cleared
        // before setRootTag ties this binding to the view.
        this.layoutQueue.setTag(null);
        this.maleAvatar = (android.widget.ImageView) bindings[2];
        this.maleAvatarLayout = (android.widget.RelativeLayout) bindings[1];
        this.orderNumber = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Last step of construction, so the binding starts with flag 0x1 pending even if
        // invalidateAll is never called again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so there is never a change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy is taken under the lock, so zeroing cannot lose a flag that invalidateAll
            // sets at the same moment.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemVideoLiveQueuingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemVideoLiveQueuingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil.inflate uses it for the root's layout params and attaches
        // the root only when attachToRoot is true.
        return (DaltaviaItemVideoLiveQueuingListBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_video_live_queuing_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemVideoLiveQueuingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemVideoLiveQueuingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given here, so the root comes back detached and goes through the same tag
        // check as bind.
        return bind(inflater.inflate(R.layout.daltavia_item_video_live_queuing_list, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemVideoLiveQueuingListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemVideoLiveQueuingListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's, including a view with no tag, so a
        // row from another layout never reaches the casts.
        if (!"layout/daltavia_item_video_live_queuing_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemVideoLiveQueuingListBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/


}
