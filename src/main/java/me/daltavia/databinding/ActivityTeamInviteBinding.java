/*
 * Holds direct references to the ten identified views of the team-invite layout, among them a
 * search box, a radio group, two radio buttons and a scrolling list, and exposes the root as
 * baseLayout. Callers get an instance from inflate, which goes through DataBindingUtil, or from
 * bind, which first checks the view's layout tag. The constructor fills all fields in one
 * mapBindings pass and queues a rebind. The binding has no variables, so a rebind only resets the
 * dirty flags guarded by this object's lock.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltavia.view.Loading;

import me.daltavia.R;

public class ActivityTeamInviteBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Sends each view id to a fixed slot, 1 to 10; mapBindings fills slot 0 with the root itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout baseLayout;
    @NonNull
    public final TextView divider;
    @NonNull
    public final EditText editSearch;
    @NonNull
    public final RelativeLayout layoutTitle;
    @NonNull
    public final ImageView leftImg;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final Loading loading;
    /**
     * Nonzero while a rebind is owed; reads and writes both take the object's monitor.
     */
    private long mDirtyFlags;
    @NonNull
    public final RadioButton rbFemale;
    @NonNull
    public final RadioButton rbMale;
    @NonNull
    public final XRecyclerView recyclerView;
    @NonNull
    public final RadioGroup rg;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.leftImg, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.leftText, 3);
        sViewsWithIds.put(R.id.rg, 4);
        sViewsWithIds.put(R.id.rb_female, 5);
        sViewsWithIds.put(R.id.rb_male, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.edit_search, 8);
        // Example: recyclerView sits in slot 9 and becomes the XRecyclerView field, while
        // rb_female and rb_male take slots 5 and 6.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.recyclerView, 9);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.loading, 10);
    }

    public ActivityTeamInviteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 11 slots hold the root plus the ten mapped views; the count must be above the top index,
        // 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.baseLayout = (RelativeLayout) bindings[0];
        // Slot 0 is the root, so this drops the layout tag that bind() required.
        this.baseLayout.setTag((Object) null);
        this.divider = (TextView) bindings[7];
        this.editSearch = (EditText) bindings[8];
        this.layoutTitle = (RelativeLayout) bindings[1];
        this.leftImg = (ImageView) bindings[2];
        this.leftText = (TextView) bindings[3];
        this.loading = (Loading) bindings[10];
        this.rbFemale = (RadioButton) bindings[5];
        this.rbMale = (RadioButton) bindings[6];
        this.recyclerView = (XRecyclerView) bindings[9];
        this.rg = (RadioGroup) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings runs, and again after each
     * invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts every id and value without storing anything, as the binding has no variable fields.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields were registered (0 in the super call), so no change is ever handled
     * here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags; nothing is copied into the views.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityTeamInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent and attach flag pass through to DataBindingUtil, whose result is cast to this
        // class.
        return (ActivityTeamInviteBinding) DataBindingUtil.inflate(inflater, R.layout.activity_team_invite, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTeamInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then routes the view through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_team_invite, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTeamInviteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamInviteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_team_invite_0".equals(view.getTag())) {
            return new ActivityTeamInviteBinding(bindingComponent, view);
        }
        // Reached when the tag differs, including when it is null; the message shows the tag that
        // was found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
