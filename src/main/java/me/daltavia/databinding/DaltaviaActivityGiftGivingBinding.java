/*
 * Connects the views of the gift-giving activity layout to typed fields and wraps an included
 * layout's binding as guradianView. The static tables tell mapBindings which slot each view lands
 * in, and the constructor copies the slots into fields and marks everything dirty. Dirty state
 * lives in mDirtyFlags, guarded by this binding's monitor, and invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on the nested binding, so the two settle
 * together. Instances come from the inflate overloads or from bind, which checks the root's layout
 * tag first.
 */
package me.daltavia.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.Loading;
import com.daltavia.view.NaviBar;
import com.daltavia.view.SuperSwipeRefreshLayout;

import me.daltavia.R;

public class DaltaviaActivityGiftGivingBinding extends ViewDataBinding {
    /**
     * Sized for the nine slots that mapBindings fills, so every slot index used by the include
     * table and the id map, 0 to 8, fits.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout baseLayout;
    @Nullable
    public final DaltaviaItemGuradianBinding guradianView;
    /**
     * Starts with every bit set and becomes 2 in the constructor's invalidateAll; bit value 1
     * marks a change reported by the nested binding, bit value 2 a full invalidation.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final NaviBar titleBar;
    @NonNull
    public final Loading daltaviaGivingLoading;
    @NonNull
    public final RecyclerView daltaviaGivingRecyclerView;
    @NonNull
    public final SuperSwipeRefreshLayout daltaviaGivingRefreshView;
    @NonNull
    public final NestedScrollView daltaviaGivingScrollView;
    @NonNull
    public final TextView daltaviaGivingTextFail;

    static {
        // The include sits inside the view at slot 1 and receives slot 2. The nested binding is
        // built from layout daltavia_item_guradian.
        sIncludes.setIncludes(1, new String[]{"daltavia_item_guradian"}, new int[]{2}, new int[]{R.layout.daltavia_item_guradian});
        // View ids map to slots 3 through 8, because slots 0 and 1 are found by their layout tags
        // and slot 2 holds the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.titleBar, 3);
        sViewsWithIds.put(R.id.daltavia_giving_refresh_view, 4);
        sViewsWithIds.put(R.id.daltavia_giving_scroll_view, 5);
        sViewsWithIds.put(R.id.daltavia_giving_recycler_view, 6);
        sViewsWithIds.put(R.id.daltavia_giving_text_fail, 7);
        sViewsWithIds.put(R.id.daltavia_giving_loading, 8);
    }

    public DaltaviaActivityGiftGivingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange routes to the nested
        // binding.
        super(bindingComponent, root, 1);
        @NonNull
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.baseLayout = (RelativeLayout) bindings[0];
        this.baseLayout.setTag(null);
        this.guradianView = (DaltaviaItemGuradianBinding) bindings[2];
        // Registers the nested binding as contained in this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.guradianView);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleBar = (NaviBar) bindings[3];
        this.daltaviaGivingLoading = (Loading) bindings[8];
        this.daltaviaGivingRecyclerView = (RecyclerView) bindings[6];
        this.daltaviaGivingRefreshView = (SuperSwipeRefreshLayout) bindings[4];
        this.daltaviaGivingScrollView = (NestedScrollView) bindings[5];
        this.daltaviaGivingTextFail = (TextView) bindings[7];
        setRootTag(root);
        // Runs only after every field is set, because it also calls into guradianView.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending 1 from a nested change is replaced by 2; for
            // example flags 3 become 2.
            this.mDirtyFlags = 2;
        }
        this.guradianView.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock and the nested binding outside it; either being
            // dirty means a rebind is pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.guradianView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Declares no variables; any id is accepted and the value is not kept.
        return true;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.guradianView.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGuradianView((DaltaviaItemGuradianBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeGuradianView(DaltaviaItemGuradianBinding guradianView, int fieldId) {
        // Only field id 0 counts: fieldId 0 turns flags 0 into 1 and returns true, while fieldId 3
        // returns false and leaves the flags alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // No view of this layout takes a bound value, so the pass only runs the nested binding's
        // pending work.
        executeBindingsOn(this.guradianView);
    }

    @NonNull
    public static DaltaviaActivityGiftGivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaActivityGiftGivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaActivityGiftGivingBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_activity_gift_giving, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaActivityGiftGivingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaActivityGiftGivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes the root through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.daltavia_activity_gift_giving, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaActivityGiftGivingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaActivityGiftGivingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only the tagged root from daltavia_activity_gift_giving. Other views raise the
        // exception.
        if ("layout/daltavia_activity_gift_giving_0".equals(view.getTag())) {
            return new DaltaviaActivityGiftGivingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
