/*
 * Gives typed, non-null references to the views of the item_view_video_invite layout so callers
 * can fill them in without looking each one up. Every inflate and bind path ends in the
 * constructor, which passes the id-to-slot table to mapBindings and casts each returned slot into
 * its field. No variables or observed fields exist, so the one shared state, mDirtyFlags, only
 * records whether a rebind is pending. invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the object's lock.
 */
package me.daltavia.databinding;

import android.view.View;

import me.daltavia.R;

public class ItemViewVideoInviteBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts exist, so mapBindings gets null here and fills slots only from the root
     * view and sViewsWithIds.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its index in the array that mapBindings returns. Index 0 is
     * left for the root, so the entries run 1 to 14, and each index must stay unique or two fields
     * would read the same slot.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_avatar, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.iv_item_view_invite_avater, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.iv_item_view_invite_like, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.iv_item_view_invite_praise, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.tv_item_view_invite_nickname, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.image_enough_rose, 6);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.newMemberImg, 7);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.image_have_buy_rose, 8);
        sViewsWithIds.put(R.id.callCountLayout, 9);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.tv_item_view_invite_call_count, 10);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.layout_auth, 11);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.img_online, 12);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.baseInfoText, 13);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.cb_item_view_invite_select, 14);
    }
    
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView baseInfoText;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout callCountLayout;
    @android.support.annotation.NonNull
    public final android.widget.CheckBox cbItemViewInviteSelect;
    @android.support.annotation.NonNull
    public final android.widget.ImageView imageEnoughRose;
    @android.support.annotation.NonNull
    public final android.widget.ImageView imageHaveBuyRose;
    @android.support.annotation.NonNull
    public final android.widget.ImageView imgOnline;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivItemViewInviteAvater;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivItemViewInviteLike;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivItemViewInvitePraise;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutAuth;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout layoutAvatar;
    /**
     * Slot 0, the layout's root view, which mapBindings places at index 0; it has no entry in
     * sViewsWithIds.
     */
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutVideoinviteDialog;
    @android.support.annotation.NonNull
    public final android.widget.ImageView newMemberImg;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvItemViewInviteCallCount;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvItemViewInviteNickname;

    public ItemViewVideoInviteBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 0 tells the base class this binding watches no observable fields, which matches
        // onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        // 15 is the slot count: the root at 0 plus the 14 indexed views, so it must exceed the
        // highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Each cast must match the view's type in the layout; a mismatch fails here with
        // ClassCastException when the binding is created.
        this.baseInfoText = (android.widget.TextView) bindings[13];
        this.callCountLayout = (android.widget.LinearLayout) bindings[9];
        this.cbItemViewInviteSelect = (android.widget.CheckBox) bindings[14];
        this.imageEnoughRose = (android.widget.ImageView) bindings[6];
        this.imageHaveBuyRose = (android.widget.ImageView) bindings[8];
        this.imgOnline = (android.widget.ImageView) bindings[12];
        this.ivItemViewInviteAvater = (android.widget.ImageView) bindings[2];
        this.ivItemViewInviteLike = (android.widget.ImageView) bindings[3];
        this.ivItemViewInvitePraise = (android.widget.ImageView) bindings[4];
        this.layoutAuth = (android.widget.LinearLayout) bindings[11];
        this.layoutAvatar = (android.widget.RelativeLayout) bindings[1];
        this.layoutVideoinviteDialog = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping, before setRootTag stores this binding on the
        // root view.
        this.layoutVideoinviteDialog.setTag(null);
        this.newMemberImg = (android.widget.ImageView) bindings[7];
        this.tvItemViewInviteCallCount = (android.widget.TextView) bindings[10];
        this.tvItemViewInviteNickname = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // The field initializer set mDirtyFlags to all ones before this body ran; this call
        // narrows it to 1 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Sets the single flag bit under the lock and calls requestRebind outside it, so
     * executeBindings later sees a nonzero value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from an invalidateAll call until executeBindings resets the flags to zero; with
     * no variables, nothing else sets them.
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
     * No variable is stored; every call returns true whatever the id or value, and no rebind is
     * requested.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every notification, so no change ever marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to zero under the lock, which makes hasPendingBindings false afterwards; no
     * view is updated here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static ItemViewVideoInviteBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to DataBindingUtil, which inflates the layout with the given parent and attach
     * choice and returns the binding, cast here to this type.
     */
    @android.support.annotation.NonNull
    public static ItemViewVideoInviteBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemViewVideoInviteBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_view_video_invite, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ItemViewVideoInviteBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then passes the view through bind, so the tag
     * check still applies.
     */
    @android.support.annotation.NonNull
    public static ItemViewVideoInviteBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_view_video_invite, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ItemViewVideoInviteBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects any view whose tag is not exactly the layout marker, including a null tag, with a
     * RuntimeException that shows the tag found.
     */
    @android.support.annotation.NonNull
    public static ItemViewVideoInviteBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_view_video_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemViewVideoInviteBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
