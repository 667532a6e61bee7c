/*
 * Gives the video invite dialog's views as typed fields, including a header view, a recycler list,
 * a loading view and a mask. mapBindings fills twelve slots from the tagged root and eleven view
 * ids, and the constructor copies them into the fields before marking the binding dirty. There are
 * no variables or observed fields, so mDirtyFlags only records that a pass is pending, and
 * executeBindings just clears it. Callers get an instance from inflate or from bind on a root that
 * has this layout's tag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gxmilian.ddhl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltavia.view.Loading;
import com.daltavia.view.VideoInviteDialogHeader;

public class ViewVideoInviteDialogBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 through 11 by view id; slot 0 stays for the root, which is located by its
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView bottomDivide;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final VideoInviteDialogHeader header;
    @NonNull
    public final Loading loading;
    @NonNull
    public final View mask;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1; a binding pass sets it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final XRecyclerView recyclerView;
    @NonNull
    public final RelativeLayout recyclerViewLayout;
    @NonNull
    public final TextView textAllSelect;
    @NonNull
    public final TextView tvViewInviteNoData;
    @NonNull
    public final TextView viewInviteDialogCancel;
    @NonNull
    public final TextView viewInviteDialogConfirm;

    static {
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(me.daltavia.R.id.text_all_select, 2);
        sViewsWithIds.put(me.daltavia.R.id.recyclerViewLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.tv_view_invite_no_data, 5);
        sViewsWithIds.put(R.id.bottomDivide, 6);
        sViewsWithIds.put(R.id.buttonLayout, 7);
        sViewsWithIds.put(R.id.view_invite_dialog_cancel, 8);
        sViewsWithIds.put(R.id.view_invite_dialog_confirm, 9);
        sViewsWithIds.put(R.id.loading, 10);
        sViewsWithIds.put(me.daltavia.R.id.mask, 11);
    }

    public ViewVideoInviteDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange has nothing to route and returns false.
        super(bindingComponent, root, 0);
        @NonNull
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bottomDivide = (TextView) bindings[6];
        this.buttonLayout = (LinearLayout) bindings[7];
        this.header = (VideoInviteDialogHeader) bindings[1];
        this.loading = (Loading) bindings[10];
        this.mask = (View) bindings[11];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared once the root has been stored.
        this.mboundView0.setTag(null);
        this.recyclerView = (XRecyclerView) bindings[4];
        this.recyclerViewLayout = (RelativeLayout) bindings[3];
        this.textAllSelect = (TextView) bindings[2];
        this.tvViewInviteNoData = (TextView) bindings[5];
        this.viewInviteDialogCancel = (TextView) bindings[8];
        this.viewInviteDialogConfirm = (TextView) bindings[9];
        setRootTag(root);
        // Called after every field is assigned, leaving one pass pending.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial 1, means a pass has not run yet.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist; every id returns true and the value is dropped.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewVideoInviteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewVideoInviteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the optional parent through DataBindingUtil, which creates the binding for
        // this layout.
        return (ViewVideoInviteDialogBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.view_video_invite_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewVideoInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewVideoInviteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then passes the root through bind so a wrong tag raises the
        // exception.
        return bind(inflater.inflate(me.daltavia.R.layout.view_video_invite_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static ViewVideoInviteDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewVideoInviteDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from view_video_invite_dialog carries this tag value.
        if ("layout/view_video_invite_dialog_0".equals(view.getTag())) {
            return new ViewVideoInviteDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
