/*
 * Wraps one team list row whose views are filled by hand. The inflate overloads either go through
 * DataBindingUtil, which builds the binding itself, or inflate without a parent and pass the
 * result to bind. bind checks the root's layout tag before calling the constructor. The
 * constructor maps the twelve id-bearing views into slots 1 to 12 of a thirteen-slot array, takes
 * slot 0 as the public root layoutItem, and marks the binding dirty. With no variables or
 * observables, each rebind only clears the dirty flag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Holds references to the id-bearing views of R.layout.daltavia_item_team. The layout declares no
 * variables; callers fill the views directly.
 */
public class DaltaviaItemTeamBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView imgTeamAvatar;
    @NonNull
    public final LinearLayout layoutItem;
    @NonNull
    public final RelativeLayout layoutTeam;
    @NonNull
    public final RelativeLayout layoutTeamAvatar;
    @NonNull
    public final LinearLayout layoutTeamName;
    @NonNull
    public final TextView textDivider;
    @NonNull
    public final TextView textItemUnread;
    @NonNull
    public final TextView textTeamCount;
    @NonNull
    public final TextView textTeamDesc;
    @NonNull
    public final TextView textTeamLocation;
    @NonNull
    public final TextView textTeamName;
    @NonNull
    public final TextView textTeamOwnerInfo;
    @NonNull
    public final TextView textTeamRole;
    /**
     * -1 marks all bits dirty; only the value 0 means nothing is pending, and that is all
     * hasPendingBindings tests.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.text_divider, 1);
        sViewsWithIds.put(R.id.layout_team, 2);
        sViewsWithIds.put(R.id.layout_team_avatar, 3);
        sViewsWithIds.put(R.id.img_team_avatar, 4);
        sViewsWithIds.put(R.id.text_item_unread, 5);
        sViewsWithIds.put(R.id.layout_team_name, 6);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.text_team_name, 7);
        sViewsWithIds.put(R.id.text_team_role, 8);
        sViewsWithIds.put(R.id.text_team_desc, 9);
        sViewsWithIds.put(R.id.text_team_owner_info, 10);
        sViewsWithIds.put(R.id.text_team_location, 11);
        sViewsWithIds.put(R.id.text_team_count, 12);
    }

    public DaltaviaItemTeamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the count of observable fields this binding listens to; with 0
        // none are registered, so no field change can trigger a rebind.
        super(bindingComponent, root, 0);
        // Each view whose id appears in sViewsWithIds lands at its mapped slot, for example
        // text_team_count at 12; the root, tagged with the layout marker ending in _0, lands at
        // slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.imgTeamAvatar = (ImageView) bindings[4];
        this.layoutItem = (LinearLayout) bindings[0];
        // Unlike the other bindings, the root is a public field here; its marker tag is dropped
        // once mapping no longer needs it.
        this.layoutItem.setTag(null);
        this.layoutTeam = (RelativeLayout) bindings[2];
        this.layoutTeamAvatar = (RelativeLayout) bindings[3];
        this.layoutTeamName = (LinearLayout) bindings[6];
        this.textDivider = (TextView) bindings[1];
        this.textItemUnread = (TextView) bindings[5];
        this.textTeamCount = (TextView) bindings[12];
        this.textTeamDesc = (TextView) bindings[9];
        this.textTeamLocation = (TextView) bindings[11];
        this.textTeamName = (TextView) bindings[7];
        this.textTeamOwnerInfo = (TextView) bindings[10];
        this.textTeamRole = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write and the reset in executeBindings from interleaving when they
        // happen on different threads.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            if (this.mDirtyFlags != 0L) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as accepted without storing it, because the layout declares
        // none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            // Clearing the flag is the only work done, since no view receives a bound value;
            // afterwards hasPendingBindings returns false until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaItemTeamBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_team, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and no attach leaves the root's layout_ attributes without
        // a parent to apply them; the overload that takes a parent keeps them.
        return bind(inflater.inflate(R.layout.daltavia_item_team, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemTeamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemTeamBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is placed on the root of daltavia_item_team during inflation. A view from another
        // layout, or with no tag, raises a RuntimeException naming the tag it found.
        if ("layout/daltavia_item_team_0".equals(view.getTag())) {
            return new DaltaviaItemTeamBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
