/*
 * Wraps an inflated layout in a data binding that caches its views and one nested binding for the
 * included dynamic item. The static factories either inflate through DataBindingUtil or check the
 * root's tag before calling the constructor. The constructor has mapBindings walk the tree once
 * into a five-slot array and casts each slot into a field. One long of dirty bits, guarded by
 * synchronizing on this, is set by invalidateAll and by change notices from the nested binding.
 * executeBindings clears it and then passes the rebind down to the nested binding.
 */
package me.daltavia.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.LiveVideoApplyView;

import me.daltavia.R;

/**
 * Binding for the daltavia_view_video_chat layout. It holds five view slots: 0 is the root, 1 is the
 * public screen container, 2 is the included dynamic item, and 3 and 4 are the id-only views.
 */
public class DaltaviaViewVideoChatBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = new IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Starting at -1 sets every bit, so the binding reads as pending until the first
     * executeBindings clears it. After that, value 1 marks a change reported by msgLayout and
     * value 2 marks a full invalidation.
     */
    private long dirtyFlags = -1;
    @Nullable
    public final DaltaviaItemLiveDynamicBinding msgLayout;
    @NonNull
    public final RelativeLayout publicScreenLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LiveVideoApplyView teamApplyLive;
    @NonNull
    public final TextView teamLivePriceText;

    static {
        // Slot 1, publicScreenLayout, hosts the daltavia_item_live_dynamic include, and its binding
        // lands in slot 2. Changing the include here means changing the slot count passed to
        // mapBindings as well.
        includes.setIncludes(1, new String[]{"daltavia_item_live_dynamic"}, new int[]{2}, new int[]{R.layout.daltavia_item_live_dynamic});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.teamApplyLive, 3);
        viewsWithIds.put(R.id.teamLivePriceText, 4);
    }

    /**
     * The 1 given to super is the number of observable fields this binding tracks, and the
     * included binding is local field 0. Each cast below relies on the slot numbers set in the
     * static block, so a view whose type or slot changes in the layout fails here with a
     * ClassCastException.
     */
    public DaltaviaViewVideoChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The plain tag held the layout marker that bind checks, and it is cleared once mapping is
        // done.
        this.rootLayout.setTag(null);
        this.msgLayout = (DaltaviaItemLiveDynamicBinding) bindings[2];
        // Registers the included binding as a child so it follows this binding's rebinds and
        // lifecycle owner.
        setContainedBinding(this.msgLayout);
        this.publicScreenLayout = (RelativeLayout) bindings[1];
        this.publicScreenLayout.setTag(null);
        this.teamApplyLive = (LiveVideoApplyView) bindings[3];
        this.teamLivePriceText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any earlier bits rather than adding to them. The child is
            // invalidated as well so the next pass refreshes both, and requestRebind schedules
            // that pass.
            this.dirtyFlags = 2;
        }
        this.msgLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // This check runs outside the lock, and pending work in the included binding counts as
        // pending here. After the constructor this returns true until a pass has run.
        if (this.msgLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.msgLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMsgLayout((DaltaviaItemLiveDynamicBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMsgLayout(DaltaviaItemLiveDynamicBinding msgLayout, int fieldId) {
        // Only field id 0 of the child marks this binding dirty, by setting value 1. Returning
        // true lets the framework schedule a rebind, while false discards the notice.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are read and zeroed under the lock, so a notice arriving during the pass sets
            // fresh bits for the next one instead of being wiped.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.msgLayout);
    }

    @NonNull
    public static DaltaviaViewVideoChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewVideoChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaViewVideoChatBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_chat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaViewVideoChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewVideoChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then routes the root through bind so the tag
        // check applies.
        return bind(inflater.inflate(R.layout.daltavia_view_video_chat, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaViewVideoChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewVideoChatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind only accepts a root that was inflated from daltavia_view_video_chat, identified by its
        // layout tag. Any other view throws.
        if ("layout/daltavia_view_video_chat_0".equals(view.getTag())) {
            return new DaltaviaViewVideoChatBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
