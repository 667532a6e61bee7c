/*
 * Gives typed access to the views of daltavia_item_live_video_view, found in a single tree walk in
 * the constructor. Objects are created through bind(View, component) after a tag check, or through
 * DataBindingUtil for the attachToRoot overloads. No data reaches the views: setVariable keeps
 * nothing, onFieldChange reports no change and executeBindings only clears mDirtyFlags. The fields
 * are therefore for callers that fill the views by hand. mDirtyFlags is the only mutable state,
 * and every read and write of it happens inside synchronized(this).
 */
package me.daltavia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import me.daltavia.R;

/**
 * Binding for daltavia_item_live_video_view. It has no variables and holds 14 id'd child views plus
 * the root.
 */
public class DaltaviaItemLiveVideoViewBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings builds no child bindings for this tree.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table that mapBindings uses to decide where each found view goes in the returned
     * array. The root is not listed and always lands in slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: daltavia_love_live_video_item_state_icon goes to slot 1, and the constructor
        // reads it back as the plain View daltaviaLoveLiveVideoItemStateIcon.
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_state_icon, 1);
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_state, 2);
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_state_icon2, 3);
        // iconLiving is the only id here taken from the second R class. The rest use the imported
        // me.daltavia.R.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.iconLiving, 4);
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_avatar, 5);
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_host_icon, 6);
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_host, 7);
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_male_layout, 8);
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_male_avatar_layout, 9);
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_male_avatar, 10);
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_male_nickname, 11);
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_female_avatar_layout, 12);
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_female_avatar, 13);
        sViewsWithIds.put(R.id.daltavia_love_live_video_item_female_nickname, 14);
    }
    // views
    @NonNull
    public final com.daltavia.view.WaveView iconLiving;
    @NonNull
    public final android.widget.ImageView daltaviaLoveLiveVideoItemAvatar;
    @NonNull
    public final android.widget.ImageView daltaviaLoveLiveVideoItemFemaleAvatar;
    @NonNull
    public final android.widget.RelativeLayout daltaviaLoveLiveVideoItemFemaleAvatarLayout;
    @NonNull
    public final android.widget.TextView daltaviaLoveLiveVideoItemFemaleNickname;
    @NonNull
    public final android.widget.TextView daltaviaLoveLiveVideoItemHost;
    @NonNull
    public final android.widget.ImageView daltaviaLoveLiveVideoItemHostIcon;
    /**
     * Holds the root view from slot 0. Unlike the other fields, it has no entry in sViewsWithIds.
     */
    @NonNull
    public final android.widget.RelativeLayout daltaviaLoveLiveVideoItemLayout;
    @NonNull
    public final android.widget.ImageView daltaviaLoveLiveVideoItemMaleAvatar;
    @NonNull
    public final android.widget.RelativeLayout daltaviaLoveLiveVideoItemMaleAvatarLayout;
    @NonNull
    public final android.widget.RelativeLayout daltaviaLoveLiveVideoItemMaleLayout;
    @NonNull
    public final android.widget.TextView daltaviaLoveLiveVideoItemMaleNickname;
    @NonNull
    public final android.widget.TextView daltaviaLoveLiveVideoItemState;
    /**
     * Typed as View rather than a subclass, so callers get only View methods unless they cast.
     */
    @NonNull
    public final android.view.View daltaviaLoveLiveVideoItemStateIcon;
    @NonNull
    public final android.widget.ImageView daltaviaLoveLiveVideoItemStateIcon2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Reached through bind, after the root tag has been checked. The 0 given to super means no
     * observable fields are registered.
     */
    public DaltaviaItemLiveVideoViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 15 slots: indices 1 to 14 from the map plus 0 for the root. An index at or above the
        // size would not fit in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.iconLiving = (com.daltavia.view.WaveView) bindings[4];
        this.daltaviaLoveLiveVideoItemAvatar = (android.widget.ImageView) bindings[5];
        this.daltaviaLoveLiveVideoItemFemaleAvatar = (android.widget.ImageView) bindings[13];
        this.daltaviaLoveLiveVideoItemFemaleAvatarLayout = (android.widget.RelativeLayout) bindings[12];
        this.daltaviaLoveLiveVideoItemFemaleNickname = (android.widget.TextView) bindings[14];
        this.daltaviaLoveLiveVideoItemHost = (android.widget.TextView) bindings[7];
        this.daltaviaLoveLiveVideoItemHostIcon = (android.widget.ImageView) bindings[6];
        this.daltaviaLoveLiveVideoItemLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag from the root after the walk, so calling bind again on this view
        // throws with a null tag in the message.
        this.daltaviaLoveLiveVideoItemLayout.setTag(null);
        this.daltaviaLoveLiveVideoItemMaleAvatar = (android.widget.ImageView) bindings[10];
        this.daltaviaLoveLiveVideoItemMaleAvatarLayout = (android.widget.RelativeLayout) bindings[9];
        this.daltaviaLoveLiveVideoItemMaleLayout = (android.widget.RelativeLayout) bindings[8];
        this.daltaviaLoveLiveVideoItemMaleNickname = (android.widget.TextView) bindings[11];
        this.daltaviaLoveLiveVideoItemState = (android.widget.TextView) bindings[2];
        this.daltaviaLoveLiveVideoItemStateIcon = (android.view.View) bindings[1];
        this.daltaviaLoveLiveVideoItemStateIcon2 = (android.widget.ImageView) bindings[3];
        // Attaches this binding to the root view so DataBindingUtil can look it up from that view.
        setRootTag(root);
        // Leaves one pending rebind, so a new binding reports pending work until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier value with the single bit, whatever was pending before.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to run executeBindings later rather than inside this call.
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings pass, and again after each
     * invalidateAll.
     */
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
     * Takes any id and value, keeps neither, and still reports true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }


    /**
     * Always false, because no observable object was registered with the base class.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the lock, then returns without touching any view.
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
    public static DaltaviaItemLiveVideoViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemLiveVideoViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Null parent and attachToRoot false: the inflated root is not added anywhere, and its
        // layout_* attributes are not resolved against a parent before bind checks its tag.
        return bind(inflater.inflate(R.layout.daltavia_item_live_video_view, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaItemLiveVideoViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemLiveVideoViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation and binding creation are left to DataBindingUtil, using the layout id and the
        // given component.
        return android.databinding.DataBindingUtil.<DaltaviaItemLiveVideoViewBinding>inflate(inflater, R.layout.daltavia_item_live_video_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaItemLiveVideoViewBinding bind(@NonNull View view) {
        // Falls back to DataBindingUtil's default component, which the constructor passes on to
        // the base class.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemLiveVideoViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than "layout/daltavia_item_live_video_view_0" throws a RuntimeException,
        // including null on a root that is already bound.
        if (!"layout/daltavia_item_live_video_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveVideoViewBinding(bindingComponent, view);
    }
}
