/*
 * Gives typed access to the views of the daltavia_view_team_recommend layout: a root
 * RelativeLayout, four text views, a close image and a RecyclerView. The static id table tells
 * mapBindings which array slot each found view goes into, and the constructor casts those slots
 * into the public fields. The bind and inflate factories are the entry points, and all of them end
 * in a tag check before construction. The layout declares no variables or observed fields, so the
 * dirty flag only records whether a rebind is still pending.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gxmilian.ddhl.R;

public class DaltaviaViewTeamRecommendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView imageClose;
    /**
     * Starts with every bit set (-1), so the binding counts as pending until executeBindings
     * resets it to 0; the constructor's invalidateAll narrows it to 1 first.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final TextView textDivider;
    @NonNull
    public final TextView textTeamBeyond;
    @NonNull
    public final TextView textTeamRecommend;
    @NonNull
    public final TextView textTitle;

    public DaltaviaViewTeamRecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 7 slots: slot 0 holds the root and slots 1 to 6 come from sViewsWithIds, so a
        // new id-mapped view needs this count raised and a table entry added together.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageClose = (ImageView)bindings[6];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clearing the marker tag that bind checked means a later bind on this same root view
        // fails the tag check and throws.
        this.rootLayout.setTag(null);
        this.recyclerview = (RecyclerView)bindings[5];
        this.textDivider = (TextView)bindings[4];
        this.textTeamBeyond = (TextView)bindings[2];
        this.textTeamRecommend = (TextView)bindings[3];
        this.textTitle = (TextView)bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind straight away, before any caller has
        // touched it.
        invalidateAll();
    }

    @NonNull
    public static DaltaviaViewTeamRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewTeamRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker string is accepted; any other tag, null
        // included, falls through to the exception, which reports the tag it found.
        if ("layout/daltavia_view_team_recommend_0".equals(view.getTag()))
            return new DaltaviaViewTeamRecommendBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static DaltaviaViewTeamRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewTeamRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then still passes the result through the
        // tag check in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_team_recommend, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaViewTeamRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewTeamRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, so this cast relies on
        // that lookup returning this class for this layout.
        return (DaltaviaViewTeamRecommendBinding)DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_view_team_recommend, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit suffices because no variable or field has a flag of its own.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and stores nothing, so callers always get true back.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change does not lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Read and reset happen under the same lock that invalidateAll and hasPendingBindings
            // use, so they cannot interleave with them.
            this.mDirtyFlags = 0L;
        }
    }

    // view ids mapped to their index in the bindings array
    static {
        // Index 0 is left out because mapBindings puts the root there; for example text_title maps
        // to 1, and the constructor casts bindings[1] to TextView for textTitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_title, 1);
        sViewsWithIds.put(me.daltavia.R.id.text_team_beyond, 2);
        sViewsWithIds.put(me.daltavia.R.id.text_team_recommend, 3);
        sViewsWithIds.put(me.daltavia.R.id.text_divider, 4);
        sViewsWithIds.put(me.daltavia.R.id.recyclerview, 5);
        sViewsWithIds.put(R.id.image_close, 6);
    }
}
