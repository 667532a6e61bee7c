/*
 * Wraps an inflated daltavia_view_video_call tree: the root and 22 id'd views are located once by
 * mapBindings and held in final fields. The id table maps each resource id to the array slot its
 * field reads, with the root in slot 0 and kept private. The constructor then stores the binding
 * on the root and schedules a pass. That pass only clears the dirty flag, because no variable or
 * observed field exists. Callers obtain instances through inflate or bind, and bind rejects any
 * view whose tag does not name this layout.
 */
package me.daltavia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import me.daltavia.R;

/**
 * Binds the daltavia_view_video_call layout: a private root and 22 id'd views, no variables.
 */
public class DaltaviaViewVideoCallBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys come from both me.daltavia.R and com.gxmilian.ddhl.R; only the resource id values
        // matter. Each value is the slot the constructor reads, e.g. R.id.closeChat maps to 7 and
        // closeChat is cast from bindings[7].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.otherVideo, 1);
        sViewsWithIds.put(R.id.otherVideoBg, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.baseInfoLayout, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.nickname, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.baseInfo, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.avatar, 6);
        sViewsWithIds.put(R.id.closeChat, 7);
        sViewsWithIds.put(R.id.myVideoLayout, 8);
        sViewsWithIds.put(R.id.myVideo, 9);
        sViewsWithIds.put(R.id.myVideoBg, 10);
        sViewsWithIds.put(R.id.timeLayout, 11);
        sViewsWithIds.put(R.id.time, 12);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.txtNetwork, 13);
        sViewsWithIds.put(R.id.cameraBtnLayout, 14);
        sViewsWithIds.put(R.id.cameraBtn, 15);
        sViewsWithIds.put(R.id.cameraTxt, 16);
        sViewsWithIds.put(R.id.buttonListLayout, 17);
        sViewsWithIds.put(R.id.reportBtn, 18);
        sViewsWithIds.put(R.id.privateLiveBtn, 19);
        sViewsWithIds.put(R.id.editInfoBtn, 20);
        sViewsWithIds.put(R.id.inviteJoinTeamBtn, 21);
        // 22 is the highest slot, so the array needs 23 entries once slot 0 for the root is added.
        sViewsWithIds.put(R.id.bugRosesBtn, 22);
    }
    // views
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.TextView baseInfo;
    @NonNull
    public final android.widget.RelativeLayout baseInfoLayout;
    @NonNull
    public final android.widget.Button bugRosesBtn;
    @NonNull
    public final android.widget.LinearLayout buttonListLayout;
    @NonNull
    public final android.widget.ImageView cameraBtn;
    @NonNull
    public final android.widget.LinearLayout cameraBtnLayout;
    @NonNull
    public final android.widget.TextView cameraTxt;
    @NonNull
    public final android.widget.ImageView closeChat;
    @NonNull
    public final android.widget.Button editInfoBtn;
    @NonNull
    public final android.widget.Button inviteJoinTeamBtn;
    /**
     * The root stays private; getRoot is the way to reach it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout myVideo;
    @NonNull
    public final android.widget.ImageView myVideoBg;
    @NonNull
    public final android.widget.RelativeLayout myVideoLayout;
    @NonNull
    public final android.widget.TextView nickname;
    @NonNull
    public final android.widget.RelativeLayout otherVideo;
    @NonNull
    public final android.widget.ImageView otherVideoBg;
    @NonNull
    public final android.widget.Button privateLiveBtn;
    @NonNull
    public final android.widget.Button reportBtn;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.LinearLayout timeLayout;
    /**
     * Typed as a project view class, so the view registered under txtNetwork must be that class or
     * the constructor's cast fails.
     */
    @NonNull
    public final com.daltavia.view.AgoraNetView txtNetwork;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DaltaviaViewVideoCallBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 23 must cover every table slot plus the root, or the casts below would read
        // past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[6];
        this.baseInfo = (android.widget.TextView) bindings[5];
        this.baseInfoLayout = (android.widget.RelativeLayout) bindings[3];
        this.bugRosesBtn = (android.widget.Button) bindings[22];
        this.buttonListLayout = (android.widget.LinearLayout) bindings[17];
        this.cameraBtn = (android.widget.ImageView) bindings[15];
        this.cameraBtnLayout = (android.widget.LinearLayout) bindings[14];
        this.cameraTxt = (android.widget.TextView) bindings[16];
        this.closeChat = (android.widget.ImageView) bindings[7];
        this.editInfoBtn = (android.widget.Button) bindings[20];
        this.inviteJoinTeamBtn = (android.widget.Button) bindings[21];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // After matching, the root's plain tag is cleared; later bind calls on this root see null
        // and throw.
        this.mboundView0.setTag(null);
        this.myVideo = (android.widget.RelativeLayout) bindings[9];
        this.myVideoBg = (android.widget.ImageView) bindings[10];
        this.myVideoLayout = (android.widget.RelativeLayout) bindings[8];
        this.nickname = (android.widget.TextView) bindings[4];
        this.otherVideo = (android.widget.RelativeLayout) bindings[1];
        this.otherVideoBg = (android.widget.ImageView) bindings[2];
        this.privateLiveBtn = (android.widget.Button) bindings[19];
        this.reportBtn = (android.widget.Button) bindings[18];
        this.time = (android.widget.TextView) bindings[12];
        this.timeLayout = (android.widget.LinearLayout) bindings[11];
        this.txtNetwork = (com.daltavia.view.AgoraNetView) bindings[13];
        // Lets DataBindingUtil.getBinding recover this instance from the root view.
        setRootTag(root);
        // The last constructor step, so every field is assigned before a pass can be scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever set, and it stands for the whole binding rather than any
                // variable.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it inline; the lock is already released
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings zeroes the flags, then false until the next
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id because the layout declares no variables, and the value is
        // neither kept nor applied.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields passed to super, there is nothing to report a change for.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero atomically against invalidateAll; the pass writes nothing to the
        // views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DaltaviaViewVideoCallBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoCallBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the given parent, so the root gets its layout params, and
        // attachToRoot decides whether it is added.
        return android.databinding.DataBindingUtil.<DaltaviaViewVideoCallBinding>inflate(inflater, R.layout.daltavia_view_video_call, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaViewVideoCallBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoCallBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attach false returns the bare root, which bind then validates.
        return bind(inflater.inflate(R.layout.daltavia_view_video_call, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaViewVideoCallBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoCallBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Requires the root's tag to be exactly this layout's tag string; otherwise a
        // RuntimeException reports the tag actually found.
        if (!"layout/daltavia_view_video_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewVideoCallBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
