/*
 * Turns an inflated guest-info item into typed view references and keeps the data-binding
 * dirty-flag cycle running with nothing to bind. Callers go through inflate, which hands the view
 * to DataBindingUtil or to bind, and bind checks the root's layout tag before the constructor
 * runs. The constructor maps the tree into a seven-slot array, copies the slots into fields, then
 * invalidates itself so one rebind pass is queued, and that pass only clears the flags.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavik.view.BlockListView;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binds the views of the daltavia_item_guest_info layout. The layout declares no variables, so this
 * binding only exposes its views and never writes data into them.
 */
public class DaltaviaItemGuestInfoBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final BlockListView baseInfoList;
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final EditText editRemark;
    @NonNull
    public final BlockListView friendsList;
    @NonNull
    public final LinearLayout layoutRemark;
    @NonNull
    public final Loading loading;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;

    public DaltaviaItemGuestInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set, so hasPendingBindings answers true from here until the first
        // executeBindings clears the flags.
        this.mDirtyFlags = -1;
        // The count 7 is the root plus the six ids registered below, so every index read next lies
        // in 0..6; a null sIncludes means no included layouts are mapped.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.baseInfoList = (BlockListView) bindings[1];
        this.btnCommit = (Button) bindings[5];
        this.editRemark = (EditText) bindings[3];
        this.friendsList = (BlockListView) bindings[4];
        this.layoutRemark = (LinearLayout) bindings[2];
        this.loading = (Loading) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Slot 0 is the root, and clearing its layout tag means a later bind on the same view sees
        // a null tag and throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.base_info_list, 1);
        sViewsWithIds.put(R.id.layout_remark, 2);
        sViewsWithIds.put(R.id.edit_remark, 3);
        sViewsWithIds.put(R.id.friends_list, 4);
        // Some ids come from com.gxmilian.ddhl.R rather than me.daltavia.R, and each must resolve to
        // the id the inflated layout really uses. Otherwise that slot stays null.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.btn_commit, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.loading, 6);
    }

    public void invalidateAll() {
        synchronized (this) {
            // With no variables a single flag bit is enough, and requestRebind then schedules a
            // pass that ends in executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Reads and resets the flags under the same lock as invalidateAll, and writes to no view.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemGuestInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemGuestInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaItemGuestInfoBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_guest_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemGuestInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemGuestInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the view is inflated detached and sent to bind, so the tag check there
        // still applies.
        return bind(inflater.inflate(R.layout.daltavia_item_guest_info, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemGuestInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemGuestInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root, whose tag ends in _0, passes; any other tag, null included,
        // reaches the exception, whose message shows the tag that was found.
        if ("layout/daltavia_item_guest_info_0".equals(view.getTag())) {
            return new DaltaviaItemGuestInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
