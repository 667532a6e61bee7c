/*
 * Wraps an inflated layout in a data binding that caches 28 id views, the mic container and one
 * nested binding for the included presenter info. The factories inflate through DataBindingUtil or
 * check the root's tag and then call the constructor. The constructor has mapBindings fill a
 * 31-slot array using the include table and the id map built in the static block, then casts each
 * slot into its field. A long of dirty bits, guarded by synchronizing on this, is raised by
 * invalidateAll or by field 0 notices from the nested binding. executeBindings zeroes it and then
 * runs the nested binding's pending work.
 */
package me.daltavia.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.ContributionPersonView;
import com.daltavia.view.JoinTeamButton;
import com.daltavia.view.LaughterView;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.SingleGiftButton;
import com.daltavia.view.TextLoadingView;
import com.daltavia.view.VideoLiveQueuingListView;
import com.daltavia.view.VideoPlayerView;

import me.daltavia.R;

/**
 * Binding for daltavia_view_video_presenter. It holds 31 slots: 0 is the root, 1 is micLayout, 2 is
 * the included presenter-info binding, and 3 to 30 are the id-only views.
 */
public class DaltaviaViewVideoPresenterBinding extends ViewDataBinding {
    /**
     * 31 matches the slot count passed to mapBindings in the constructor.
     */
    @Nullable
    private static final IncludedLayouts includes = new IncludedLayouts(31);
    /**
     * Filled with 28 entries, each mapping an id to one of slots 3 to 30. For example, backImage's
     * id maps to 4, so bindings[4] becomes backImage in the constructor.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Starts at -1 so every bit is set and the binding reads as pending. Value 1 marks a change
     * from matchmakerInfo, and value 2 marks a full invalidation.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final ImageView avatarImg;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final View bottomDivide;
    @NonNull
    public final ContributionPersonView contributionPersonView;
    @NonNull
    public final ImageView imgLoadingBg;
    @NonNull
    public final JoinTeamButton joinTeamButton;
    @NonNull
    public final LaughterView laughterView;
    @NonNull
    public final LinearLayout layoutActive;
    @NonNull
    public final TextView liveMemberLeftText;
    @NonNull
    public final TextView liveMemberText;
    @NonNull
    public final RelativeLayout liveVideoTitle;
    @NonNull
    public final TextView logo;
    /**
     * Held in slot 2 and registered as a child, so invalidation, pending checks, the lifecycle
     * owner and execution all reach it through this class.
     */
    @Nullable
    public final DaltaviaViewPresenterInfoBinding matchmakerInfo;
    @NonNull
    public final CardView matchmakerLayout;
    @NonNull
    public final TextView matchmakerNickname;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView micImg;
    @NonNull
    public final RelativeLayout micLayout;
    @NonNull
    public final TextView moreButton;
    @NonNull
    public final TextView notifyUploadAvatarButton;
    @NonNull
    public final ImageView sendGiftBtn;
    @NonNull
    public final SingleGiftButton singleRoseBtn;
    @NonNull
    public final LiveSOSView sosView;
    @NonNull
    public final TextLoadingView textLoadingView;
    @NonNull
    public final TextView textMore;
    @NonNull
    public final TextView textState;
    @NonNull
    public final TextView title;
    @NonNull
    public final GridView topGridView;
    @NonNull
    public final LinearLayout videoLayout;
    @NonNull
    public final VideoLiveQueuingListView videoLiveQueuingListView;
    @NonNull
    public final VideoPlayerView videoPlayerView;

