/*
 * Gives typed access to the views of the activity_bundling layout, together with the binding of
 * the included daltavia_item_navi bar. Views are found once by mapBindings into a ten-slot array
 * whose indices come from the static id table, and the constructor casts each slot into a final
 * field. There are no layout variables, so this binding's only work is keeping navi in step.
 * Invalidation, pending checks, the lifecycle owner and executeBindings are all passed on to navi.
 * Create instances with the static inflate or bind methods.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.Loading;

import me.daltavia.BR;
import me.daltavia.R;

public class ActivityBundlingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText alipayId;
    @NonNull
    public final LinearLayout alipayLayout;
    @NonNull
    public final TextView idCardName;
    @NonNull
    public final LinearLayout idCardNameLayout;
    @NonNull
    public final LinearLayout layoutInfo;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    public final DaltaviaItemNaviBinding navi;
    @NonNull
    public final Loading progressBar;
    @NonNull
    public final LinearLayout saveLayout;
    @NonNull
    public final TextView saveState;
    /**
     * Value 1 records a whole-object change reported for navi, and value 2 a full invalidation.
     * The constructor's initial -1 sets all bits.
     */
    private long mDirtyFlags;

    public ActivityBundlingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field slot is reserved; onFieldChange receives navi there as localFieldId 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Ten slots: 0 is the root RelativeLayout, 1 is the navi include, and 2 to 9 are the views
        // in sViewsWithIds. A slot index here must match the one the static block assigns to that
        // view.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.alipayId = (EditText) bindings[6];
        this.alipayLayout = (LinearLayout) bindings[5];
        this.idCardName = (TextView) bindings[4];
        this.idCardNameLayout = (LinearLayout) bindings[3];
        this.layoutInfo = (LinearLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The layout tag that bind checked is cleared here, so the same root view cannot be bound
        // a second time.
        this.mboundView0.setTag(null);
        this.navi = (DaltaviaItemNaviBinding) bindings[1];
        // Makes this binding the container of navi, so navi's rebind requests go through this
        // binding.
        setContainedBinding(this.navi);
        this.progressBar = (Loading) bindings[9];
        this.saveLayout = (LinearLayout) bindings[7];
        this.saveState = (TextView) bindings[8];
        setRootTag(root);
        // Starting with every bit set makes the first executeBindings pass also cover navi.
        invalidateAll();
    }

    /**
     * Sets only the invalidation bit, invalidates navi as well, and then schedules a rebind.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.navi.invalidateAll();
        this.requestRebind();
    }

    /**
     * Returns true if either this binding or navi still has work waiting; this binding's own flags
     * are checked first, under the lock.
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
     * With no layout variables, any id and value are ignored and true is returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The owner is handed to navi as well, so the included bar follows the same lifecycle.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.navi.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * navi is the only local field (id 0); any other id returns false.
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
     * Only BR._all (0), meaning the whole navi object changed, sets bit 1 and returns true;
     * changes to single fields return false.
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
     * The flags are copied and cleared under the lock, so a change made during the pass sets them
     * again for the next pass. The only work is to run navi's bindings.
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
    public static ActivityBundlingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBundlingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by its id and returns the binding it creates for
        // that layout.
        return (ActivityBundlingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bundling, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBundlingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBundlingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then passes the new root to bind, which checks its
        // tag.
        return bind(inflater.inflate(R.layout.activity_bundling, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBundlingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBundlingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Anything other than the tag layout/activity_bundling_0, including the null left after an
        // earlier bind, throws a RuntimeException naming the tag it found.
        if (!"layout/activity_bundling_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityBundlingBinding(bindingComponent, view);
        }
    }

    static {
        // Capacity 10 matches the slot count. The include under the root (slot 0) is
        // daltavia_item_navi, stored at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"daltavia_item_navi"}, new int[]{1}, new int[]{R.layout.daltavia_item_navi});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to the slot index the constructor casts, so slots 2 to 8 here
        // must line up with those casts.
        sViewsWithIds.put(R.id.layout_info, 2);
        sViewsWithIds.put(R.id.id_card_name_layout, 3);
        sViewsWithIds.put(R.id.id_card_name, 4);
        sViewsWithIds.put(R.id.alipay_layout, 5);
        sViewsWithIds.put(R.id.alipay_id, 6);
        sViewsWithIds.put(R.id.save_layout, 7);
        sViewsWithIds.put(R.id.save_state, 8);
        // This id comes from the app package R, not me.daltavia.R.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.progressBar, 9);
    }
}
