/*
 * Gives typed access to the root and twenty-one views of the fragment_live_video layout, most of
 * them custom live-room views. A static table maps each view id to a slot; the constructor has the
 * base class walk the inflated tree into a 22-slot array, then casts each slot to its declared
 * type. The static inflate overloads reach either DataBindingUtil.inflate or bind, and bind
 * rejects a root whose tag is not layout/fragment_live_video_0. No expressions are bound, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty flag
 * shared under the object's lock.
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

import com.daltavia.view.GiftSendAndEffectView;
import com.daltavia.view.GuardianAngelEnterView;
import com.daltavia.view.LiveTopFloatView;
import com.daltavia.view.Loading;
import com.daltavia.view.MarqueeView;
import com.daltavia.view.NoFavorTextView;
import com.daltavia.view.RoomMsgInputView;
import com.daltavia.view.SideVideoListView;
import com.daltavia.view.TopFloatView;
import com.daltavia.view.VideoAudienceView;
import com.daltavia.view.VideoBottomView;
import com.daltavia.view.VideoMoreButtonView;
import com.daltavia.view.VideoPresenterView;
import com.daltavia.view.YDRtmpView;

import me.daltavia.R;

public class FragmentLiveVideoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null means the layout brings no included layouts into this binding.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run 1 through 21 with slot 0 left for the root; each number here must match the
        // index the constructor casts for that field.
        sViewsWithIds.put(R.id.liveLayout, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.rtmpView, 2);
        sViewsWithIds.put(R.id.presenterView, 3);
        sViewsWithIds.put(R.id.layoutBlindDate, 4);
        sViewsWithIds.put(R.id.maleView, 5);
        sViewsWithIds.put(R.id.femaleView, 6);
        sViewsWithIds.put(R.id.noFavorTextView, 7);
        sViewsWithIds.put(R.id.bottomView, 8);
        sViewsWithIds.put(R.id.notice, 9);
        sViewsWithIds.put(R.id.videoMoreButtonView, 10);
        sViewsWithIds.put(R.id.msgInput, 11);
        sViewsWithIds.put(R.id.loadLayout, 12);
        sViewsWithIds.put(R.id.loadText, 13);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.progressBar, 14);
        sViewsWithIds.put(R.id.sideVideoListView, 15);
        sViewsWithIds.put(R.id.top_float_view, 16);
        // The ids are split between me.daltavia.R and com.gxmilian.ddhl.R. Moving an id means
        // updating its qualifier here.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.guardianAngelEnterView, 17);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.giftSendAndEffectView, 18);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.liveTopFloatView, 19);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.loading, 20);
        sViewsWithIds.put(R.id.mask, 21);
    }

    // views
    @NonNull
    public final VideoBottomView bottomView;
    @NonNull
    public final VideoAudienceView femaleView;
    @NonNull
    public final GiftSendAndEffectView giftSendAndEffectView;
    @NonNull
    public final GuardianAngelEnterView guardianAngelEnterView;
    @NonNull
    public final RelativeLayout layoutBlindDate;
    @NonNull
    public final RelativeLayout liveLayout;
    @NonNull
    public final LiveTopFloatView liveTopFloatView;
    @NonNull
    public final RelativeLayout loadLayout;
    @NonNull
    public final TextView loadText;
    @NonNull
    public final Loading loading;
    @NonNull
    public final VideoAudienceView maleView;
    @NonNull
    public final View mask;
    @NonNull
    public final RoomMsgInputView msgInput;
    @NonNull
    public final NoFavorTextView noFavorTextView;
    @NonNull
    public final MarqueeView notice;
    @NonNull
    public final VideoPresenterView presenterView;
    @NonNull
    public final Loading progressBar;
    @NonNull
    public final YDRtmpView rtmpView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final SideVideoListView sideVideoListView;
    @NonNull
    public final TopFloatView topFloatView;
    @NonNull
    public final VideoMoreButtonView videoMoreButtonView;
    /**
     * Every bit starts set, so hasPendingBindings is true until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public FragmentLiveVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 22 is the root plus the 21 ids in sViewsWithIds; an id missing from the tree leaves its
        // slot null, and a view of another type makes its cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.bottomView = (VideoBottomView) bindings[8];
        this.femaleView = (VideoAudienceView) bindings[6];
        this.giftSendAndEffectView = (GiftSendAndEffectView) bindings[18];
        this.guardianAngelEnterView = (GuardianAngelEnterView) bindings[17];
        this.layoutBlindDate = (RelativeLayout) bindings[4];
        this.liveLayout = (RelativeLayout) bindings[1];
        this.liveTopFloatView = (LiveTopFloatView) bindings[19];
        this.loadLayout = (RelativeLayout) bindings[12];
        this.loadText = (TextView) bindings[13];
        // Both this field (id loading, slot 20) and progressBar (id progressBar, slot 14) are
        // typed Loading, so both views in the layout must be of that class.
        this.loading = (Loading) bindings[20];
        this.maleView = (VideoAudienceView) bindings[5];
        // Cast only to View, so any view type under the mask id is accepted.
        this.mask = (View) bindings[21];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root is slot 0; clearing its tag means the same view cannot pass bind's tag check a
        // second time.
        this.rootLayout.setTag(null);
        this.msgInput = (RoomMsgInputView) bindings[11];
        this.noFavorTextView = (NoFavorTextView) bindings[7];
        this.notice = (MarqueeView) bindings[9];
        this.presenterView = (VideoPresenterView) bindings[3];
        this.progressBar = (Loading) bindings[14];
        this.rtmpView = (YDRtmpView) bindings[2];
        this.sideVideoListView = (SideVideoListView) bindings[15];
        this.topFloatView = (TopFloatView) bindings[16];
        this.videoMoreButtonView = (VideoMoreButtonView) bindings[10];
        setRootTag(root);
        // Leaves the binding dirty and asks for a rebind, which only resets the flag because there
        // is nothing to write to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // The base class schedules the rebind; calling this repeatedly just sets the flag to 1
        // again.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observable fields, so no change is ever reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and value without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step so an invalidateAll racing with this pass
        // still leaves the flag set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing attachToRoot true adds the inflated layout to root; the returned binding is the
        // one DataBindingUtil produces for this layout.
        return DataBindingUtil.<FragmentLiveVideoBinding>inflate(inflater, R.layout.fragment_live_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so root layout_ attributes are not applied;
        // the caller must add the view to a container itself.
        return bind(inflater.inflate(R.layout.fragment_live_video, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLiveVideoBinding bind(@NonNull View view) {
        // Uses the default component held by DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLiveVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this exact tag is accepted; a view from a different layout or one
        // already bound throws a RuntimeException that names the tag it had.
        if (!"layout/fragment_live_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLiveVideoBinding(bindingComponent, view);
    }
}
