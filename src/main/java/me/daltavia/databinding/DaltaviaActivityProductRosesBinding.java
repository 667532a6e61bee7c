/*
 * Gives typed access to the views of the daltavia_activity_product_roses layout, together with a
 * nested binding for its included mi_item_navibar layout. The constructor fills a 9-slot array:
 * slot 0 is the root, slot 1 the navibar include, and slots 2 to 8 are views found by id. The
 * nested binding is registered as contained. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each forward to it, so parent and child behave as one unit. A dirty-flag
 * word, guarded by the instance lock, uses bit 0 for a change reported by the navibar and bit 1
 * for a full invalidation.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.daltavia.R;

@SuppressWarnings({"unchecked","deprecation"})
public class DaltaviaActivityProductRosesBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized 9 to match the bindings array. setIncludes(0, ...) states
        // that the root in slot 0 holds one include, mi_item_navibar, whose binding goes into slot
        // 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"mi_item_navibar"},
            new int[] {1},
            new int[] { R.layout.mi_item_navibar });
        // Id slots start at 2 because slots 0 and 1 are already taken by the root and the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.layoutTop, 3);
        sViewsWithIds.put(R.id.banner, 4);
        sViewsWithIds.put(R.id.daltavia_roses_list_layout, 5);
        sViewsWithIds.put(R.id.daltavia_roses_privilege, 6);
        sViewsWithIds.put(R.id.daltavia_roses_privilege_layout, 7);
        sViewsWithIds.put(R.id.rose_loading, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView banner;
    @NonNull
    public final android.widget.LinearLayout header;
    @NonNull
    public final android.widget.LinearLayout layoutTop;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final com.daltavia.view.Loading roseLoading;
    @NonNull
    public final android.widget.LinearLayout daltaviaRosesListLayout;
    // The binding of the included navibar, taken from slot 1; several methods below forward their
    // calls to it.
    @Nullable
    public final MiItemNavibarBinding daltaviaRosesNavi;
    @NonNull
    public final android.widget.TextView daltaviaRosesPrivilege;
    @NonNull
    public final android.widget.LinearLayout daltaviaRosesPrivilegeLayout;

    // All bits stay set until the constructor's invalidateAll replaces them with 0x2.
    private long mDirtyFlags = -1L;

    public DaltaviaActivityProductRosesBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // One observable local field, the navibar binding, which onFieldChange knows as local id
        // 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.banner = (android.widget.ImageView) bindings[4];
        this.header = (android.widget.LinearLayout) bindings[2];
        this.layoutTop = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roseLoading = (com.daltavia.view.Loading) bindings[8];
        this.daltaviaRosesListLayout = (android.widget.LinearLayout) bindings[5];
        this.daltaviaRosesNavi = (MiItemNavibarBinding) bindings[1];
        // Registers the navibar as a child of this binding, so its changes arrive back through
        // onFieldChange under local id 0.
        setContainedBinding(this.daltaviaRosesNavi);
        this.daltaviaRosesPrivilege = (android.widget.TextView) bindings[6];
        this.daltaviaRosesPrivilegeLayout = (android.widget.LinearLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. The 0x1 bit is set only by
                // onChangeDaltaviaRosesNavi.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child as well, so its next pass rebinds everything it holds.
        daltaviaRosesNavi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent stays pending while the child still has work, even when the parent's own
        // flags are zero.
        if (daltaviaRosesNavi.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the navibar so both bindings observe one lifecycle.
        daltaviaRosesNavi.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the navibar registered in the constructor; any other id falls through and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDaltaviaRosesNavi((MiItemNavibarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDaltaviaRosesNavi(MiItemNavibarBinding DaltaviaRosesNavi, int fieldId) {
        // Only BR._all, which means the child as a whole changed, sets bit 0 and returns true. Any
        // other field id leaves the flags untouched.
        if (fieldId == me.daltavia.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them inside the lock, so a change arriving
            // later sets them again for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the navibar's pending bindings, so a single parent pass also refreshes the child.
        executeBindingsOn(daltaviaRosesNavi);
    }
    @NonNull
    public static DaltaviaActivityProductRosesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaActivityProductRosesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DaltaviaActivityProductRosesBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, me.daltavia.R.layout.daltavia_activity_product_roses, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaActivityProductRosesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaActivityProductRosesBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then applies bind's tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_activity_product_roses, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaActivityProductRosesBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaActivityProductRosesBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Same tag guard as the other bindings: only a root from daltavia_activity_product_roses is
        // accepted.
        if (!"layout/daltavia_activity_product_roses_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaActivityProductRosesBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): daltaviaRosesNavi
        flag 1 (0x2L): null
    flag mapping end*/
}
