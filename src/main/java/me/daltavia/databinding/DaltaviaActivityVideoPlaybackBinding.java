/*
 * Gives typed access to the views of the daltavia_activity_video_playback layout, along with three
 * nested bindings for the header, stage and dynamic layouts included inside videoContent. The
 * constructor fills 11 slots: slot 0 is the root, slot 1 videoContent, slots 2 to 4 the included
 * bindings, and slots 5 to 10 views found by id. Each included binding is registered as contained.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward to the
 * children in the order header, stage, dynamic. A dirty-flag word, guarded by the instance lock,
 * has one bit per child plus 0x8 for a full invalidation.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.daltavia.R;

@SuppressWarnings({"unchecked","deprecation"})
public class DaltaviaActivityVideoPlaybackBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // setIncludes(1, ...) states that the view in slot 1, videoContent, holds three includes.
        // Their bindings land in slots 2, 3 and 4, in the order header, stage, dynamic.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1,
            new String[] {"daltavia_item_live_header", "daltavia_item_live_stage", "daltavia_item_live_dynamic"},
            new int[] {2, 3, 4},
            new int[] { R.layout.daltavia_item_live_header,
                R.layout.daltavia_item_live_stage,
                R.layout.daltavia_item_live_dynamic});
        // Ids fill slots 5 to 10. videoContent is not listed here; it takes slot 1, the slot named
        // as the include parent above.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_loading, 5);
        sViewsWithIds.put(R.id.video_view, 6);
        sViewsWithIds.put(R.id.bg, 7);
        sViewsWithIds.put(R.id.video_empty_data_layout, 8);
        sViewsWithIds.put(R.id.video_txt_no_data, 9);
        sViewsWithIds.put(R.id.video_btn_refresh, 10);
    }
    // views
    @NonNull
    public final android.widget.ImageView bg;
    @Nullable
    public final DaltaviaItemLiveDynamicBinding dynamic;
    @Nullable
    public final DaltaviaItemLiveHeaderBinding header;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    public final DaltaviaItemLiveStageBinding stage;
    @NonNull
    public final android.widget.TextView videoBtnRefresh;
    @NonNull
    public final android.widget.RelativeLayout videoContent;
    @NonNull
    public final android.widget.LinearLayout videoEmptyDataLayout;
    @NonNull
    public final com.daltavia.view.Loading videoLoading;
    @NonNull
    public final android.widget.TextView videoTxtNoData;
    @NonNull
    public final com.daltavia.view.VideoPlayBackView videoView;

    private long mDirtyFlags = -1L;

    public DaltaviaActivityVideoPlaybackBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Three observable local fields, the included bindings, which onFieldChange numbers 0 for
        // dynamic, 1 for header and 2 for stage.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.bg = (android.widget.ImageView) bindings[7];
        this.dynamic = (DaltaviaItemLiveDynamicBinding) bindings[4];
        // Each included binding is registered as a child right after its cast, so its changes come
        // back through onFieldChange.
        setContainedBinding(this.dynamic);
        this.header = (DaltaviaItemLiveHeaderBinding) bindings[2];
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stage = (DaltaviaItemLiveStageBinding) bindings[3];
        setContainedBinding(this.stage);
        this.videoBtnRefresh = (android.widget.TextView) bindings[10];
        this.videoContent = (android.widget.RelativeLayout) bindings[1];
        // videoContent's tag is cleared the same way as the root's.
        this.videoContent.setTag(null);
        this.videoEmptyDataLayout = (android.widget.LinearLayout) bindings[8];
        this.videoLoading = (com.daltavia.view.Loading) bindings[5];
        this.videoTxtNoData = (android.widget.TextView) bindings[9];
        this.videoView = (com.daltavia.view.VideoPlayBackView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. The lower three bits are set only by the
                // onChange methods, one per child.
                mDirtyFlags = 0x8L;
        }
        // All three children are invalidated before the rebind is requested, so the next pass
        // refreshes every one of them.
        header.invalidateAll();
        stage.invalidateAll();
        dynamic.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the children in order and returns at the first one with pending work; the parent
        // counts as pending while any child does.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (stage.hasPendingBindings()) {
            return true;
        }
        if (dynamic.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Every child receives the same owner, so all four bindings observe one lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
        stage.setLifecycleOwner(lifecycleOwner);
        dynamic.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a child's change to its own flag bit. For example, a BR._all change from stage
        // arrives as local id 2 and ORs in 0x4, so flags of 0x8 become 0xC.
        switch (localFieldId) {
            case 0 :
                return onChangeDynamic((DaltaviaItemLiveDynamicBinding) object, fieldId);
            case 1 :
                return onChangeHeader((DaltaviaItemLiveHeaderBinding) object, fieldId);
            case 2 :
                return onChangeStage((DaltaviaItemLiveStageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDynamic(DaltaviaItemLiveDynamicBinding Dynamic, int fieldId) {
        // Only a whole-object change, BR._all, marks the binding dirty. Any other field id returns
        // false and leaves the flags as they were.
        if (fieldId == me.daltavia.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(DaltaviaItemLiveHeaderBinding Header, int fieldId) {
        if (fieldId == me.daltavia.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStage(DaltaviaItemLiveStageBinding Stage, int fieldId) {
        if (fieldId == me.daltavia.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and zeroes them inside the lock; a change arriving
            // later sets them again for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in the order header, stage, dynamic.
        executeBindingsOn(header);
        executeBindingsOn(stage);
        executeBindingsOn(dynamic);
    }
    @NonNull
    public static DaltaviaActivityVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaActivityVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DaltaviaActivityVideoPlaybackBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, me.daltavia.R.layout.daltavia_activity_video_playback, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaActivityVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaActivityVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_activity_video_playback, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaActivityVideoPlaybackBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaActivityVideoPlaybackBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag is exactly this layout's tag is accepted. Any other view,
        // including one already bound here whose tag was cleared to null, throws.
        if (!"layout/daltavia_activity_video_playback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaActivityVideoPlaybackBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): dynamic
        flag 1 (0x2L): header
        flag 2 (0x4L): stage
        flag 3 (0x8L): null
    flag mapping end*/
}
