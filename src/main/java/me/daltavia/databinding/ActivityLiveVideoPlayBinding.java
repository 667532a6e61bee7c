/*
 * Wraps the activity_live_video_play layout. It exposes a bottom view, a LinearLayout, one
 * presenter view and two audience views, all found by id, and keeps the root RelativeLayout
 * private. The layout has no includes and no observed fields, so the dirty mask only tracks a full
 * invalidate. executeBindings therefore just clears the mask without touching any view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltavia.view.VideoAudienceView;
import com.daltavia.view.VideoPresenterView;

import me.daltavia.R;

public class ActivityLiveVideoPlayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View bottom;
    @NonNull
    public final VideoAudienceView femaleView;
    @NonNull
    public final LinearLayout liveLayout;
    @NonNull
    public final VideoAudienceView maleView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final VideoPresenterView presenterView;
    /**
     * All bits are set at start, so hasPendingBindings returns true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // No included layouts, so mapBindings gets a null include table and no nested binding
        // exists to forward calls to.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are filled by id; slot 0 is the root. Together they give the 6 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.bottom, 1);
        sViewsWithIds.put(R.id.liveLayout, 2);
        sViewsWithIds.put(R.id.presenterView, 3);
        sViewsWithIds.put(R.id.maleView, 4);
        sViewsWithIds.put(R.id.femaleView, 5);
    }

    public ActivityLiveVideoPlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so the base class never calls onFieldChange with a real
        // field for this binding.
        super(bindingComponent, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bottom = (View) bindings[1];
        this.femaleView = (VideoAudienceView) bindings[5];
        this.liveLayout = (LinearLayout) bindings[2];
        this.maleView = (VideoAudienceView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker tag checked by bind; a later direct bind on this root would throw.
        this.mboundView0.setTag((Object) null);
        this.presenterView = (VideoPresenterView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only meaningful flag here, the full-invalidate bit.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Once executeBindings has cleared the mask, this returns false, since nothing else
            // can hold pending work.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is accepted and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field change returns false and triggers no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The captured mask is not used further; zeroing it is what ends the pending state.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityLiveVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityLiveVideoPlayBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which builds the instance through the generated mapper;
        // attachToRoot decides whether the view joins root.
        return (ActivityLiveVideoPlayBinding) DataBindingUtil.<ActivityLiveVideoPlayBinding>inflate(inflater, R.layout.activity_live_video_play, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLiveVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityLiveVideoPlayBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the same tag check as bind.
        return ActivityLiveVideoPlayBinding.bind(inflater.inflate(R.layout.activity_live_video_play, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLiveVideoPlayBinding bind(@NonNull View view) {
        return ActivityLiveVideoPlayBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveVideoPlayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag ends in _0, marking the root slot; any other tag, or none, raises a
        // RuntimeException naming what was found.
        if (!"layout/activity_live_video_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLiveVideoPlayBinding(bindingComponent, view);
    }
}
