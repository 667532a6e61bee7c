/*
 * Holds direct references to the thirteen identified views of the team-description layout and
 * exposes the root as baseLayout. The inflate overloads reach the constructor either through
 * DataBindingUtil or through bind's tag check. The constructor assigns every field from one
 * mapBindings pass, clears the root's layout tag, registers itself on the root and requests a
 * rebind. Since the binding carries no variables, executeBindings has nothing to write and only
 * resets the dirty flags that hasPendingBindings reads.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.Loading;
import com.daltavia.view.SwitchItemView;

import me.daltavia.R;

public class ActivityTeamDescribeBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Id-to-slot table for mapBindings; the thirteen entries use slots 1 through 13, leaving 0 for
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout baseLayout;
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final GridView griView;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgEdit;
    @NonNull
    public final ImageView imgTeamBg;
    @NonNull
    public final Loading loading;
    @NonNull
    public final RelativeLayout miVaviLeftLayout;
    @NonNull
    public final RelativeLayout moreLayout;
    /**
     * Bit set of owed rebinds, guarded by synchronized(this): 1 after invalidateAll, 0 after
     * executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    public final SwitchItemView switchItemView;
    @NonNull
    public final TextView textTeamDesc;
    @NonNull
    public final TextView textTeamFemaleNum;
    @NonNull
    public final TextView textTeamId;
    @NonNull
    public final TextView textTeamName;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_team_bg, 1);
        sViewsWithIds.put(R.id.mi_vavi_left_layout, 2);
        sViewsWithIds.put(R.id.img_back, 3);
        sViewsWithIds.put(R.id.img_edit, 4);
        sViewsWithIds.put(R.id.text_team_id, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.text_team_name, 6);
        sViewsWithIds.put(R.id.text_team_desc, 7);
        sViewsWithIds.put(R.id.text_team_female_num, 8);
        // Example: the griView id takes slot 9, and the constructor casts bindings[9] to GridView.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.griView, 9);
        sViewsWithIds.put(R.id.moreLayout, 10);
        sViewsWithIds.put(R.id.switchItemView, 11);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.btn_commit, 12);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.loading, 13);
    }

    public ActivityTeamDescribeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 tells the base class there are no observable fields, matching onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 14 is the slot count, the root plus thirteen mapped views; it must exceed the top index,
        // 13.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.baseLayout = (RelativeLayout) bindings[0];
        // baseLayout is slot 0, the root, so clearing its tag removes the marker bind() tested.
        this.baseLayout.setTag((Object) null);
        this.btnCommit = (Button) bindings[12];
        this.griView = (GridView) bindings[9];
        this.imgBack = (ImageView) bindings[3];
        this.imgEdit = (ImageView) bindings[4];
        this.imgTeamBg = (ImageView) bindings[1];
        this.loading = (Loading) bindings[13];
        this.miVaviLeftLayout = (RelativeLayout) bindings[2];
        this.moreLayout = (RelativeLayout) bindings[10];
        this.switchItemView = (SwitchItemView) bindings[11];
        this.textTeamDesc = (TextView) bindings[7];
        this.textTeamFemaleNum = (TextView) bindings[8];
        this.textTeamId = (TextView) bindings[5];
        this.textTeamName = (TextView) bindings[6];
        setRootTag(root);
        // Overwrites the -1 above with 1, so hasPendingBindings reports true until the first
        // executeBindings.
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
     * Returns true for any id without storing the value; there are no variable fields to set.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The whole rebind is this reset to 0; no view property is written here.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityTeamDescribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamDescribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent and attach flag go straight to DataBindingUtil, which inflates the layout and
        // returns its binding, cast here to this class.
        return (ActivityTeamDescribeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_team_describe, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTeamDescribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamDescribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Here the parent is null and nothing is attached, so parent layout params are dropped
        // before bind checks the tag.
        return bind(inflater.inflate(R.layout.activity_team_describe, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTeamDescribeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamDescribeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout passes; a view whose tag the constructor already
        // cleared, or any other view, falls through to the exception, which prints the tag found.
        if ("layout/activity_team_describe_0".equals(view.getTag())) {
            return new ActivityTeamDescribeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
