/*
 * Exposes the views of the activity_chat_video_invite layout as typed fields, found in one pass by
 * mapBindings using the static id-to-slot table. The layout has no variables, no observed objects
 * and no included layouts. The binding's state is therefore one dirty flag, which invalidateAll
 * sets and executeBindings clears without updating any view. Instances come from the inflate
 * overloads or from bind, which first checks the root's layout tag.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.Loading;
import com.daltavia.view.WaveView;

import me.daltavia.R;

public class ActivityChatVideoInviteBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Loading loading;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageView otherAvatar;
    @NonNull
    public final WaveView otherAvatarBg;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final Button videoInviteAccept;
    @NonNull
    public final Button videoInviteCancel;
    @NonNull
    public final TextView videoInviteDesc;
    @NonNull
    public final LinearLayout videoInviteLayout;
    @NonNull
    public final Button videoInviteRefuse;
    /**
     * Only value 1 is used, meaning everything is invalid. The constructor's -1 also counts as
     * dirty.
     */
    private long mDirtyFlags;

    public ActivityChatVideoInviteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local field slots, because this layout observes nothing; that is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Ten slots: slot 0 is the root RelativeLayout and slots 1 to 9 are the views listed in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.loading = (Loading) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The layout tag checked by bind is cleared, so binding the same root view again throws.
        this.mboundView0.setTag(null);
        this.otherAvatar = (ImageView) bindings[3];
        this.otherAvatarBg = (WaveView) bindings[2];
        this.timerText = (TextView) bindings[8];
        this.videoInviteAccept = (Button) bindings[6];
        this.videoInviteCancel = (Button) bindings[7];
        this.videoInviteDesc = (TextView) bindings[4];
        this.videoInviteLayout = (LinearLayout) bindings[1];
        this.videoInviteRefuse = (Button) bindings[5];
        setRootTag(root);
        // Marks everything dirty and requests a rebind once all fields are assigned.
        invalidateAll();
    }

    /**
     * There is no included binding to pass this on to, so only the single flag is set before the
     * rebind is requested.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * The flag is read under the same lock that invalidateAll and executeBindings use to write it.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * The layout has no variables, so any id and value are ignored and true is returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock. No view needs updating, because nothing in the layout is
     * bound to data.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityChatVideoInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChatVideoInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by its id and returns the binding it creates for
        // that layout.
        return (ActivityChatVideoInviteBinding)DataBindingUtil.inflate(inflater, R.layout.activity_chat_video_invite, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChatVideoInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChatVideoInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root through bind.
        return bind(inflater.inflate(R.layout.activity_chat_video_invite, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChatVideoInviteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChatVideoInviteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_chat_video_invite_0; any other tag, or the
        // null left after a previous bind, throws a RuntimeException that shows the tag.
        if (!"layout/activity_chat_video_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityChatVideoInviteBinding(bindingComponent, view);
        }
    }

    static {
        // Nothing is included, so mapBindings receives null here and maps only the ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to the slot index the constructor casts from; the two must
        // change together.
        sViewsWithIds.put(R.id.videoInviteLayout, 1);
        sViewsWithIds.put(R.id.otherAvatarBg, 2);
        sViewsWithIds.put(R.id.otherAvatar, 3);
        sViewsWithIds.put(R.id.videoInviteDesc, 4);
        sViewsWithIds.put(R.id.videoInviteRefuse, 5);
        sViewsWithIds.put(R.id.videoInviteAccept, 6);
        sViewsWithIds.put(R.id.videoInviteCancel, 7);
        sViewsWithIds.put(R.id.timerText, 8);
        // This id comes from the app package R, not me.daltavia.R.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.loading, 9);
    }
}
