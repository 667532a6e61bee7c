/*
 * Holds typed references to the twelve id'd views of one layout, among them a custom gift view and
 * a plain View field named standard. Callers get an instance from an inflate overload or from
 * bind. Both paths reach the constructor, which builds a 12-slot array with mapBindings and casts
 * each slot by the index sViewsWithIds gives its id. mDirtyFlags is guarded by the instance lock
 * and cycles between set and clear, yet no view is ever updated from it, because the layout has no
 * expressions.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for layout daltavia_item_gift_giving. There are no bound variables; it only provides typed
 * access to twelve views.
 */
public class DaltaviaItemGiftGivingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot table for mapBindings. Eleven ids take slots 1 to 11, with the root in slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    @NonNull
    public final com.daltavia.view.GuardianGiftView giftView;
    @NonNull
    public final android.widget.ImageView imageGuardianAngel;
    @NonNull
    public final android.widget.ImageView imageGuardianAngel2;
    @NonNull
    public final android.widget.RelativeLayout layoutGivingAvatar;
    @NonNull
    public final android.widget.RelativeLayout layoutItem;
    @NonNull
    public final android.view.View standard;
    @NonNull
    public final android.widget.TextView textRoseCount;
    @NonNull
    public final android.widget.ImageView daltaviaItemGivingAvatar;
    @NonNull
    public final android.widget.TextView daltaviaItemGivingDate;
    @NonNull
    public final android.widget.ImageView daltaviaItemGivingMatchmakerIcon;
    @NonNull
    public final android.widget.TextView daltaviaItemGivingNickname;
    @NonNull
    public final android.widget.ImageView daltaviaItemGivingSex;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.standard, 1);
        sViewsWithIds.put(me.daltavia.R.id.layout_giving_avatar, 2);
        sViewsWithIds.put(me.daltavia.R.id.image_guardian_angel2, 3);
        sViewsWithIds.put(me.daltavia.R.id.image_guardian_angel, 4);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_item_giving_avatar, 5);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_item_giving_matchmaker_icon, 6);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_item_giving_nickname, 7);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_item_giving_sex, 8);
        sViewsWithIds.put(me.daltavia.R.id.gift_view, 9);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_item_giving_date, 10);
        sViewsWithIds.put(me.daltavia.R.id.text_rose_count, 11);
    }

    /**
     * -1L makes every bit set at creation, so a pending rebind is reported at once.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaItemGiftGivingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 is the root plus eleven ids. For example, the gift_view id maps to 9, so giftView
        // reads bindings[9] and casts it to GuardianGiftView.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.giftView = ((com.daltavia.view.GuardianGiftView) bindings[9]);
        this.imageGuardianAngel = ((android.widget.ImageView) bindings[4]);
        this.imageGuardianAngel2 = ((android.widget.ImageView) bindings[3]);
        this.layoutGivingAvatar = ((android.widget.RelativeLayout) bindings[2]);
        this.layoutItem = ((android.widget.RelativeLayout) bindings[0]);
        // After the root's layout tag has been used for mapping, it is cleared, so a later bind on
        // this same view throws.
        this.layoutItem.setTag(null);
        // Typed as plain View, so this cast succeeds whatever view class carries the standard id.
        this.standard = ((android.view.View) bindings[1]);
        this.textRoseCount = ((android.widget.TextView) bindings[11]);
        this.daltaviaItemGivingAvatar = ((android.widget.ImageView) bindings[5]);
        this.daltaviaItemGivingDate = ((android.widget.TextView) bindings[10]);
        this.daltaviaItemGivingMatchmakerIcon = ((android.widget.ImageView) bindings[6]);
        this.daltaviaItemGivingNickname = ((android.widget.TextView) bindings[7]);
        this.daltaviaItemGivingSex = ((android.widget.ImageView) bindings[8]);
        // Records this binding on the root view so the view can later be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty with the single 0x1 bit. The lock keeps the write consistent
            // with executeBindings, which zeroes the flag under the same lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means dirty; this covers the initial -1L as well as the 0x1 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and keeps nothing, since the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observed fields, so this always answers that no rebind is
        // needed.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags is the whole rebind. After it, hasPendingBindings returns false
            // until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DaltaviaItemGiftGivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemGiftGivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on this layout producing a DaltaviaItemGiftGivingBinding.
        return (DaltaviaItemGiftGivingBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_item_gift_giving, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemGiftGivingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemGiftGivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, so the root element's layout_ attributes are
        // not applied. The new root then goes through bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_gift_giving, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemGiftGivingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemGiftGivingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not the one ending in item_gift_giving_0, null included, ends with a
        // RuntimeException that names the tag it found.
        if (!"layout/daltavia_item_gift_giving_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemGiftGivingBinding(bindingComponent, view);
    }
}
