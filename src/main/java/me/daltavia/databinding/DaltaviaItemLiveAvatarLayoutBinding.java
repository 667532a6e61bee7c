/*
 * Collects fourteen views of a live-stream avatar tile, among them the avatar image, mic icons,
 * speaking wave, state texts and VIP icons, into typed fields. inflate goes through
 * DataBindingUtil or through bind, and bind admits only a root tagged for this layout before the
 * constructor runs. The constructor asks mapBindings for fifteen slots, assigns them to fields in
 * name order rather than slot order, and invalidates itself. The single rebind pass that follows
 * only resets the dirty flags, because nothing in the layout is bound to data.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.WaveView;

import me.daltavia.R;

/**
 * Binds the views of the daltavia_item_live_avatar_layout layout. It has fourteen id'd views plus the
 * root and no variables, so it is a pure view holder.
 */
public class DaltaviaItemLiveAvatarLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled once by the static block in registration order, which fixes each view's slot;
     * iconSpeaking gets 1 and txtNick gets 14.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RelativeLayout hostLogo;
    @NonNull
    public final RelativeLayout hostMicLayout;
    @NonNull
    public final WaveView iconSpeaking;
    @NonNull
    public final ImageView imgAvatar;
    @NonNull
    public final RelativeLayout imgAvatarLayout;
    @NonNull
    public final ImageView imgHostMic;
    @NonNull
    public final ImageView imgMic;
    @NonNull
    public final RelativeLayout layoutMic;
    @NonNull
    public final ImageView liveVip;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    @NonNull
    public final TextView textHostState;
    @NonNull
    public final TextView textState;
    @NonNull
    public final TextView txtCenter;
    @NonNull
    public final TextView txtNick;
    @NonNull
    public final ImageView vipIcon;

    public DaltaviaItemLiveAvatarLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // With all bits set the binding starts out pending; invalidateAll then reduces the flags
        // to 1.
        this.mDirtyFlags = -1;
        // Fifteen is the root at slot 0 plus the fourteen registered ids, so the highest index
        // read below is 14.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Fields are assigned alphabetically, so the indices jump around; each must match the
        // number given to that id in the static block, or a field gets the wrong view or fails its
        // cast.
        this.hostLogo = (RelativeLayout) bindings[9];
        this.hostMicLayout = (RelativeLayout) bindings[11];
        this.iconSpeaking = (WaveView) bindings[1];
        this.imgAvatar = (ImageView) bindings[4];
        this.imgAvatarLayout = (RelativeLayout) bindings[3];
        this.imgHostMic = (ImageView) bindings[12];
        this.imgMic = (ImageView) bindings[7];
        this.layoutMic = (RelativeLayout) bindings[6];
        this.liveVip = (ImageView) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root is slot 0; with its layout tag removed, bind rejects this view from now on.
        this.mboundView0.setTag(null);
        this.textHostState = (TextView) bindings[13];
        this.textState = (TextView) bindings[8];
        this.txtCenter = (TextView) bindings[5];
        this.txtNick = (TextView) bindings[14];
        this.vipIcon = (ImageView) bindings[2];
        // Keeps this binding reachable from the root view through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.iconSpeaking, 1);
        // vipIcon, imgAvatar and txtNick come from com.gxmilian.ddhl.R and the rest from
        // me.daltavia.R. An id missing from the inflated layout leaves its NonNull field null.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.vipIcon, 2);
        sViewsWithIds.put(R.id.imgAvatarLayout, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.imgAvatar, 4);
        sViewsWithIds.put(R.id.txtCenter, 5);
        sViewsWithIds.put(R.id.layoutMic, 6);
        sViewsWithIds.put(R.id.imgMic, 7);
        sViewsWithIds.put(R.id.textState, 8);
        sViewsWithIds.put(R.id.hostLogo, 9);
        sViewsWithIds.put(R.id.live_vip, 10);
        sViewsWithIds.put(R.id.hostMicLayout, 11);
        sViewsWithIds.put(R.id.imgHostMic, 12);
        sViewsWithIds.put(R.id.textHostState, 13);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.txtNick, 14);
    }

    public void invalidateAll() {
        synchronized (this) {
            // The lone flag bit marks the whole binding stale, and requestRebind schedules the
            // pass that clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock, so it cannot see the flags partway through an update.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are never reported as needing a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Captures and zeroes the flags in one locked block; no view is updated from them.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemLiveAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemLiveAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and constructs the binding for it, which is why the
        // cast to this class holds.
        return (DaltaviaItemLiveAvatarLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_live_avatar_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemLiveAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemLiveAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent and false give a detached view, and bind then makes sure its tag names
        // this layout.
        return bind(inflater.inflate(R.layout.daltavia_item_live_avatar_layout, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemLiveAvatarLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemLiveAvatarLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's _0 marker matches; other tags, including null,
        // fall through to the exception, which reports the tag.
        if ("layout/daltavia_item_live_avatar_layout_0".equals(view.getTag())) {
            return new DaltaviaItemLiveAvatarLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
