/*
 * Gives direct field access to the root and eight id-carrying views of the top gift float layout.
 * The root is kept private as mboundView0, and the rest are public. A factory method inflates or
 * receives the root, the constructor maps and casts the views once, and mDirtyFlags tracks whether
 * a pass is owed.
 */
package me.daltavia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds direct references to the views of daltavia_item_top_gift_float. It has no variables, so
 * executeBindings only resets state.
 */
public class DaltaviaItemTopGiftFloatBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.Nullable
            private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs each of the eight ids with a slot from 1 to 8 in the mapped array, since slot 0 is the
     * root. Ids come from two R classes, and changing a slot number here also moves which cast in
     * the constructor receives that view.
     */
    @android.support.annotation.Nullable
            private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(me.daltavia.R.id.layout_gift, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.fromAvatar, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.fromNickName, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.toAvatar, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.toNickName, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.gift, 6);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.giftCount, 7);
        sViewsWithIds.put(me.daltavia.R.id.stars, 8);
    }
    // views
    @android.support.annotation.NonNull
    public final ImageView fromAvatar;
    @android.support.annotation.NonNull
    public final TextView fromNickName;
    @android.support.annotation.NonNull
    public final ImageView gift;
    @android.support.annotation.NonNull
    public final TextView giftCount;
    @android.support.annotation.NonNull
    public final RelativeLayout layoutGift;
    /**
     * The root is held privately, so callers reach it through the base class's getRoot rather than
     * a named field.
     */
    @android.support.annotation.NonNull
    private final RelativeLayout mboundView0;
    @android.support.annotation.NonNull
    public final ImageView stars;
    @android.support.annotation.NonNull
    public final ImageView toAvatar;
    @android.support.annotation.NonNull
    public final TextView toNickName;

    /**
     * Begins all ones, so hasPendingBindings is true right after construction.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaItemTopGiftFloatBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The length 9 covers the root plus eight ids. For example, giftCount is put at 7, so
        // bindings[7] becomes a TextView below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.fromAvatar = (ImageView) bindings[2];
        this.fromNickName = (TextView) bindings[3];
        this.gift = (ImageView) bindings[6];
        this.giftCount = (TextView) bindings[7];
        this.layoutGift = (RelativeLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Erases the layout tag that bind checked, so a second bind on this root throws.
        this.mboundView0.setTag(null);
        this.stars = (ImageView) bindings[8];
        this.toAvatar = (ImageView) bindings[4];
        this.toNickName = (TextView) bindings[5];
        // Ties this binding to the root view before invalidateAll queues the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set. The rebind request is issued outside the synchronized
                // block.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is pending, whichever bits are set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Every id is accepted and the value is dropped, so the result is always true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero fields are observed, as passed to the super constructor, so false is the only
        // answer.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock, so a concurrent invalidateAll is either cleared
        // here or leaves a new pending bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopGiftFloatBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopGiftFloatBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns the
        // binding for it.
        return (DaltaviaItemTopGiftFloatBinding)android.databinding.DataBindingUtil.<DaltaviaItemTopGiftFloatBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_top_gift_float, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopGiftFloatBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopGiftFloatBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so root-level layout_ attributes are not applied. The tag check in
        // bind then runs on the fresh root.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_top_gift_float, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopGiftFloatBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTopGiftFloatBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's root tag, or one whose tag was already cleared by a prior
        // bind, causes a RuntimeException that reports the tag seen.
        if (!"layout/daltavia_item_top_gift_float_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new DaltaviaItemTopGiftFloatBinding(bindingComponent, view);
    }
}
