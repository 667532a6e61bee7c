/*
 * Wraps an inflated daltavia_item_live_video tree and exposes its id'd children as typed, final
 * fields. The two-argument inflate and both bind overloads reach bind(View, component), which
 * checks the root's layout tag before calling the constructor. The four-argument inflate hands
 * creation to DataBindingUtil. The constructor collects every view in one walk of the tree, clears
 * the root tag, registers itself on the root and marks one pending rebind. executeBindings then
 * only resets that flag, since nothing here is bound to data.
 */
package me.daltavia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for daltavia_item_live_video. It declares no variables, so it only holds typed references
 * to the views that have ids in the layout.
 */
public class DaltaviaItemLiveVideoBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each child view id to its slot in the array that mapBindings returns. Slot 0 is the
     * root, which has no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids come from two different R classes, so each referenced id field must exist for
        // this to compile.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.layout, 1);
        // Example: the view with id txt_liveState is stored at bindings[2], and the constructor
        // casts that slot to TextView for txtLiveState.
        sViewsWithIds.put(me.daltavia.R.id.txt_liveState, 2);
        sViewsWithIds.put(me.daltavia.R.id.layout_matchma, 3);
        sViewsWithIds.put(me.daltavia.R.id.img_matchmaker_avatar, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.roleImage, 5);
        sViewsWithIds.put(me.daltavia.R.id.txt_matchmaker_nickname, 6);
        sViewsWithIds.put(me.daltavia.R.id.txt_title, 7);
        sViewsWithIds.put(me.daltavia.R.id.avatarLayout, 8);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.iconLiving, 9);
        sViewsWithIds.put(me.daltavia.R.id.img_female_avatar, 10);
        sViewsWithIds.put(me.daltavia.R.id.img_female_default_avatar, 11);
        sViewsWithIds.put(me.daltavia.R.id.txt_female_info, 12);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout avatarLayout;
    @NonNull
    public final com.daltavia.view.WaveView iconLiving;
    @NonNull
    public final android.widget.ImageView imgFemaleAvatar;
    @NonNull
    public final android.widget.ImageView imgFemaleDefaultAvatar;
    @NonNull
    public final android.widget.ImageView imgMatchmakerAvatar;
    @NonNull
    public final android.widget.RelativeLayout layout;
    @NonNull
    public final android.widget.RelativeLayout layoutMatchma;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView roleImage;
    @NonNull
    public final android.widget.TextView txtFemaleInfo;
    @NonNull
    public final android.widget.TextView txtLiveState;
    @NonNull
    public final android.widget.TextView txtMatchmakerNickname;
    @NonNull
    public final android.widget.TextView txtTitle;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 0 passed to super is the count of observed fields, so onFieldChange never receives a
     * change to handle.
     */
    public DaltaviaItemLiveVideoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 13 is the largest index in sViewsWithIds, 12, plus one for slot 0. Adding a
        // view needs a new map entry, a larger size and a matching field.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Each cast must match the view class in the layout. A different class there throws
        // ClassCastException during construction.
        this.avatarLayout = (android.widget.RelativeLayout) bindings[8];
        this.iconLiving = (com.daltavia.view.WaveView) bindings[9];
        this.imgFemaleAvatar = (android.widget.ImageView) bindings[10];
        this.imgFemaleDefaultAvatar = (android.widget.ImageView) bindings[11];
        this.imgMatchmakerAvatar = (android.widget.ImageView) bindings[4];
        this.layout = (android.widget.RelativeLayout) bindings[1];
        this.layoutMatchma = (android.widget.RelativeLayout) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the layout tag makes a second bind on this same view fail the check in bind,
        // because getTag() now returns null.
        this.rootLayout.setTag(null);
        this.roleImage = (android.widget.ImageView) bindings[5];
        this.txtFemaleInfo = (android.widget.TextView) bindings[12];
        this.txtLiveState = (android.widget.TextView) bindings[2];
        this.txtMatchmakerNickname = (android.widget.TextView) bindings[6];
        this.txtTitle = (android.widget.TextView) bindings[7];
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A single bit stands for the whole binding. It replaces the all-ones value the field
        // starts with.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once, so hasPendingBindings stays
        // true until that pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and value, stores neither, and returns true every time.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only swaps the flags to zero under the lock and writes no view property. The views therefore
     * keep whatever the layout or the caller set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemLiveVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemLiveVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root's layout_* attributes are
        // not resolved against a parent. The new view then goes through the tag check in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_live_video, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaItemLiveVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemLiveVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding here. When attachToRoot is
        // true, it can add the new view to root.
        return android.databinding.DataBindingUtil.<DaltaviaItemLiveVideoBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_live_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaItemLiveVideoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemLiveVideoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal "layout/daltavia_item_live_video_0" exactly. A view from another
        // layout, an already bound root or an untagged view all throw, and the message shows the
        // actual tag.
        if (!"layout/daltavia_item_live_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveVideoBinding(bindingComponent, view);
    }
}
