/*
 * Holds typed references to the thirteen id-bearing views of the daltavia_item_navi layout plus
 * its root. mapBindings fills a 14-slot array once at construction, and each slot is cast into its
 * field. With no variables or observed fields, the dirty flag only records a requested pass, and
 * executeBindings clears it. The static inflate overloads build the layout and bind it, and bind
 * rejects a root whose layout tag does not match.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;

public class DaltaviaItemNaviBinding extends ViewDataBinding {
    
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared.
        sIncludes = null;
        // Each id gets its own slot, 1 to 13, and slot 0 holds the root, which makes the 14 passed
        // to mapBindings. Slot order here does not follow field order; for example, the right
        // image button sits in slot 13, after the right text in slot 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_left, 1);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_left_img, 2);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_left_text, 3);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_conversation_area, 4);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_conversation_target_nickname, 5);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_conversation_status_image, 6);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_conversation_status_text, 7);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_title, 8);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_right, 9);
        sViewsWithIds.put(me.daltavia.R.id.layout_daltavia_navi_videoinvite, 10);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_right_image, 11);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_right_text, 12);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_right_img, 13);
    }
    /**
     * All bits are set at start, so a pending pass is reported even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutDaltaviaNaviVideoinvite;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout daltaviaNaviConversationArea;
    @android.support.annotation.NonNull
    public final android.widget.ImageView daltaviaNaviConversationStatusImage;
    @android.support.annotation.NonNull
    public final android.widget.TextView daltaviaNaviConversationStatusText;
    @android.support.annotation.NonNull
    public final android.widget.TextView daltaviaNaviConversationTargetNickname;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout daltaviaNaviLeft;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton daltaviaNaviLeftImg;
    @android.support.annotation.NonNull
    public final android.widget.TextView daltaviaNaviLeftText;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout daltaviaNaviRight;
    @android.support.annotation.NonNull
    public final android.widget.ImageView daltaviaNaviRightImage;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton daltaviaNaviRightImg;
    @android.support.annotation.NonNull
    public final android.widget.TextView daltaviaNaviRightText;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout daltaviaNaviRoot;
    @android.support.annotation.NonNull
    public final android.widget.TextView daltaviaNaviTitle;

    public DaltaviaItemNaviBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // Zero observed local fields, so onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // The casts below must match each view's type in the layout; for example, slots 2 and 13
        // are ImageButtons while slot 11 is an ImageView. A wrong type throws ClassCastException
        // at construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.layoutDaltaviaNaviVideoinvite = (android.widget.LinearLayout) bindings[10];
        this.daltaviaNaviConversationArea = (android.widget.LinearLayout) bindings[4];
        this.daltaviaNaviConversationStatusImage = (android.widget.ImageView) bindings[6];
        this.daltaviaNaviConversationStatusText = (android.widget.TextView) bindings[7];
        this.daltaviaNaviConversationTargetNickname = (android.widget.TextView) bindings[5];
        this.daltaviaNaviLeft = (android.widget.LinearLayout) bindings[1];
        this.daltaviaNaviLeftImg = (android.widget.ImageButton) bindings[2];
        this.daltaviaNaviLeftText = (android.widget.TextView) bindings[3];
        this.daltaviaNaviRight = (android.widget.LinearLayout) bindings[9];
        this.daltaviaNaviRightImage = (android.widget.ImageView) bindings[11];
        this.daltaviaNaviRightImg = (android.widget.ImageButton) bindings[13];
        this.daltaviaNaviRightText = (android.widget.TextView) bindings[12];
        // The root is exposed publicly as daltaviaNaviRoot, unlike the other bindings, which keep it
        // private.
        this.daltaviaNaviRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings read, so a second bind() on this root fails its
        // tag check.
        this.daltaviaNaviRoot.setTag(null);
        this.daltaviaNaviTitle = (android.widget.TextView) bindings[8];
        // Keeps this binding on the root so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any flags with 0x1; requestRebind then schedules a pass that only
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a pass is still owed; there is no nested binding to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Accepts every variable id by returning true without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observed fields exist, so every change is reported as not affecting this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags together under the lock; no views are updated, since
            // nothing is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemNaviBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; root supplies layout params and becomes the parent
        // only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemNaviBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates daltavia_item_navi and returns the binding tied to its root.
        return android.databinding.DataBindingUtil.<DaltaviaItemNaviBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_navi, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemNaviBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemNaviBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then validated and wrapped by bind().
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_navi, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemNaviBinding bind(@android.support.annotation.NonNull android.view.View view) {
        // Delegates with the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemNaviBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must exactly equal this string. Otherwise a RuntimeException reports the tag
        // found, which is null for a root that was already bound.
        if (!"layout/daltavia_item_navi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemNaviBinding(bindingComponent, view);
    }
}
