/*
 * Holds typed references to the views of the activity_bill_detail layout and to the binding of the
 * included navigation bar. The static block maps view ids to slots in the array that mapBindings
 * fills, and the constructor casts each slot into its field, so the slot numbers in the two places
 * must agree. The layout has no variables of its own. mDirtyFlags only records whether navi
 * changed or everything was invalidated, and executeBindings just runs navi's bindings. Instances
 * come from the inflate and bind overloads, and bind checks the root view's layout tag first.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.daltavia.view.Loading;

import me.daltavia.BR;
import me.daltavia.R;

public class ActivityBillDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Loading load;
    @Nullable
    public final DaltaviaItemNaviBinding navi;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton rbDetail;
    @NonNull
    public final RadioButton rbHistory;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SuperSwipeRefreshLayout swip;
    @NonNull
    public final TextView txtNoData;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Value 1 marks a whole-object change reported for navi, and value 2 marks a full
     * invalidation. The constructor first sets -1, which sets every bit.
     */
    private long mDirtyFlags;

    public ActivityBillDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument reserves one local field slot, which navi uses as localFieldId 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // There are nine slots: slot 0 is the root RelativeLayout, slot 1 is the included navi
        // layout, and slots 2 to 8 are the views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.load = (Loading) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's plain tag, which bind checked, is cleared once mapping is done, so passing
        // this same view to bind again throws.
        this.mboundView0.setTag(null);
        this.navi = (DaltaviaItemNaviBinding) bindings[1];
        // Makes this binding the container of navi, so a rebind that navi requests is routed
        // through this binding.
        setContainedBinding(this.navi);
        this.radioGroup = (RadioGroup) bindings[2];
        this.rbDetail = (RadioButton) bindings[3];
        this.rbHistory = (RadioButton) bindings[4];
        this.recycler = (RecyclerView) bindings[6];
        this.swip = (SuperSwipeRefreshLayout) bindings[5];
        this.txtNoData = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the invalidation bit and also invalidates navi, so both levels rebind together,
     * then schedules the rebind.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.navi.invalidateAll();
        this.requestRebind();
    }

    /**
     * Work is pending if this binding has any dirty bit set or navi still has pending bindings of
     * its own.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.navi.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The layout declares no variables, so the id and value are ignored and true is returned for
     * any input.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The owner is passed down so the included navi layout follows the same lifecycle as this one.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.navi.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Slot 0 is the only local field and belongs to navi; any other id reports no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeNavi((DaltaviaItemNaviBinding)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a whole-object change (BR._all, 0) sets bit 1 and returns true. A single-field change
     * in navi returns false and leaves the flags untouched.
     */
    private boolean onChangeNavi(DaltaviaItemNaviBinding Navi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The flags are read and cleared under the lock, so a change that arrives during the pass
     * waits for the next one. The only work is to run navi's bindings.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.navi);
    }

    @NonNull
    public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by its id and returns the binding it creates for
        // that layout.
        return (ActivityBillDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bill_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and binds the new root
        // through bind.
        return bind(inflater.inflate(R.layout.activity_bill_detail, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBillDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBillDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_bill_detail_0; a view from another layout,
        // or one already bound, fails with a RuntimeException that shows the tag it found.
        if (!"layout/activity_bill_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityBillDetailBinding(bindingComponent, view);
        }
    }

    static {
        // A capacity of 9 matches the slot count. The daltavia_item_navi include sits under the
        // root (slot 0) and fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"daltavia_item_navi"}, new int[]{1}, new int[]{R.layout.daltavia_item_navi});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to the slot index the constructor casts from, so changing an
        // index here means changing the matching cast.
        sViewsWithIds.put(R.id.radioGroup, 2);
        sViewsWithIds.put(R.id.rb_detail, 3);
        sViewsWithIds.put(R.id.rb_history, 4);
        sViewsWithIds.put(R.id.swip, 5);
        // This id comes from the app package R, not me.daltavia.R.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.recycler, 6);
        sViewsWithIds.put(R.id.load, 7);
        sViewsWithIds.put(R.id.txt_no_data, 8);
    }
}
