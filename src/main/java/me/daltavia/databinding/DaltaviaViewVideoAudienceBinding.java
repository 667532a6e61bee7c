/*
 * Wraps an inflated daltavia_view_video_audience view tree, looking up the root and 27 id'd views
 * once and holding them in final fields, so callers reach them without findViewById. The static
 * id-to-slot table drives mapBindings, which returns an array whose slot 0 is the root and slot n
 * is the view registered with index n. The constructor tags the root, clears its plain tag and
 * marks the binding dirty. The layout has no variables or observed fields, so a later
 * executeBindings only resets the dirty flag. The inflate helpers either hand off to
 * DataBindingUtil.inflate or call bind, which checks the root's layout tag before constructing.
 */
package me.daltavia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.gxmilian.ddhl.R;

/**
 * Binds the daltavia_view_video_audience layout: the root plus 27 id'd views, each exposed as a final
 * field and no layout variables, so there is nothing to rebind after construction.
 */
public class DaltaviaViewVideoAudienceBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null means the layout has no included sub-layouts, so mapBindings has no nested bindings to
     * create.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view resource ids and values are array slots 1 to 27. The ids come from both
        // me.daltavia.R and com.gxmilian.ddhl.R, and only the int value matters to the lookup. For
        // example, R.id.bgImg maps to 1, so the constructor reads bgImg from bindings[1].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bgImg, 1);
        sViewsWithIds.put(me.daltavia.R.id.videoPlayerView, 2);
        sViewsWithIds.put(R.id.videoLayout, 3);
        sViewsWithIds.put(me.daltavia.R.id.middleLayout, 4);
        sViewsWithIds.put(me.daltavia.R.id.middleIcon, 5);
        sViewsWithIds.put(me.daltavia.R.id.middleText, 6);
        sViewsWithIds.put(me.daltavia.R.id.audienceInfoLayout, 7);
        sViewsWithIds.put(R.id.avatarImg, 8);
        sViewsWithIds.put(me.daltavia.R.id.waitInviteText, 9);
        sViewsWithIds.put(me.daltavia.R.id.contributionPersonView, 10);
        sViewsWithIds.put(me.daltavia.R.id.textState, 11);
        sViewsWithIds.put(me.daltavia.R.id.inviteJoinTeamBtn, 12);
        sViewsWithIds.put(me.daltavia.R.id.addWechat, 13);
        sViewsWithIds.put(me.daltavia.R.id.smashEggsBtn, 14);
        sViewsWithIds.put(me.daltavia.R.id.singleRoseBtn, 15);
        sViewsWithIds.put(me.daltavia.R.id.sendGiftBtn, 16);
        sViewsWithIds.put(R.id.bottomLayout, 17);
        sViewsWithIds.put(me.daltavia.R.id.bottomInfoLayout, 18);
        sViewsWithIds.put(me.daltavia.R.id.circleAvatar, 19);
        sViewsWithIds.put(me.daltavia.R.id.bottomNickname, 20);
        sViewsWithIds.put(me.daltavia.R.id.bottomBaseInfo, 21);
        sViewsWithIds.put(me.daltavia.R.id.bottomAddFriend, 22);
        sViewsWithIds.put(me.daltavia.R.id.micLayout, 23);
        sViewsWithIds.put(R.id.micImg, 24);
        sViewsWithIds.put(me.daltavia.R.id.videoLiveCountDownView, 25);
        sViewsWithIds.put(me.daltavia.R.id.imgLoadingBg, 26);
        // 27 is the highest slot, which is why the constructor asks mapBindings for an array of
        // 28: one slot per table entry plus slot 0 for the root.
        sViewsWithIds.put(R.id.textLoadingView, 27);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout addWechat;
    @NonNull
    public final android.widget.RelativeLayout audienceInfoLayout;
    /**
     * The root view sits in slot 0 and needs no table entry.
     */
    @NonNull
    public final android.widget.RelativeLayout audienceView;
    @NonNull
    public final android.widget.ImageView avatarImg;
    @NonNull
    public final android.widget.ImageView bgImg;
    @NonNull
    public final com.daltavia.view.VideoAddFriendButton bottomAddFriend;
    @NonNull
    public final android.widget.TextView bottomBaseInfo;
    @NonNull
    public final android.widget.RelativeLayout bottomInfoLayout;
    @NonNull
    public final android.widget.RelativeLayout bottomLayout;
    @NonNull
    public final android.widget.TextView bottomNickname;
    @NonNull
    public final android.widget.ImageView circleAvatar;
    @NonNull
    public final com.daltavia.view.ContributionPersonView contributionPersonView;
    @NonNull
    public final android.widget.ImageView imgLoadingBg;
    @NonNull
    public final android.widget.TextView inviteJoinTeamBtn;
    @NonNull
    public final android.widget.ImageView micImg;
    @NonNull
    public final android.widget.LinearLayout micLayout;
    @NonNull
    public final android.widget.ImageView middleIcon;
    @NonNull
    public final android.widget.LinearLayout middleLayout;
    @NonNull
    public final android.widget.TextView middleText;
    @NonNull
    public final android.widget.ImageView sendGiftBtn;
    @NonNull
    public final com.daltavia.view.SingleGiftButton singleRoseBtn;
    @NonNull
    public final com.daltavia.view.SingleGiftButton smashEggsBtn;
    @NonNull
    public final com.daltavia.view.TextLoadingView textLoadingView;
    @NonNull
    public final android.widget.TextView textState;
    @NonNull
    public final android.widget.LinearLayout videoLayout;
    @NonNull
    public final com.daltavia.view.VideoLiveCountDownView videoLiveCountDownView;
    @NonNull
    public final com.daltavia.view.VideoPlayerView videoPlayerView;
    @NonNull
    public final android.widget.TextView waitInviteText;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The 0 passed to super is the count of observable local fields, which matches onFieldChange
     * never having anything to react to.
     */
    public DaltaviaViewVideoAudienceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below assumes the view found under that id has the declared class. A layout
        // whose view has a different class fails here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.addWechat = (android.widget.RelativeLayout) bindings[13];
        this.audienceInfoLayout = (android.widget.RelativeLayout) bindings[7];
        this.audienceView = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag once it has been matched. A second bind on the same root
        // then sees null and throws.
        this.audienceView.setTag(null);
        this.avatarImg = (android.widget.ImageView) bindings[8];
        this.bgImg = (android.widget.ImageView) bindings[1];
        this.bottomAddFriend = (com.daltavia.view.VideoAddFriendButton) bindings[22];
        this.bottomBaseInfo = (android.widget.TextView) bindings[21];
        this.bottomInfoLayout = (android.widget.RelativeLayout) bindings[18];
        this.bottomLayout = (android.widget.RelativeLayout) bindings[17];
        this.bottomNickname = (android.widget.TextView) bindings[20];
        this.circleAvatar = (android.widget.ImageView) bindings[19];
        this.contributionPersonView = (com.daltavia.view.ContributionPersonView) bindings[10];
        this.imgLoadingBg = (android.widget.ImageView) bindings[26];
        this.inviteJoinTeamBtn = (android.widget.TextView) bindings[12];
        this.micImg = (android.widget.ImageView) bindings[24];
        this.micLayout = (android.widget.LinearLayout) bindings[23];
        this.middleIcon = (android.widget.ImageView) bindings[5];
        this.middleLayout = (android.widget.LinearLayout) bindings[4];
        this.middleText = (android.widget.TextView) bindings[6];
        this.sendGiftBtn = (android.widget.ImageView) bindings[16];
        this.singleRoseBtn = (com.daltavia.view.SingleGiftButton) bindings[15];
        this.smashEggsBtn = (com.daltavia.view.SingleGiftButton) bindings[14];
        this.textLoadingView = (com.daltavia.view.TextLoadingView) bindings[27];
        this.textState = (android.widget.TextView) bindings[11];
        this.videoLayout = (android.widget.LinearLayout) bindings[3];
        this.videoLiveCountDownView = (com.daltavia.view.VideoLiveCountDownView) bindings[25];
        this.videoPlayerView = (com.daltavia.view.VideoPlayerView) bindings[2];
        this.waitInviteText = (android.widget.TextView) bindings[9];
        // Stores this binding on the root, so DataBindingUtil.getBinding on that view can return
        // it later.
        setRootTag(root);
        // Schedules the first binding pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock orders this write against executeBindings, which may run on another thread.
        // requestRebind is called outside the lock and only schedules the pass.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1 with every bit set, so this is true even before
            // invalidateAll. It stays true until executeBindings zeroes the flags.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id and value is accepted and nothing is stored
        // or scheduled.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under one lock means an invalidateAll racing with this
        // pass is either seen now or left set for the next one. No view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DaltaviaViewVideoAudienceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoAudienceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent, the root's layout params come from it; attachToRoot true also adds the
        // view to that parent.
        return android.databinding.DataBindingUtil.<DaltaviaViewVideoAudienceBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_video_audience, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaViewVideoAudienceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoAudienceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params on the root element are not applied by the
        // inflater. The result then goes through bind's tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_video_audience, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaViewVideoAudienceBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoAudienceBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The check requires the exact tag string written for this layout's root. A view from
        // another layout, or one already bound here, fails the test and throws.
        if (!"layout/daltavia_view_video_audience_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewVideoAudienceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
