/*
 * Holds typed references to the views of a team activity list: a root layout, a title, a close
 * area with its image, a refresh container and a RecyclerView. Every inflate or bind path ends in
 * the constructor, where mapBindings fills a six-slot array that is copied into the fields. Unlike
 * a hidden root, the root LinearLayout is exposed as baseLayout. No bindable variables exist, so
 * the instance-locked dirty flag only tracks whether a rebind is pending.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.gxmilian.ddhl.R;

public class DaltaviaViewTeamActiveListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids are paired with slots 1 to 5; slot 0 stays for the root. All five come from the same
        // resource class, while the layout itself is named through another.
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.layout_close, 2);
        sViewsWithIds.put(R.id.image_close, 3);
        sViewsWithIds.put(R.id.xrefreshView, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    /**
     * The root view, kept public so callers can reach the whole list container directly.
     */
    @NonNull
    public final LinearLayout baseLayout;
    @NonNull
    public final ImageView imageClose;
    @NonNull
    public final RelativeLayout layoutClose;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final XRefreshView xrefreshView;
    /**
     * Non-zero at construction, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaViewTeamActiveListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six is the root plus five registered ids; for example the slot for xrefreshView is 4 and
        // for recyclerView 5, matching the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.baseLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, before setRootTag stores this binding on the
        // root.
        this.baseLayout.setTag(null);
        this.imageClose = (ImageView) bindings[3];
        this.layoutClose = (RelativeLayout) bindings[2];
        this.recyclerView = (RecyclerView) bindings[5];
        this.titleText = (TextView) bindings[1];
        this.xrefreshView = (XRefreshView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 marks a rebind as pending; the request itself comes after the lock is
            // released.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll and executeBindings use, so it sees
            // their latest write.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // After this reset, hasPendingBindings returns false until invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DaltaviaViewTeamActiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewTeamActiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Resolves the layout through a different resource class than the ids in the static block
        // above.
        return (DaltaviaViewTeamActiveListBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_view_team_active_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaViewTeamActiveListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewTeamActiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then bind applies the tag check before building
        // the binding.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_team_active_list, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaViewTeamActiveListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewTeamActiveListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the tag is missing or belongs to another layout, and the message includes
        // the tag that was found.
        if (!"layout/daltavia_view_team_active_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new DaltaviaViewTeamActiveListBinding(bindingComponent, view);
        }
    }
}
