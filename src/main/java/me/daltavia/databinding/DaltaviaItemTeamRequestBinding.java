/*
 * Exposes the root and twelve id-carrying views of the team request item layout as final fields,
 * so callers can reach them without a view lookup. Construction through inflate or bind calls
 * mapBindings once to fill a view array, then casts each slot into its field. After that the only
 * state that changes is mDirtyFlags. invalidateAll raises it, hasPendingBindings reads it and
 * executeBindings clears it, each under the instance lock.
 */
package me.daltavia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Keeps direct references to the views of the daltavia_item_team_request layout. It declares no
 * variables, so a binding pass does nothing beyond clearing the dirty flags.
 */
public class DaltaviaItemTeamRequestBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.Nullable
            private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings builds. Slot 0 is kept for the
     * root, so the ids take slots 1 through 12. The ids come from two different R classes, and
     * each slot number here must match the index the constructor reads.
     */
    @android.support.annotation.Nullable
            private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(me.daltavia.R.id.layout_team, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.img_avatar, 2);
        sViewsWithIds.put(me.daltavia.R.id.text_invite_desc, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.text_team_name, 4);
        sViewsWithIds.put(me.daltavia.R.id.text_exchange_wechat, 5);
        sViewsWithIds.put(me.daltavia.R.id.divider0, 6);
        sViewsWithIds.put(me.daltavia.R.id.layout_btn, 7);
        sViewsWithIds.put(me.daltavia.R.id.btn_agree, 8);
        sViewsWithIds.put(me.daltavia.R.id.btn_refuse, 9);
        sViewsWithIds.put(me.daltavia.R.id.layout_team_status, 10);
        sViewsWithIds.put(me.daltavia.R.id.divider, 11);
        sViewsWithIds.put(me.daltavia.R.id.text_join_team_status, 12);
    }
    // views
    @android.support.annotation.NonNull
    public final Button btnAgree;
    @android.support.annotation.NonNull
    public final Button btnRefuse;
    @android.support.annotation.NonNull
    public final TextView divider;
    @android.support.annotation.NonNull
    public final TextView divider0;
    @android.support.annotation.NonNull
    public final ImageView imgAvatar;
    @android.support.annotation.NonNull
    public final RelativeLayout layoutBtn;
    @android.support.annotation.NonNull
    public final RelativeLayout layoutTeam;
    @android.support.annotation.NonNull
    public final RelativeLayout layoutTeamStatus;
    @android.support.annotation.NonNull
    public final RelativeLayout root;
    @android.support.annotation.NonNull
    public final TextView textExchangeWechat;
    @android.support.annotation.NonNull
    public final TextView textInviteDesc;
    @android.support.annotation.NonNull
    public final TextView textJoinTeamStatus;
    @android.support.annotation.NonNull
    public final TextView textTeamName;

    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before the
     * constructor's invalidateAll narrows it to 0x1. Any nonzero value means a pass is still owed.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaItemTeamRequestBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The length 13 is the root's slot plus the twelve mapped ids. For example, btn_agree is
        // put at 8, so bindings[8] is cast to Button for btnAgree. A view whose type does not
        // match its cast throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnAgree = (Button) bindings[8];
        this.btnRefuse = (Button) bindings[9];
        this.divider = (TextView) bindings[11];
        this.divider0 = (TextView) bindings[6];
        this.imgAvatar = (ImageView) bindings[2];
        this.layoutBtn = (RelativeLayout) bindings[7];
        this.layoutTeam = (RelativeLayout) bindings[1];
        this.layoutTeamStatus = (RelativeLayout) bindings[10];
        this.root = (RelativeLayout) bindings[0];
        // Clears the plain tag that bind matched against, so passing this same root to bind again
        // fails that check.
        this.root.setTag(null);
        this.textExchangeWechat = (TextView) bindings[5];
        this.textInviteDesc = (TextView) bindings[3];
        this.textJoinTeamStatus = (TextView) bindings[12];
        this.textTeamName = (TextView) bindings[4];
        // Links this binding to its root view, and invalidateAll then schedules the first pass.
        // The view fields must already be set before that pass runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, the one flag used here. requestRebind runs after the lock is
                // released, so scheduling does not hold this monitor.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Returns true for every variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observed fields, so there is never a change to report.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step. An invalidateAll that races with this
        // either lands before the clear or leaves a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTeamRequestBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTeamRequestBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout against root and build the binding. The cast
        // narrows its generic result to this type.
        return (DaltaviaItemTeamRequestBinding)android.databinding.DataBindingUtil.<DaltaviaItemTeamRequestBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_team_request, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTeamRequestBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTeamRequestBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's own layout_ attributes have nothing to resolve
        // against. bind then checks the root's tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_team_request, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTeamRequestBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemTeamRequestBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view carrying this layout's exact root tag. Any other view, including one
        // this class already bound, throws with the tag it found.
        if (!"layout/daltavia_item_team_request_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new DaltaviaItemTeamRequestBinding(bindingComponent, view);
    }
}
