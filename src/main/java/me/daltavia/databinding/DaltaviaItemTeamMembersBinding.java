/*
 * Wraps one team member cell, exposing its avatar image, nickname, role text and member container.
 * bind accepts a view only when its tag matches this layout's root marker. The constructor then
 * collects views into a five-slot array, with the RelativeLayout root at slot 0 and the four
 * id-bearing views at slots 1 to 4, and assigns typed fields from it. A single dirty flag is
 * raised at construction and by invalidateAll, and cleared by executeBindings, which binds
 * nothing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Holds the four id-bearing views of R.layout.daltavia_item_team_members plus its RelativeLayout
 * root. No variables are bound.
 */
public class DaltaviaItemTeamMembersBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView imgAvatar;
    @NonNull
    public final RelativeLayout layoutMember;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView textNickname;
    @NonNull
    public final TextView textRole;
    /**
     * -1 at start, 1 after invalidateAll, 0 after executeBindings; only zero versus nonzero is
     * ever tested.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.layout_member, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.img_avatar, 2);
        sViewsWithIds.put(R.id.text_role, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.text_nickname, 4);
    }

    public DaltaviaItemTeamMembersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot numbers come from sViewsWithIds, for example text_nickname at 4, so the array needs
        // 5 entries.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imgAvatar = (ImageView) bindings[2];
        this.layoutMember = (RelativeLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root stays private; callers reach it through getRoot from the base class.
        this.rootLayout.setTag(null);
        this.textNickname = (TextView) bindings[4];
        this.textRole = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Returns true for any id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this always reports that nothing needs rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemTeamMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemTeamMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding it creates for it; the cast
        // assumes that binding is of this class.
        return (DaltaviaItemTeamMembersBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_team_members, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemTeamMembersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemTeamMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated without a parent gets no layout params from its layout_ attributes.
        return bind(inflater.inflate(R.layout.daltavia_item_team_members, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemTeamMembersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemTeamMembersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/daltavia_item_team_members_0".equals(view.getTag())) {
            return new DaltaviaItemTeamMembersBinding(bindingComponent, view);
        }
        // Reached for any other tag, including null; the message repeats the tag found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
