/*
 * Wraps one row of a team member list, exposing the header section and the member item views,
 * several of custom types, as public fields. Each instance is built by the constructor, reached
 * from bind after a tag check or, for the four-argument inflate, through DataBindingUtil. There
 * mapBindings fills a fourteen-slot array with the root at slot 0 and the thirteen id-bearing
 * views at the slots listed in sViewsWithIds. Each field is then a cast of its slot, so a layout
 * that changes a view's class breaks construction with a ClassCastException. The dirty flag and
 * rebind methods only track and clear a pending pass.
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

import com.daltavia.view.CustomAvatarWithRole;
import com.daltavia.view.CustomRelativeLayout;
import com.daltavia.view.CustomTextWithGuard;

import me.daltavia.R;

/**
 * Holds the id-bearing views of R.layout.daltavia_item_team_member_list. Some are custom view types,
 * so the casts depend on the layout declaring exactly those classes.
 */
public class DaltaviaItemTeamMemberListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CustomAvatarWithRole avatar;
    @NonNull
    public final TextView baseInfoText;
    @NonNull
    public final TextView bottomDivide;
    @NonNull
    public final LinearLayout headLayout;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final CustomRelativeLayout manageButton;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final CustomTextWithGuard nickname;
    @NonNull
    public final View seat;
    @NonNull
    public final RelativeLayout sexBg;
    @NonNull
    public final ImageView sexIcon;
    @NonNull
    public final TextView textActiveTime;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View topDivide;
    /**
     * All bits are set at construction; invalidateAll then narrows the value to 1 and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.headLayout, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.topDivide, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.titleText, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.bottomDivide, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.itemLayout, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.avatar, 6);
        sViewsWithIds.put(R.id.seat, 7);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.nickname, 8);
        sViewsWithIds.put(R.id.sexBg, 9);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.sexIcon, 10);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.baseInfoText, 11);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.manageButton, 12);
        sViewsWithIds.put(R.id.text_active_time, 13);
    }

    public DaltaviaItemTeamMemberListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 is one more than the highest slot, 13 for text_active_time, because slot 0 holds the
        // root.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.avatar = (CustomAvatarWithRole) bindings[6];
        this.baseInfoText = (TextView) bindings[11];
        // bottomDivide is cast to TextView while topDivide below is kept as a plain View, so the
        // two dividers need not share a class.
        this.bottomDivide = (TextView) bindings[4];
        this.headLayout = (LinearLayout) bindings[1];
        this.itemLayout = (RelativeLayout) bindings[5];
        this.manageButton = (CustomRelativeLayout) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's marker tag is removed after mapBindings has used it to place the root in slot
        // 0.
        this.rootLayout.setTag(null);
        this.nickname = (CustomTextWithGuard) bindings[8];
        this.seat = (View) bindings[7];
        this.sexBg = (RelativeLayout) bindings[9];
        this.sexIcon = (ImageView) bindings[10];
        this.textActiveTime = (TextView) bindings[13];
        this.titleText = (TextView) bindings[3];
        this.topDivide = (View) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            // Any nonzero value, including the initial -1, counts as pending.
            if (this.mDirtyFlags != 0L) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag reset happens; the views keep whatever values callers set on them
        // directly.
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemTeamMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemTeamMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaItemTeamMemberListBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_team_member_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemTeamMemberListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemTeamMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The freshly inflated root goes through the same tag check as a view supplied by a
        // caller.
        return bind(inflater.inflate(R.layout.daltavia_item_team_member_list, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemTeamMemberListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemTeamMemberListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this exact tag after inflation; any other tag, or none,
        // falls through to the exception, whose message shows the tag found, or null when the view
        // has none.
        if ("layout/daltavia_item_team_member_list_0".equals(view.getTag())) {
            return new DaltaviaItemTeamMemberListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
