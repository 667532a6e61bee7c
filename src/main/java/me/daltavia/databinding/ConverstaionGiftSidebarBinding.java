/*
 * Holds typed references to the root and five child views of the converstaion_gift_sidebar layout.
 * The static table assigns slots to view ids, and the constructor has the base class fill a
 * six-slot array from the view tree before casting each slot to its field. The static factories
 * either inflate through DataBindingUtil or inflate directly and pass the root to bind, which
 * rejects a root with the wrong tag. With no variables or observable fields, binding work consists
 * only of setting and clearing a dirty flag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

public class ConverstaionGiftSidebarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot order differs from the other gift sidebar binding (content is 1 here, not 2),
        // so the constructor's indexes must follow this table, not that one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.imgAvatar, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.txtToNick, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.iconRose, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.txtRoseCount, 5);
    }

    // views
    @NonNull
    public final RelativeLayout content;
    @NonNull
    public final ImageView iconRose;
    @NonNull
    public final ImageView imgAvatar;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView txtRoseCount;
    @NonNull
    public final TextView txtToNick;
    /**
     * -1L is nonzero, so a binding counts as having pending work until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ConverstaionGiftSidebarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and one for each of the five ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (RelativeLayout) bindings[1];
        this.iconRose = (ImageView) bindings[4];
        this.imgAvatar = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag after the constructor reads the array means bind on this view
        // again throws.
        this.rootLayout.setTag(null);
        this.txtRoseCount = (TextView) bindings[5];
        this.txtToNick = (TextView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty right away; no values are ever written to the views, so the pass
        // it triggers only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, since the constructor registered zero observable fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are swapped out under the lock; nothing reads the copy afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ConverstaionGiftSidebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConverstaionGiftSidebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ConverstaionGiftSidebarBinding>inflate(inflater, R.layout.converstaion_gift_sidebar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ConverstaionGiftSidebarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConverstaionGiftSidebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is not attached to any parent, and the result still has to pass bind's tag
        // check.
        return bind(inflater.inflate(R.layout.converstaion_gift_sidebar, null, false), bindingComponent);
    }
    @NonNull
    public static ConverstaionGiftSidebarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConverstaionGiftSidebarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null after an earlier bind, throws with the tag found in the
        // message.
        if (!"layout/converstaion_gift_sidebar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConverstaionGiftSidebarBinding(bindingComponent, view);
    }
}
