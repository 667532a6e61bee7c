/*
 * Binds the activity_video_certification layout, in which layoutInfo includes a mi_item_navibar
 * layout exposed as the child binding titleBar. The constructor maps seven slots, registers
 * titleBar as a contained binding and observes it as local field 0. Invalidation, pending checks,
 * the lifecycle owner and rebinds are all passed down to titleBar. In the dirty mask, bit 0x2
 * marks a full invalidation and bit 0x1 marks a change reported by titleBar. This class sets no
 * view values itself.
 */
package me.daltavia.databinding;

import android.arch.lifecycle.LifecycleOwner;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltavia.view.Loading;
import com.daltavia.view.VideoPlayerView;

import me.daltavia.R;

public class ActivityVideoCertificationBinding extends ViewDataBinding {

    /**
     * Sized to the same 7 slots that mapBindings fills below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 (layoutInfo) holds the include named mi_item_navibar, inflated from the matching
        // layout, and its binding goes to slot 2.
        sIncludes.setIncludes(1, new String[]{"mi_item_navibar"}, new int[]{2}, new int[]{R.layout.mi_item_navibar});
        // Created after the include is set up; these ids take slots 3 to 6, after the root,
        // layoutInfo and the included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.videoView, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.btn_commit, 4);
        sViewsWithIds.put(R.id.start_video, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.loading, 6);
    }

    /**
     * Bit 0x1 is a titleBar change and bit 0x2 a full invalidation; it starts with every bit set
     * and is guarded by the lock on this binding.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final LinearLayout layoutInfo;
    @NonNull
    public final Loading loading;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final Button startVideo;
    @Nullable
    public final MiItemNavibarBinding titleBar;
    @NonNull
    public final VideoPlayerView videoView;

    public ActivityVideoCertificationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 declares one observed local field: titleBar, with id 0, handled in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnCommit = (Button) bindings[4];
        this.layoutInfo = (LinearLayout) bindings[1];
        // Clears the include host's tag once mapping has placed its views in slots.
        this.layoutInfo.setTag(null);
        this.loading = (Loading) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startVideo = (Button) bindings[5];
        // Slot 2 holds the binding object of the included bar, not a view.
        this.titleBar = (MiItemNavibarBinding) bindings[2];
        // Marks titleBar as contained in this binding, so its pending work runs from here through
        // executeBindingsOn.
        setContainedBinding(this.titleBar);
        this.videoView = (VideoPlayerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets only the full-invalidation bit, dropping any pending 0x1.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated before the rebind request, so that rebind also finds the child
        // dirty.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child alone keeps this true, even when this binding's mask is 0.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included bar the same owner, so both follow one lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is titleBar, the one field declared in the super constructor call.
                return onChangeTitleBar((MiItemNavibarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(MiItemNavibarBinding TitleBar, int fieldId) {
        // field id 0 means every field of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs in 0x1 without clearing other bits: after invalidateAll (0x2) the mask
                    // becomes 0x3, and it stays pending until executeBindings zeroes it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is swapped for 0 under the lock before the child is run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included bar's pending bindings, the only binding work this class does.
        executeBindingsOn(titleBar);
    }
    @NonNull
    public static ActivityVideoCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_video_certification into the optional parent and
        // returns its binding as this class.
        return (ActivityVideoCertificationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_video_certification, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVideoCertificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the root tag in bind.
        return bind(inflater.inflate(R.layout.activity_video_certification, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVideoCertificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoCertificationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this marker; a null or foreign tag throws with that tag in
        // the message.
        if (!"layout/activity_video_certification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoCertificationBinding(bindingComponent, view);
    }
}
