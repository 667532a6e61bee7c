/*
 * Wraps the view tree of the daltavia_item_msg_left layout and nests a child binding for the
 * daltavia_item_team_request layout that is included inside the content area. Construction runs
 * mapBindings over the root once to fill a 25-slot array, casts each slot into its typed field,
 * then marks everything dirty. Dirty state lives in mDirtyFlags and is guarded by synchronizing on
 * the binding. Bit 0x1 follows changes reported by the nested binding, and bit 0x2 is set by a
 * full invalidation. No variables are bound, so executeBindings only clears the flags and then
 * runs the nested binding's own pass.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;

public class DaltaviaItemMsgLeftBinding extends ViewDataBinding {
    
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 25 is the total slot count, index 0 for the root through 24, and must equal the size
        // passed to mapBindings in the constructor. setIncludes says the view in slot 1 hosts one
        // included daltavia_item_team_request layout, whose binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(1, 
            new String[] {"daltavia_item_team_request"},
            new int[] {2},
            new int[] {me.daltavia.R.layout.daltavia_item_team_request});
        // Maps each view id to its slot in the bindings array, filling slots 3 to 24. A new
        // id-bearing view needs an entry here, a matching field and a raised slot count. The ids
        // come from two R classes, so both resource sets must define them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.msg_item_time, 3);
        sViewsWithIds.put(me.daltavia.R.id.msg_area, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.customAvatarWithRole, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.nicknameLayout, 6);
        sViewsWithIds.put(me.daltavia.R.id.customTextWithGuard, 7);
        sViewsWithIds.put(me.daltavia.R.id.sexBg, 8);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.sexIcon, 9);
        sViewsWithIds.put(me.daltavia.R.id.role, 10);
        sViewsWithIds.put(me.daltavia.R.id.msg_item_video_layout, 11);
        sViewsWithIds.put(me.daltavia.R.id.tv_msg_item_video, 12);
        sViewsWithIds.put(me.daltavia.R.id.msg_item_text, 13);
        sViewsWithIds.put(me.daltavia.R.id.msg_item_image, 14);
        sViewsWithIds.put(me.daltavia.R.id.msg_item_audio, 15);
        sViewsWithIds.put(me.daltavia.R.id.msg_item_video, 16);
        sViewsWithIds.put(me.daltavia.R.id.msg_item_distance, 17);
        sViewsWithIds.put(me.daltavia.R.id.consume_record, 18);
        sViewsWithIds.put(me.daltavia.R.id.gift_content, 19);
        sViewsWithIds.put(me.daltavia.R.id.gift_icon, 20);
        sViewsWithIds.put(me.daltavia.R.id.gift_count, 21);
        sViewsWithIds.put(me.daltavia.R.id.msg_item_audio_duration, 22);
        sViewsWithIds.put(me.daltavia.R.id.msg_item_hint_area, 23);
        sViewsWithIds.put(me.daltavia.R.id.msg_item_hint, 24);
    }
    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs; executeBindings resets it to zero.
     */
    private long mDirtyFlags = -1L;
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout consumeRecord;
    @android.support.annotation.NonNull
    public final com.daltavia.view.CustomAvatarWithRole customAvatarWithRole;
    @android.support.annotation.NonNull
    public final com.daltavia.view.CustomTextWithGuard customTextWithGuard;
    @android.support.annotation.NonNull
    public final android.widget.TextView giftContent;
    @android.support.annotation.NonNull
    public final android.widget.TextView giftCount;
    @android.support.annotation.NonNull
    public final android.widget.ImageView giftIcon;
    @android.support.annotation.Nullable
    public final DaltaviaItemTeamRequestBinding layoutTeamInvite;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout msgArea;
    @android.support.annotation.NonNull
    public final com.daltavia.view.AudioView msgItemAudio;
    @android.support.annotation.NonNull
    public final android.widget.TextView msgItemAudioDuration;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout msgItemContentArea;
    @android.support.annotation.NonNull
    public final com.daltavia.view.LocationView msgItemDistance;
    @android.support.annotation.NonNull
    public final android.widget.TextView msgItemHint;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout msgItemHintArea;
    @android.support.annotation.NonNull
    public final android.widget.ImageView msgItemImage;
    @android.support.annotation.NonNull
    public final com.daltavia.view.CustomSelectableTextView msgItemText;
    @android.support.annotation.NonNull
    public final android.widget.TextView msgItemTime;
    @android.support.annotation.NonNull
    public final android.widget.ImageView msgItemVideo;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout msgItemVideoLayout;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout nicknameLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView role;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout sexBg;
    @android.support.annotation.NonNull
    public final android.widget.ImageView sexIcon;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvMsgItemVideo;

    public DaltaviaItemMsgLeftBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // The 1 is the number of observable local fields this binding tracks; onFieldChange
        // handles its only id, 0.
        super(bindingComponent, root, 1);
        // Walks the tree under root once, placing the root in slot 0, the content area in slot 1,
        // the nested binding in slot 2 and the rest by the id table. Each cast below depends on
        // that view's type in the layout, and a mismatch throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.consumeRecord = (android.widget.LinearLayout) bindings[18];
        this.customAvatarWithRole = (com.daltavia.view.CustomAvatarWithRole) bindings[5];
        this.customTextWithGuard = (com.daltavia.view.CustomTextWithGuard) bindings[7];
        this.giftContent = (android.widget.TextView) bindings[19];
        this.giftCount = (android.widget.TextView) bindings[21];
        this.giftIcon = (android.widget.ImageView) bindings[20];
        this.layoutTeamInvite = (DaltaviaItemTeamRequestBinding) bindings[2];
        // Links the nested binding to this one, so a rebind request from it is forwarded here
        // instead of running on its own.
        setContainedBinding(this.layoutTeamInvite);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings located the root and the content area by their tags, and clearing the tags
        // here leaves those views untagged. A later bind() on this same root therefore fails its
        // tag check.
        this.mboundView0.setTag(null);
        this.msgArea = (android.widget.LinearLayout) bindings[4];
        this.msgItemAudio = (com.daltavia.view.AudioView) bindings[15];
        this.msgItemAudioDuration = (android.widget.TextView) bindings[22];
        this.msgItemContentArea = (android.widget.LinearLayout) bindings[1];
        this.msgItemContentArea.setTag(null);
        this.msgItemDistance = (com.daltavia.view.LocationView) bindings[17];
        this.msgItemHint = (android.widget.TextView) bindings[24];
        this.msgItemHintArea = (android.widget.LinearLayout) bindings[23];
        this.msgItemImage = (android.widget.ImageView) bindings[14];
        this.msgItemText = (com.daltavia.view.CustomSelectableTextView) bindings[13];
        this.msgItemTime = (android.widget.TextView) bindings[3];
        this.msgItemVideo = (android.widget.ImageView) bindings[16];
        this.msgItemVideoLayout = (android.widget.LinearLayout) bindings[11];
        this.nicknameLayout = (android.widget.LinearLayout) bindings[6];
        this.role = (android.widget.TextView) bindings[10];
        this.sexBg = (android.widget.RelativeLayout) bindings[8];
        this.sexIcon = (android.widget.ImageView) bindings[9];
        this.tvMsgItemVideo = (android.widget.TextView) bindings[12];
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, not an OR, so any pending 0x1 bit is replaced by the
                // full-invalidation bit 0x2.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding too, so its whole content is rebound in the same pass
        // that executeBindingsOn triggers.
        layoutTeamInvite.invalidateAll();
        // Schedules a pass rather than running one now; executePendingBindings forces it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's flags first and then the nested binding's, so pending work in
            // either one counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTeamInvite.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Stores nothing and returns true for every id, so callers are told any variable was
        // accepted.
        return true;
    }

    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested binding follows the same lifecycle as this one.
        this.layoutTeamInvite.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the nested binding, is handled; any other id is reported as
        // unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTeamInvite((DaltaviaItemTeamRequestBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTeamInvite(DaltaviaItemTeamRequestBinding LayoutTeamInvite, int fieldId) {
        // Only field id 0 sets dirty bit 0x1 and returns true; a change to any other field of the
        // nested binding returns false here.
        if (fieldId == 0) {
            synchronized(this) {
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
            // Reads and clears the flags in one locked step, so a change that arrives during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending bindings inside this pass; no other view here has a
        // bound expression.
        executeBindingsOn(layoutTeamInvite);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemMsgLeftBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemMsgLeftBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding from its root view, taking
        // layout params from root when one is given.
        return android.databinding.DataBindingUtil.<DaltaviaItemMsgLeftBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_msg_left, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemMsgLeftBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemMsgLeftBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind(), so the tag check below applies.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_msg_left, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemMsgLeftBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DaltaviaItemMsgLeftBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact string. A view from another layout, or a root
        // already bound whose tag the constructor cleared, throws with the found tag, null
        // included, in the message.
        if (!"layout/daltavia_item_msg_left_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemMsgLeftBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): layoutTeamInvite
        flag 1 (0x2L): null
    flag mapping end*/
}
