/*
 * Maps the activity_team_conversation view tree once, in the constructor, into an eleven-slot
 * array. Slot 0 is the root layout, slot 1 the nested top-video binding, and slots 2 to 10 are
 * views found by id, such as the title bar, message list, input and loading views. A long dirty
 * mask under the instance lock records pending work, with 2 for a full invalidate and bit 0 for a
 * change reported for the nested binding. Invalidation, pending checks, the lifecycle owner and
 * each rebind pass are all passed on to that nested binding. The caller gets the views only
 * through the public fields.
 */
package me.daltavia.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.GiftSendAndEffectView;
import com.daltavia.view.Loading;
import com.daltavia.view.MessageInputView;
import com.daltavia.view.TitleBar;
import com.daltavia.view.TopGuardFloatView;

import me.daltavia.R;

/**
 * Binds the activity_team_conversation layout: title bar, message list with swipe refresh, input
 * and gift views, plus the included daltavia_view_top_team_video layout as a nested binding. The
 * TitleBar field is a view found by id, not a nested binding.
 */
public class ActivityTeamConversationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout baseLayout;
    @NonNull
    public final GiftSendAndEffectView giftSendAndEffectView;
    @NonNull
    public final ImageView imageStartVideo;
    @Nullable
    public final DaltaviaViewTopTeamVideoBinding layoutTopTeamVideo;
    @NonNull
    public final Loading loading;
    @NonNull
    public final MessageInputView messageInputView;
    @NonNull
    public final TextView newMsgText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TopGuardFloatView topGuardFloatView;
    /**
     * -1 sets all bits, so a fresh binding reports pending work until its first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // Eleven slots: root at 0, the include at 1, and nine id-mapped views at 2 to 10. The size
        // must equal the 11 given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The top-video include sits under the slot-0 root, and its binding is stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"daltavia_view_top_team_video"}, new int[]{1}, new int[]{R.layout.daltavia_view_top_team_video});
        sViewsWithIds = new SparseIntArray();
        // Several ids here come from a different generated R class; the slot numbers, not the
        // class, decide where each view lands.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.titleBar, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.image_start_video, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.messageInputView, 6);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.newMsgText, 7);
        sViewsWithIds.put(R.id.topGuardFloatView, 8);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.giftSendAndEffectView, 9);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.loading, 10);
    }

    public ActivityTeamConversationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the observed-field count; local field 0 is the top-video binding, the only case
        // in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.baseLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind tested, so the same root cannot be passed to bind
        // a second time.
        this.baseLayout.setTag((Object) null);
        this.giftSendAndEffectView = (GiftSendAndEffectView) bindings[9];
        this.imageStartVideo = (ImageView) bindings[5];
        // The include's binding is read from slot 1, the slot set in the include table.
        this.layoutTopTeamVideo = (DaltaviaViewTopTeamVideoBinding) bindings[1];
        // Makes this binding the container of the top-video binding, so the child's rebind
        // requests are routed upward.
        setContainedBinding(this.layoutTopTeamVideo);
        this.loading = (Loading) bindings[10];
        this.messageInputView = (MessageInputView) bindings[6];
        this.newMsgText = (TextView) bindings[7];
        this.recyclerView = (RecyclerView) bindings[4];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[3];
        // The title bar is a plain view from slot 2, not a nested binding, so it takes part in no
        // invalidation.
        this.titleBar = (TitleBar) bindings[2];
        this.topGuardFloatView = (TopGuardFloatView) bindings[8];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is overwritten with the full-invalidate bit, dropping any separate bit-0
            // mark.
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated too, so the next pass refreshes both bindings.
        this.layoutTopTeamVideo.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, such as the initial -1 or 2 after invalidateAll, counts as
            // pending before the child is asked.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // When the own mask is 0, pending work in the top-video binding still keeps this binding
        // pending.
        if (this.layoutTopTeamVideo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and its value ignored, because nothing here stores a variable.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner, null included, is given to the child so both react to one lifecycle.
        this.layoutTopTeamVideo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is cast to the top-video binding; any other local id returns false
                // and triggers no rebind.
                return this.onChangeLayoutTopTeamVideo((DaltaviaViewTopTeamVideoBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutTopTeamVideo(DaltaviaViewTopTeamVideoBinding LayoutTopTeamVideo, int fieldId) {
        // fieldId 0 ORs bit 0 into the mask, e.g. 0 becomes 1, and returns true so the base class
        // requests a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The mask is cleared under the lock before the child runs, so changes arriving during
            // the pass mark the next one.
            this.mDirtyFlags = 0L;
        }
        // Runs the top-video binding's pending bindings, the only work this pass does.
        ViewDataBinding.executeBindingsOn(this.layoutTopTeamVideo);
    }

    @NonNull
    public static ActivityTeamConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityTeamConversationBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the instance through the generated mapper, which ends in the
        // constructor; attachToRoot decides whether the view joins root.
        return (ActivityTeamConversationBinding) DataBindingUtil.<ActivityTeamConversationBinding>inflate(inflater, R.layout.activity_team_conversation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTeamConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityTeamConversationBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout_ attributes get no parent params, then
        // passes the view through bind.
        return ActivityTeamConversationBinding.bind(inflater.inflate(R.layout.activity_team_conversation, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTeamConversationBinding bind(@NonNull View view) {
        return ActivityTeamConversationBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeamConversationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag ends in _0, the root slot; a null or different tag throws an exception
        // quoting the tag found.
        if (!"layout/activity_team_conversation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamConversationBinding(bindingComponent, view);
    }
}