    static {
        // Slot 1, micLayout, contains the daltavia_view_presenter_info include, and its binding
        // occupies slot 2. Any edit here must keep the slot count of 31 and the constructor casts
        // consistent.
        includes.setIncludes(1, new String[]{"daltavia_view_presenter_info"}, new int[]{2}, new int[]{R.layout.daltavia_view_presenter_info});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.liveVideoTitle, 3);
        viewsWithIds.put(R.id.backImage, 4);
        viewsWithIds.put(me.sugar.R.id.title, 5);
        viewsWithIds.put(R.id.layout_active, 6);
        viewsWithIds.put(R.id.topGridView, 7);
        viewsWithIds.put(R.id.text_more, 8);
        viewsWithIds.put(R.id.videoLiveQueuingListView, 9);
        viewsWithIds.put(com.gxmilian.ddhl.R.id.sosView, 10);
        viewsWithIds.put(com.gxmilian.ddhl.R.id.logo, 11);
        viewsWithIds.put(com.gxmilian.ddhl.R.id.laughterView, 12);
        viewsWithIds.put(R.id.notifyUploadAvatarButton, 13);
        viewsWithIds.put(R.id.moreButton, 14);
        viewsWithIds.put(R.id.matchmakerLayout, 15);
        viewsWithIds.put(R.id.videoPlayerView, 16);
        viewsWithIds.put(com.gxmilian.ddhl.R.id.videoLayout, 17);
        viewsWithIds.put(com.gxmilian.ddhl.R.id.avatarImg, 18);
        viewsWithIds.put(com.gxmilian.ddhl.R.id.micImg, 19);
        viewsWithIds.put(R.id.matchmakerNickname, 20);
        viewsWithIds.put(R.id.contributionPersonView, 21);
        viewsWithIds.put(R.id.textState, 22);
        viewsWithIds.put(R.id.imgLoadingBg, 23);
        viewsWithIds.put(com.gxmilian.ddhl.R.id.textLoadingView, 24);
        viewsWithIds.put(R.id.singleRoseBtn, 25);
        viewsWithIds.put(R.id.sendGiftBtn, 26);
        viewsWithIds.put(R.id.joinTeamButton, 27);
        viewsWithIds.put(R.id.liveMemberLeftText, 28);
        viewsWithIds.put(R.id.liveMemberText, 29);
        viewsWithIds.put(com.gxmilian.ddhl.R.id.bottomDivide, 30);
    }

    public DaltaviaViewVideoPresenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 given to super is the count of observed fields. Local field 0 is the included
        // binding, which onFieldChange routes to onChangeMatchmakerInfo.
        super(bindingComponent, root, 1);
        // mapBindings walks the tree once: ids found in viewsWithIds go to their slot, the include
        // under slot 1 gets its own binding in slot 2, and the root lands in slot 0. A view whose
        // type differs from its cast below throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 31, includes, viewsWithIds);
        this.avatarImg = (ImageView) bindings[18];
        this.backImage = (ImageView) bindings[4];
        this.bottomDivide = (View) bindings[30];
        this.contributionPersonView = (ContributionPersonView) bindings[21];
        this.imgLoadingBg = (ImageView) bindings[23];
        this.joinTeamButton = (JoinTeamButton) bindings[27];
        this.laughterView = (LaughterView) bindings[12];
        this.layoutActive = (LinearLayout) bindings[6];
        this.liveMemberLeftText = (TextView) bindings[28];
        this.liveMemberText = (TextView) bindings[29];
        this.liveVideoTitle = (RelativeLayout) bindings[3];
        this.logo = (TextView) bindings[11];
        this.matchmakerInfo = (DaltaviaViewPresenterInfoBinding) bindings[2];
        setContainedBinding(this.matchmakerInfo);
        this.matchmakerLayout = (CardView) bindings[15];
        this.matchmakerNickname = (TextView) bindings[20];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root and micLayout carried layout marker tags used during mapping, and both are
        // cleared here.
        this.rootLayout.setTag(null);
        this.micImg = (ImageView) bindings[19];
        this.micLayout = (RelativeLayout) bindings[1];
        this.micLayout.setTag(null);
        this.moreButton = (TextView) bindings[14];
        this.notifyUploadAvatarButton = (TextView) bindings[13];
        this.sendGiftBtn = (ImageView) bindings[26];
        this.singleRoseBtn = (SingleGiftButton) bindings[25];
        this.sosView = (LiveSOSView) bindings[10];
        this.textLoadingView = (TextLoadingView) bindings[24];
        this.textMore = (TextView) bindings[8];
        this.textState = (TextView) bindings[22];
        this.title = (TextView) bindings[5];
        this.topGridView = (GridView) bindings[7];
        this.videoLayout = (LinearLayout) bindings[17];
        this.videoLiveQueuingListView = (VideoLiveQueuingListView) bindings[9];
        this.videoPlayerView = (VideoPlayerView) bindings[16];
        setRootTag(root);
        // Sets dirtyFlags to 2 and schedules the first pass, replacing the initial -1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is assignment, not OR, so a pending 1 is overwritten by 2. The nested binding
            // is invalidated too so both refresh in the same pass.
            this.dirtyFlags = 2;
        }
        this.matchmakerInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // After construction dirtyFlags is 2, so this returns true. After executeBindings it is 0,
        // and if the nested binding also has nothing pending it returns false. A field 0 notice
        // then sets 1 and it returns true again.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.matchmakerInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the included layout observes the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.matchmakerInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field other than 0 reports no change and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeMatchmakerInfo((DaltaviaViewPresenterInfoBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMatchmakerInfo(DaltaviaViewPresenterInfoBinding matchmakerInfo, int fieldId) {
        // Field ids other than 0 are ignored. For 0, value 1 is OR-ed in under the lock, and true
        // tells the framework to schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Read and zeroed under the lock, so a notice arriving during the pass sets fresh bits
            // that the next pass will see.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The nested binding runs after this one has cleared its flags, so its pending work
        // executes within the same pass.
        executeBindingsOn(this.matchmakerInfo);
    }

    @NonNull
    public static DaltaviaViewVideoPresenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewVideoPresenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil's mapper creates this class for this layout. With
        // attachToRoot true, the root is added to the given parent.
        return (DaltaviaViewVideoPresenterBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_presenter, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaViewVideoPresenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewVideoPresenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and unattached, so the root goes through bind's tag check, and
        // inflating any other layout here would throw there.
        return bind(inflater.inflate(R.layout.daltavia_view_video_presenter, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaViewVideoPresenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewVideoPresenterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted, and any other tag, including null, leads
        // to the RuntimeException below.
        if ("layout/daltavia_view_video_presenter_0".equals(view.getTag())) {
            return new DaltaviaViewVideoPresenterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
