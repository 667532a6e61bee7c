/*
 * Binds the views of the layout_share_popup_female layout: the root RelativeLayout held in female
 * plus eight views reached by id. The inflate overloads and bind all funnel into the constructor,
 * which maps the view tree into a nine-slot array and casts each slot into a public field. State
 * is limited to mDirtyFlags, set by invalidateAll and cleared by executeBindings, since the
 * binding has no variables or observed fields.
 */
package me.daltavia.databinding;

import android.view.View;

import me.daltavia.R;

public class LayoutSharePopupFemaleBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource id to array slot: slots 1 to 8 here, with 0 kept for the root view.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnFemaleOpen, 1);
        sViewsWithIds.put(R.id.btnFemaleOpen2, 2);
        // This id is read from a different R class than the rest; mapBindings uses only its
        // numeric value and places that view in slot 3.
        sViewsWithIds.put(me.sugar.R.id.title, 3);
        sViewsWithIds.put(R.id.moneyLayout, 4);
        sViewsWithIds.put(R.id.txtMoney, 5);
        sViewsWithIds.put(R.id.txtDesc, 6);
        sViewsWithIds.put(R.id.txt_sharePopup_desc, 7);
        sViewsWithIds.put(R.id.bottomText, 8);
    }
    
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView bottomText;
    @android.support.annotation.NonNull
    public final android.widget.ImageView btnFemaleOpen;
    @android.support.annotation.NonNull
    public final android.widget.ImageView btnFemaleOpen2;
    /**
     * Holds slot 0, the root; it has no entry in sViewsWithIds.
     */
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout female;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout moneyLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView title;
    @android.support.annotation.NonNull
    public final android.widget.TextView txtDesc;
    @android.support.annotation.NonNull
    public final android.widget.TextView txtMoney;
    @android.support.annotation.NonNull
    public final android.widget.TextView txtSharePopupDesc;

    public LayoutSharePopupFemaleBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus the eight ids above. Raising an index in sViewsWithIds past 8
        // requires raising this count too.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each index must equal the value put for that id above; bottomText reads slot 8 because
        // R.id.bottomText was put with 8.
        this.bottomText = (android.widget.TextView) bindings[8];
        this.btnFemaleOpen = (android.widget.ImageView) bindings[1];
        this.btnFemaleOpen2 = (android.widget.ImageView) bindings[2];
        this.female = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then attaches this
        // binding to the root.
        this.female.setTag(null);
        this.moneyLayout = (android.widget.LinearLayout) bindings[4];
        this.title = (android.widget.TextView) bindings[3];
        this.txtDesc = (android.widget.TextView) bindings[6];
        this.txtMoney = (android.widget.TextView) bindings[5];
        this.txtSharePopupDesc = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Replaces the all-ones initial flags with 1 and schedules the first pass of
        // executeBindings.
        invalidateAll();
    }

    /**
     * The write happens under the lock shared with hasPendingBindings and executeBindings;
     * requestRebind runs after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
     * Accepts any id and value without storing anything, always answering true.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observed fields were registered, so every change callback returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only reads and resets the flags under the lock; no view property is set.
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
    public static LayoutSharePopupFemaleBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LayoutSharePopupFemaleBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutSharePopupFemaleBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_share_popup_female, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LayoutSharePopupFemaleBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses a null parent and attachToRoot false, so the returned root is detached until the caller
     * adds it; bind still checks its tag.
     */
    @android.support.annotation.NonNull
    public static LayoutSharePopupFemaleBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_share_popup_female, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LayoutSharePopupFemaleBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view whose tag is not the layout marker, or is null, makes this throw instead of binding
     * the wrong layout.
     */
    @android.support.annotation.NonNull
    public static LayoutSharePopupFemaleBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_share_popup_female_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSharePopupFemaleBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
