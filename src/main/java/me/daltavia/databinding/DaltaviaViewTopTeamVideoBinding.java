/*
 * Gives typed access to the views of the daltavia_view_top_team_video layout: a root
 * RelativeLayout with two images and three text views found by id. The static id table sets the
 * array slot for each view that mapBindings finds, and the constructor turns the slots into typed
 * public fields. Every bind and inflate overload ends in a check of the root's layout tag, which
 * must pass before a binding exists. There are no variables or observed fields, so the dirty flag
 * only tracks whether a rebind is still pending.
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

import com.gxmilian.ddhl.R;

public class DaltaviaViewTopTeamVideoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final RelativeLayout layout;
    /**
     * Set to -1 so every bit reads as pending until executeBindings stores 0; invalidateAll in the
     * constructor lowers it to 1 before that.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView textNickname;
    @NonNull
    public final TextView textRight;
    @NonNull
    public final TextView textTeamName;

    public DaltaviaViewTopTeamVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root takes slot 0 and the five id-mapped views take 1 to 5 from
        // sViewsWithIds, so count and table change together.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (ImageView)bindings[1];
        this.imageRight = (ImageView)bindings[4];
        this.layout = (RelativeLayout)bindings[0];
        // Once the marker tag is cleared, a second bind call on this root fails the tag check and
        // throws.
        this.layout.setTag(null);
        this.textNickname = (TextView)bindings[3];
        this.textRight = (TextView)bindings[5];
        this.textTeamName = (TextView)bindings[2];
        setRootTag(root);
        // Marks everything dirty and queues a rebind right after the fields are assigned.
        invalidateAll();
    }

    @NonNull
    public static DaltaviaViewTopTeamVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewTopTeamVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker string; a null or different tag
        // leads to the exception that names the tag.
        if ("layout/daltavia_view_top_team_video_0".equals(view.getTag()))
            return new DaltaviaViewTopTeamVideoBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static DaltaviaViewTopTeamVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewTopTeamVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated detached, with no parent and attachToRoot false, and then checked
        // and wrapped by bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_top_team_video, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaViewTopTeamVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewTopTeamVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id, and the cast assumes that
        // resolves to this class.
        return (DaltaviaViewTopTeamVideoBinding)DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_view_top_team_video, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One flag bit is enough here because nothing else has its own bit.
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
        // Every id is accepted and nothing is stored, so the call reports success whatever is
        // passed.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever causes a rebind, as none are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The lock pairs this reset with invalidateAll and hasPendingBindings so their reads
            // and writes of mDirtyFlags do not overlap.
            this.mDirtyFlags = 0L;
        }
    }

    // view ids mapped to their index in the bindings array
    static {
        // Index 0 stays free for the root; avatar maps to 1, so the constructor casts bindings[1]
        // to ImageView for avatar, and text_right at 5 becomes textRight.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.text_team_name, 2);
        sViewsWithIds.put(R.id.text_nickname, 3);
        sViewsWithIds.put(me.daltavia.R.id.image_right, 4);
        sViewsWithIds.put(R.id.text_right, 5);
    }
}
