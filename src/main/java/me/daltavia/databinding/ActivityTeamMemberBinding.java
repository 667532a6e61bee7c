/*
 * Holds direct references to the five identified views of the team-member layout (a title bar, a
 * refresh view, a list, an empty-data text and a loading view) and exposes the root as baseLayout.
 * Both inflate paths and bind end in the constructor, and bind refuses any view without this
 * layout's tag. The binding carries no variables, so rebinding only clears the dirty flags that
 * hasPendingBindings reads.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.gxmilian.ddhl.R;
import com.daltavia.view.Loading;
import com.daltavia.view.TitleBar;

public class ActivityTeamMemberBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Five id-to-slot entries using slots 1 to 5; slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout baseLayout;
    @NonNull
    public final TextView emptyData;
    @NonNull
    public final Loading loading;
    /**
     * Nonzero while a rebind is pending; only touched under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final XRefreshView xRefreshView;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.xRefreshView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        // Example: emptyData goes to slot 4 and is cast to TextView; its id comes from a different
        // R class than the others, but only the integer value is used as the key.
        sViewsWithIds.put(me.daltavia.R.id.emptyData, 4);
        sViewsWithIds.put(R.id.loading, 5);
    }

    public ActivityTeamMemberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 6 slots: the root plus the five mapped views, one more than the top index, 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.baseLayout = (RelativeLayout) bindings[0];
        // baseLayout is slot 0, the root, so this clears the tag bind() checked.
        this.baseLayout.setTag((Object) null);
        this.emptyData = (TextView) bindings[4];
        this.loading = (Loading) bindings[5];
        this.recyclerView = (RecyclerView) bindings[3];
        this.titleBar = (TitleBar) bindings[1];
        this.xRefreshView = (XRefreshView) bindings[2];
        setRootTag(root);
        // Sets the flags to 1 and requests a rebind once all six fields are assigned.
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
     * Any id is accepted and ignored, since there are no variable fields.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The rebind consists only of this reset, after which hasPendingBindings returns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityTeamMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTeamMemberBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.activity_team_member, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then uses bind's tag check to build the binding.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_team_member, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTeamMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamMemberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_team_member_0".equals(view.getTag())) {
            return new ActivityTeamMemberBinding(bindingComponent, view);
        }
        // Thrown for any other tag, or none; the message includes whatever tag the view holds.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
