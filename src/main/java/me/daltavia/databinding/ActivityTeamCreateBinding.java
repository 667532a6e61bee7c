/*
 * Holds direct references to the ten identified views of the team-creation layout, plus its root,
 * so callers reach widgets without repeated lookups. Every inflate overload ends either in
 * DataBindingUtil or in bind, and bind's tag check guards the constructor. The constructor fills
 * all fields from one mapBindings pass and then marks the binding dirty. With no variables or
 * observable fields, a rebind only clears the dirty flag that hasPendingBindings reads under the
 * same lock.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gxmilian.ddhl.R;
import com.elvavik.view.BlockListView;
import com.daltavia.view.Loading;
import com.daltavia.view.TitleBar;

public class ActivityTeamCreateBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root,
     * so the slots here run from 1 to 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final EditText editTeamDesc;
    @NonNull
    public final EditText editTeamName;
    @NonNull
    public final ImageView imgAddTeamAvatar;
    @NonNull
    public final ImageView imgPrivate;
    @NonNull
    public final ImageView imgPublic;
    @NonNull
    public final ImageView imgTeamAvatar;
    @NonNull
    public final BlockListView listLocation;
    @NonNull
    public final Loading loading;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Pending-rebind bits; every read and write of this field happens inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final TitleBar titleBar;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(me.daltavia.R.id.img_team_avatar, 2);
        sViewsWithIds.put(me.daltavia.R.id.img_add_team_avatar, 3);
        sViewsWithIds.put(me.daltavia.R.id.edit_team_name, 4);
        sViewsWithIds.put(me.daltavia.R.id.edit_team_desc, 5);
        sViewsWithIds.put(me.daltavia.R.id.list_location, 6);
        sViewsWithIds.put(me.daltavia.R.id.img_public, 7);
        sViewsWithIds.put(me.daltavia.R.id.img_private, 8);
        // Example: the btn_commit view goes to slot 9, which the constructor casts to Button; a
        // different widget type in that slot would throw ClassCastException.
        sViewsWithIds.put(R.id.btn_commit, 9);
        sViewsWithIds.put(R.id.loading, 10);
    }

    public ActivityTeamCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observable fields, which is why onFieldChange can return false for
        // every call.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 11 slots cover the root at 0 plus the ten mapped ids, one more than the largest index,
        // 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnCommit = (Button) bindings[9];
        this.editTeamDesc = (EditText) bindings[5];
        this.editTeamName = (EditText) bindings[4];
        this.imgAddTeamAvatar = (ImageView) bindings[3];
        this.imgPrivate = (ImageView) bindings[8];
        this.imgPublic = (ImageView) bindings[7];
        this.imgTeamAvatar = (ImageView) bindings[2];
        this.listLocation = (BlockListView) bindings[6];
        this.loading = (Loading) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Slot 0 is the root, so this clears the layout tag that bind() matched on.
        this.mboundView0.setTag((Object) null);
        this.titleBar = (TitleBar) bindings[1];
        setRootTag(root);
        // Replaces the all-ones value set above with 1 and requests a rebind, after every field is
        // assigned.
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Takes any id and value, stores nothing and reports success, since the binding has no
     * variable fields.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags to 0, which turns hasPendingBindings false; there is no data to push
     * into the views.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityTeamCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTeamCreateBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.activity_team_create, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTeamCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, so no parent layout params apply, then sends
        // the view through bind's tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_team_create, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTeamCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamCreateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_team_create_0".equals(view.getTag())) {
            return new ActivityTeamCreateBinding(bindingComponent, view);
        }
        // Reached for any view not inflated from this layout, or whose tag was already cleared;
        // the message shows the tag found, printed as null if there is none.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
