/*
 * Maps the activity_roses_bill view tree into typed fields once, in the constructor, using a
 * six-slot table. Slot 0 is the root and slot 1 the nested navi binding; slots 2 to 5 are the
 * swipe layout, recycler, loading view and no-data text. A long dirty mask under the instance lock
 * tracks pending work: 2 marks a full invalidate and bit 0 a change reported for navi.
 * Invalidation, pending checks, the lifecycle owner and each rebind pass are all forwarded to
 * navi, so parent and child stay in step.
 */
package me.daltavia.databinding;

import android.arch.lifecycle.LifecycleOwner;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binds the activity_roses_bill layout: a swipe-refresh list with loading and empty-state views,
 * plus the included daltavia_item_navi layout held as a nested binding.
 */
public class ActivityRosesBillBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Loading load;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    public final DaltaviaItemNaviBinding navi;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SuperSwipeRefreshLayout swip;
    @NonNull
    public final TextView txtNoData;
    /**
     * -1 sets every bit, so the binding counts as pending from creation until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The daltavia_item_navi include sits under the root (slot 0) and its binding is stored in
        // slot 1.
        sIncludes.setIncludes(0, new String[]{"daltavia_item_navi"}, new int[]{1}, new int[]{R.layout.daltavia_item_navi});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swip, 2);
        // The recycler id comes from a different generated R class than the other ids; the slot
        // must still be 3 to match the constructor's cast.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.recycler, 3);
        sViewsWithIds.put(R.id.load, 4);
        sViewsWithIds.put(R.id.txt_no_data, 5);
    }

    public ActivityRosesBillBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: index 0 is navi, the only case handled in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.load = (Loading) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's marker tag is cleared once mapping is done, so bind cannot be called directly
        // on this view again.
        this.mboundView0.setTag((Object) null);
        this.navi = (DaltaviaItemNaviBinding) bindings[1];
        // Links navi to this binding as its container; a rebind navi requests then goes through
        // this binding.
        setContainedBinding(this.navi);
        this.recycler = (RecyclerView) bindings[3];
        this.swip = (SuperSwipeRefreshLayout) bindings[2];
        this.txtNoData = (TextView) bindings[5];
        this.setRootTag(root);
        // Sets the mask to 2, invalidates navi and schedules the first pass.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, so an earlier bit-0 change is folded into the full refresh.
            this.mDirtyFlags = 2L;
        }
        // Navi is invalidated too; otherwise its own views would not be refreshed on the next
        // pass.
        this.navi.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own mask is checked first; navi's state matters only when this mask is 0.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.navi.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id while storing nothing, since the class has no variable fields.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner, null included, to navi so both bindings share one lifecycle.
        this.navi.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cast assumes local field 0 only ever reports the navi binding; unknown
                // fields return false.
                return this.onChangeNavi((DaltaviaItemNaviBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNavi(DaltaviaItemNaviBinding Navi, int fieldId) {
        // A fieldId of 0 sets bit 0 and returns true so the base class schedules a rebind; e.g.
        // mask 0 becomes 1.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing under the lock before running navi means a change that arrives mid-pass sets
            // bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Executes navi's pending bindings as the only work of this pass.
        ViewDataBinding.executeBindingsOn(this.navi);
    }

    @NonNull
    public static ActivityRosesBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityRosesBillBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRosesBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRosesBillBinding) DataBindingUtil.<ActivityRosesBillBinding>inflate(inflater, R.layout.activity_roses_bill, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRosesBillBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityRosesBillBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRosesBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the root's layout_ attributes get no parent params; the inflated
        // view then goes through the tag check.
        return ActivityRosesBillBinding.bind(inflater.inflate(R.layout.activity_roses_bill, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRosesBillBinding bind(@NonNull View view) {
        return ActivityRosesBillBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRosesBillBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing tag or a tag from another layout fails equals and throws with the tag that was
        // found.
        if (!"layout/activity_roses_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRosesBillBinding(bindingComponent, view);
    }
}
