/*
 * Binds the activity_video_live_reward_detail layout, whose root itself includes a mi_item_navibar
 * layout exposed as the child binding titleBar. The constructor maps eight slots, registers
 * titleBar as contained and observes it as local field 0. Invalidating, checking pending work,
 * setting the lifecycle owner and rebinding all cascade to titleBar. Dirty bit 0x2 marks a full
 * invalidation and bit 0x1 a reported titleBar change. No view values are written here beyond the
 * child's rebind.
 */
package me.daltavia.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.Loading;
import com.daltavia.view.SuperSwipeRefreshLayout;

import me.daltavia.R;

public class ActivityVideoLiveRewardDetailBinding extends ViewDataBinding {

    /**
     * Holds include data for 8 slots, the same count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root at slot 0 hosts the include named mi_item_navibar, inflated from its layout
        // resource, and the include's binding takes slot 1.
        sIncludes.setIncludes(0, new String[]{"mi_item_navibar"}, new int[]{1}, new int[]{R.layout.mi_item_navibar});
        // Built after the include setup; the ids map to slots 2 to 7, because slots 0 and 1 are
        // taken by the root and the included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.instructionsLayout, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.recyclerView, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.emptyDataText, 6);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.loading, 7);
    }

    /**
     * Bit 0x2 is a full invalidation and bit 0x1 a titleBar change; every bit is set at start, and
     * all access happens under the lock on this binding.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView emptyDataText;
    @NonNull
    public final LinearLayout instructionsLayout;
    @NonNull
    public final Loading loading;
    /**
     * Root layout at slot 0, also the include host; it is kept private and only used to clear its
     * tag.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SuperSwipeRefreshLayout refreshLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @Nullable
    public final MiItemNavibarBinding titleBar;

    public ActivityVideoLiveRewardDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field is declared, titleBar at id 0, which onFieldChange dispatches.
        super(bindingComponent, root, 1);
        // Fills 8 slots from the view tree; the casts below need each slot to hold the matching
        // view type or binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.emptyDataText = (TextView) bindings[6];
        this.instructionsLayout = (LinearLayout) bindings[4];
        this.loading = (Loading) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root carried the marker tag that bind checks; it is cleared now that mapping is
        // done.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.refreshLayout = (SuperSwipeRefreshLayout) bindings[2];
        this.scrollView = (NestedScrollView) bindings[3];
        // Slot 1 is the included bar's binding object rather than a view.
        this.titleBar = (MiItemNavibarBinding) bindings[1];
        // Registers titleBar as contained, so executeBindingsOn below can drive its rebinds.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Starts with 0x2 set and the child invalidated, so both report pending work until the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites the mask with the full-invalidation bit, discarding any pending 0x1.
                mDirtyFlags = 0x2L;
        }
        // Runs before requestRebind so the scheduled pass finds the child already dirty.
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
        // Checked after this binding's own mask, so a clean parent with a dirty bar still returns
        // true.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout; every id is accepted and the value is
        // ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bar gets the same owner, so both follow one lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is titleBar, the only observed field; any other id returns false below.
                return onChangeTitleBar((MiItemNavibarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(MiItemNavibarBinding TitleBar, int fieldId) {
        // field id 0 means every field of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Adds 0x1 to the bits already set: a mask of 0x2 becomes 0x3, and a clean
                    // mask of 0 becomes 0x1, both pending until executeBindings.
                    mDirtyFlags |= 0x1L;
            }
            // True tells the caller that this change made the binding dirty.
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroes the mask under the lock before running the child, so a change reported during
            // the child's pass sets a fresh bit.
            mDirtyFlags = 0;
        }
        // Executes the included bar's pending bindings; this is all the rebind work this class
        // does.
        executeBindingsOn(titleBar);
    }
    @NonNull
    public static ActivityVideoLiveRewardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoLiveRewardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_video_live_reward_detail under the optional parent and
        // returns its binding, cast to this class.
        return (ActivityVideoLiveRewardDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_video_live_reward_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVideoLiveRewardDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoLiveRewardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_video_live_reward_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVideoLiveRewardDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoLiveRewardDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not exactly this marker, including a null tag, causes a throw that
        // reports the tag found.
        if (!"layout/activity_video_live_reward_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoLiveRewardDetailBinding(bindingComponent, view);
    }
}
