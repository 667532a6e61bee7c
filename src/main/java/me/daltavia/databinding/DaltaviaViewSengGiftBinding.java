/*
 * Holds typed references to the views of the gift-sending panel: target avatar and nickname,
 * description and member texts, two tabs, a gift list with its empty text, a buy button and an
 * amount text. Inflating or binding leads to the constructor, where mapBindings fills a
 * sixteen-slot array and the fields are copied from it, root first at slot 0. The panel declares
 * no bindable variables, so the lock-guarded dirty flag only tracks whether a rebind is pending.
 * Call bind only on a view whose root carries this layout's tag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

public class DaltaviaViewSengGiftBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers run from 1 to 15 in the order the ids are registered; mapBindings places
        // each matching view at its number, and the constructor must read the same number back.
        sViewsWithIds.put(R.id.daltavia_item_gift_top, 1);
        sViewsWithIds.put(R.id.daltavia_item_gift_bottom, 2);
        sViewsWithIds.put(R.id.targetLayout, 3);
        sViewsWithIds.put(R.id.targetMain, 4);
        sViewsWithIds.put(R.id.targetAvatar, 5);
        sViewsWithIds.put(R.id.targetNick, 6);
        sViewsWithIds.put(R.id.sendGiftDesc, 7);
        sViewsWithIds.put(R.id.textMemberInfo, 8);
        sViewsWithIds.put(R.id.gift_classic, 9);
        sViewsWithIds.put(R.id.gift_exclusive, 10);
        sViewsWithIds.put(R.id.layoutGiftList, 11);
        sViewsWithIds.put(R.id.giftRecyclerView, 12);
        sViewsWithIds.put(R.id.daltavia_item_gift_empty, 13);
        sViewsWithIds.put(R.id.buy_rose, 14);
        sViewsWithIds.put(R.id.daltavia_item_gift_amount, 15);
    }

    @NonNull
    public final TextView buyRose;
    @NonNull
    public final TextView giftClassic;
    @NonNull
    public final TextView giftExclusive;
    @NonNull
    public final RecyclerView giftRecyclerView;
    @NonNull
    public final RelativeLayout layoutGiftList;
    @NonNull
    public final TextView sendGiftDesc;
    @NonNull
    public final ImageView targetAvatar;
    @NonNull
    public final RelativeLayout targetLayout;
    @NonNull
    public final LinearLayout targetMain;
    @NonNull
    public final TextView targetNick;
    @NonNull
    public final TextView textMemberInfo;
    @NonNull
    public final RelativeLayout daltaviaItemGift;
    @NonNull
    public final TextView daltaviaItemGiftAmount;
    @NonNull
    public final LinearLayout daltaviaItemGiftBottom;
    @NonNull
    public final TextView daltaviaItemGiftEmpty;
    @NonNull
    public final LinearLayout daltaviaItemGiftTop;
    /**
     * Non-zero from the start, so a new instance reports pending bindings before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaViewSengGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Sixteen is the root slot plus the fifteen registered ids; passing a smaller count would
        // leave the array too short for slot 15.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.buyRose = (TextView) bindings[14];
        this.giftClassic = (TextView) bindings[9];
        this.giftExclusive = (TextView) bindings[10];
        // The RecyclerView is only located here; its adapter and layout manager must be set by
        // whoever uses this binding.
        this.giftRecyclerView = (RecyclerView) bindings[12];
        this.layoutGiftList = (RelativeLayout) bindings[11];
        this.sendGiftDesc = (TextView) bindings[7];
        this.targetAvatar = (ImageView) bindings[5];
        this.targetLayout = (RelativeLayout) bindings[3];
        this.targetMain = (LinearLayout) bindings[4];
        this.targetNick = (TextView) bindings[6];
        this.textMemberInfo = (TextView) bindings[8];
        // The root RelativeLayout sits in slot 0 since it carries the layout tag rather than a
        // registered id; its tag is cleared once mapping has used it.
        this.daltaviaItemGift = (RelativeLayout) bindings[0];
        this.daltaviaItemGift.setTag(null);
        this.daltaviaItemGiftAmount = (TextView) bindings[15];
        this.daltaviaItemGiftBottom = (LinearLayout) bindings[2];
        this.daltaviaItemGiftEmpty = (TextView) bindings[13];
        this.daltaviaItemGiftTop = (LinearLayout) bindings[1];
        // setRootTag runs after every field is filled, so the root is linked to a fully built
        // binding.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending; 1 is written whatever the previous state was.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings zeroes the flag, and true again
            // after each invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and reset share one lock so no invalidateAll is lost between them.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DaltaviaViewSengGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewSengGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, inflation goes through DataBindingUtil, which decides whether to
        // attach the result to root.
        return (DaltaviaViewSengGiftBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_view_seng_gift, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaViewSengGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewSengGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing null as parent means the root gets no layout params from a container; bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.daltavia_view_seng_gift, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaViewSengGiftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewSengGiftBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing from the string literal avoids a null dereference when the view has no tag;
        // such a view throws the same exception as a wrong tag.
        if (!"layout/daltavia_view_seng_gift_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new DaltaviaViewSengGiftBinding(bindingComponent, view);
        }
    }
}
