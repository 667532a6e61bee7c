/*
 * Wraps an inflated player layout in a binding that only caches views: one mapBindings walk fills
 * nine slots, with no includes, no observed fields and no expressions. The factories either
 * inflate through DataBindingUtil or check the root's tag before calling the constructor. A dirty
 * flag is set by invalidateAll and cleared by executeBindings, and it is the only mutable state
 * the binding keeps.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gxmilian.ddhl.R;
import com.daltavia.view.Loading;
import com.daltavia.view.TextureVideoView;

/**
 * Binding for daltavia_view_video_player. It has no variables and no includes, so it only caches nine
 * views: slot 0 is the root and slots 1 to 8 are the id lookups.
 */
public class DaltaviaViewVideoPlayerBinding extends ViewDataBinding {
    /**
     * No include tags are described, so mapBindings fills slots only from viewsWithIds and the
     * root.
     */
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Entries are added in the static block, and each maps an id to the slot the constructor
     * casts, inside the nine-slot array.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * -1 reads as pending until the first pass. invalidateAll then sets 1, and executeBindings
     * resets it to 0.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final ImageView bg;
    @NonNull
    public final TextView cornerText;
    @NonNull
    public final ImageView iconPlay;
    @NonNull
    public final LinearLayout loadLayout;
    @NonNull
    public final TextView loadText;
    @NonNull
    public final Loading loading;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout thumbnailLayout;
    @NonNull
    public final TextureVideoView videoView;

    static {
        viewsWithIds.put(R.id.videoView, 1);
        viewsWithIds.put(me.daltavia.R.id.thumbnailLayout, 2);
        viewsWithIds.put(me.daltavia.R.id.bg, 3);
        viewsWithIds.put(me.daltavia.R.id.iconPlay, 4);
        viewsWithIds.put(me.daltavia.R.id.loadLayout, 5);
        viewsWithIds.put(R.id.loading, 6);
        viewsWithIds.put(me.daltavia.R.id.loadText, 7);
        viewsWithIds.put(me.daltavia.R.id.cornerText, 8);
    }

    public DaltaviaViewVideoPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 0 observed fields, which is why onFieldChange has nothing to route.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.bg = (ImageView) bindings[3];
        this.cornerText = (TextView) bindings[8];
        this.iconPlay = (ImageView) bindings[4];
        this.loadLayout = (LinearLayout) bindings[5];
        this.loadText = (TextView) bindings[7];
        this.loading = (Loading) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker tag on the root after mapping, and setRootTag then attaches
        // this binding to it.
        this.rootLayout.setTag(null);
        this.thumbnailLayout = (RelativeLayout) bindings[2];
        this.videoView = (TextureVideoView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no child binding, only this binding's own flag decides. The result is true right
        // after construction or invalidateAll and false after a pass.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, since there are no expressions or child bindings to run.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which attaches the root to the given parent when
        // attachToRoot is true. The cast assumes the mapper returns this class for this layout.
        return (DaltaviaViewVideoPlayerBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_view_video_player, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks the root's tag in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_video_player, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaViewVideoPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewVideoPlayerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of daltavia_view_video_player is accepted. Any other tag,
        // including null, throws.
        if ("layout/daltavia_view_video_player_0".equals(view.getTag())) {
            return new DaltaviaViewVideoPlayerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
