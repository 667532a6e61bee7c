/*
 * Holds typed references to the four id-bearing views of the daltavia_item_my_team layout plus its
 * root, all found once by mapBindings at construction. No variables, includes or observed fields
 * are bound, so mDirtyFlags only records that a pass was requested. executeBindings simply clears
 * that flag under the binding's lock. The static inflate and bind methods are the entry points,
 * and bind first checks the root's layout tag.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;

public class DaltaviaItemMyTeamBinding extends ViewDataBinding {
    
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Slots 1 to 4 come from these ids, and slot 0 is the root, which gives the 5 passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.text_title, 1);
        sViewsWithIds.put(me.daltavia.R.id.recyclerview, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.image_close, 3);
        sViewsWithIds.put(me.daltavia.R.id.load, 4);
    }
    /**
     * Starts with all bits set, so hasPendingBindings is true until the first pass; invalidateAll
     * then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView imageClose;
    @android.support.annotation.NonNull
    public final com.daltavia.view.Loading load;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerview;
    @android.support.annotation.NonNull
    public final android.widget.TextView textTitle;

    public DaltaviaItemMyTeamBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // Zero observed local fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageClose = (android.widget.ImageView) bindings[3];
        this.load = (com.daltavia.view.Loading) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag that mapBindings used, so a later bind() on this same root
        // fails its tag check.
        this.mboundView0.setTag(null);
        this.recyclerview = (android.support.v7.widget.RecyclerView) bindings[2];
        this.textTitle = (android.widget.TextView) bindings[1];
        // Stores this binding on the root so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it just records that a rebind was asked for, replacing any
                // earlier bits.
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

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Stores nothing and returns true for every variable id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flags out under the lock; nothing else runs, because no view here has a
            // bound expression.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemMyTeamBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemMyTeamBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaItemMyTeamBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_my_team, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemMyTeamBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemMyTeamBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the result to bind(), so the tag check applies.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_my_team, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemMyTeamBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemMyTeamBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root not inflated from daltavia_item_my_team, or one already bound and untagged,
        // throws with the found tag in the message.
        if (!"layout/daltavia_item_my_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemMyTeamBinding(bindingComponent, view);
    }
}
