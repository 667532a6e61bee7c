/*
 * Wraps a view tree inflated from the conversation_gift_sidebar_reverse layout and exposes its
 * root and five child views as typed fields. The static id table gives each view id a slot. The
 * constructor has the base class walk the tree into a six-slot array and casts each slot to its
 * field. Every inflate overload ends in DataBindingUtil.inflate or in bind, and bind checks the
 * root tag before constructing. No variables or observable fields are bound, so the dirty-flag
 * methods only record whether a rebind is pending.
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

import com.gxmilian.ddhl.R;

public class ConversationGiftSidebarReverseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is an index into the constructor's bindings array; slot 0 belongs to the
        // root, so the ids use 1 through 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtRoseCount, 1);
        // The ids come from two R classes, me.daltavia.R and com.gxmilian.ddhl.R. Each entry must use
        // the class that holds that id.
        sViewsWithIds.put(me.daltavia.R.id.content, 2);
        sViewsWithIds.put(R.id.txtToNick, 3);
        sViewsWithIds.put(R.id.imgAvatar, 4);
        sViewsWithIds.put(R.id.iconRose, 5);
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
     * Starts at -1L, all bits set, so hasPendingBindings reports true from construction until
     * executeBindings first clears it.
     */
    private long mDirtyFlags = -1L;

    public ConversationGiftSidebarReverseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Length 6 covers the root at slot 0 plus the five ids above; a view under an id of the
        // wrong type makes its cast below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (RelativeLayout) bindings[2];
        this.iconRose = (ImageView) bindings[5];
        this.imgAvatar = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Slot 0 is the root view itself, so this clears the tag that bind checked, and a second
        // bind on the same view fails that check.
        this.rootLayout.setTag(null);
        this.txtRoseCount = (TextView) bindings[1];
        this.txtToNick = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // The value 1 only marks the binding dirty; the base class schedules executeBindings.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored: any variable id and any value, null included, is reported as
        // accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the same lock as invalidateAll keeps a concurrent
        // invalidation from being lost; the copied flags drive no view updates.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ConversationGiftSidebarReverseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConversationGiftSidebarReverseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ConversationGiftSidebarReverseBinding>inflate(inflater, me.daltavia.R.layout.conversation_gift_sidebar_reverse, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ConversationGiftSidebarReverseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConversationGiftSidebarReverseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout_ attributes have nothing to resolve
        // against.
        return bind(inflater.inflate(me.daltavia.R.layout.conversation_gift_sidebar_reverse, null, false), bindingComponent);
    }
    @NonNull
    public static ConversationGiftSidebarReverseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConversationGiftSidebarReverseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound, fails here.
        if (!"layout/conversation_gift_sidebar_reverse_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConversationGiftSidebarReverseBinding(bindingComponent, view);
    }
}
