/*
 * Binds the activity_video_call layout: five views found by id are exposed as final fields, and
 * the root is kept private. The static inflate and bind methods all reach the constructor. The
 * constructor maps the views into six slots, clears the root's marker tag and schedules a first
 * rebind. No variables or observed fields exist, so a rebind only resets the dirty flag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.Loading;
import com.daltavia.view.TextLoadingView;
import com.daltavia.view.VideoCallView;

import me.daltavia.R;

public class ActivityVideoCallBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.videoChatView, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.textLoadingView, 2);
        sViewsWithIds.put(R.id.loadLayout, 3);
        sViewsWithIds.put(R.id.loadText, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.progressBar, 5);
    }

    /**
     * Pending-work mask guarded by the lock on this binding; all bits set at start, 0x1 after
     * invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout loadLayout;
    @NonNull
    public final TextView loadText;
    /**
     * Root view at slot 0; it is private because it is only used here to clear its tag.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final Loading progressBar;
    @NonNull
    public final TextLoadingView textLoadingView;
    @NonNull
    public final VideoCallView videoChatView;

    public ActivityVideoCallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 6 slots from the view tree; each cast below relies on the slot holding that view
        // type in activity_video_call.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.loadLayout = (RelativeLayout) bindings[3];
        this.loadText = (TextView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout marker tag from the root now that the views are mapped.
        this.mboundView0.setTag(null);
        this.progressBar = (Loading) bindings[5];
        this.textLoadingView = (TextLoadingView) bindings[2];
        this.videoChatView = (VideoCallView) bindings[1];
        // Ties this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Schedules a first rebind, so hasPendingBindings returns true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only bit used here; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and the value is not kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (0 local fields), so no change here causes a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        // Swaps the mask for 0 under the lock; no view values are set afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_video_call into the optional parent and hands back its
        // binding, which is cast to this class.
        return (ActivityVideoCallBinding)DataBindingUtil.inflate(inflater, R.layout.activity_video_call, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.activity_video_call, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVideoCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoCallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this marker is accepted; a null or other tag throws,
        // naming the tag that was found.
        if (!"layout/activity_video_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoCallBinding(bindingComponent, view);
    }
}
