/*
 * Binds the activity_team_search layout by finding its ten views once and exposing each as a final
 * field, with the root as baseLayout. Every static inflate and bind method ends in the
 * constructor. The constructor maps the views, tags the root and schedules a first rebind. The
 * layout declares no variables and observes nothing, so a rebind only clears the dirty flag and
 * never writes to a view.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

public class ActivityTeamSearchBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array filled by mapBindings; slot 0 is the root, so the
     * ids here take slots 1 to 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_edit, 1);
        sViewsWithIds.put(R.id.img_left, 2);
        sViewsWithIds.put(R.id.edit_team, 3);
        sViewsWithIds.put(R.id.layout_search, 4);
        sViewsWithIds.put(R.id.img_search, 5);
        sViewsWithIds.put(R.id.layout_keyword, 6);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.text_divider, 8);
        sViewsWithIds.put(R.id.recyclerView2, 9);
    }

    /**
     * Mask of pending work, read and written only under the lock on this binding; it starts with
     * every bit set, invalidateAll sets it to 0x1 and executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout baseLayout;
    @NonNull
    public final EditText editTeam;
    @NonNull
    public final ImageView imgLeft;
    @NonNull
    public final ImageView imgSearch;
    @NonNull
    public final LinearLayout layoutEdit;
    @NonNull
    public final LinearLayout layoutKeyword;
    @NonNull
    public final LinearLayout layoutSearch;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView recyclerView2;
    @NonNull
    public final TextView textDivider;

    public ActivityTeamSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree under root into 10 slots, putting each view whose id is in
        // sViewsWithIds at its mapped index; the casts below hold only while these indexes match
        // the view types in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.baseLayout = (RelativeLayout) bindings[0];
        // The root's tag held the layout marker that bind checks; it is cleared once the views are
        // mapped.
        this.baseLayout.setTag(null);
        this.editTeam = (EditText) bindings[3];
        this.imgLeft = (ImageView) bindings[2];
        this.imgSearch = (ImageView) bindings[5];
        this.layoutEdit = (LinearLayout) bindings[1];
        this.layoutKeyword = (LinearLayout) bindings[6];
        this.layoutSearch = (LinearLayout) bindings[4];
        this.recyclerView = (RecyclerView) bindings[7];
        this.recyclerView2 = (RecyclerView) bindings[9];
        this.textDivider = (TextView) bindings[8];
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Replaces the all-bits start value with 0x1 and schedules a first rebind, so
        // hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero mask counts as pending; it is read under the same lock that
            // executeBindings uses to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout, so the value is dropped and any id returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so no change notice ever marks this
        // binding dirty.
        return false;
    }



    @Override
    protected void executeBindings() {
        // Takes and zeroes the mask under the lock; with no bound expressions nothing follows, so
        // a rebind only ends the pending state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityTeamSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeamSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_team_search under the given parent and returns its
        // binding, which the cast expects to be this class.
        return (ActivityTeamSearchBinding)DataBindingUtil.inflate(inflater, R.layout.activity_team_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTeamSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeamSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_team_search, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTeamSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeamSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this marker tag; a null tag or one from another layout
        // throws, and the message shows the tag found.
        if (!"layout/activity_team_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamSearchBinding(bindingComponent, view);
    }
}
