/*
 * Looks up the views of the video call dialog layout once and exposes them as typed fields, with
 * nothing bound to data. The constructor asks mapBindings for thirteen slots, copies each into a
 * field and marks the binding dirty. With no variables or observed fields, a binding pass only
 * clears mDirtyFlags. The inflate overloads build the view tree, and bind accepts only a root
 * carrying this layout's tag.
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

import com.daltavia.view.TagTextView;

import me.daltavia.R;

public class ViewVideoCallDialogBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final Button btnCritically;
    @NonNull
    public final Button btnPraise;
    @NonNull
    public final RelativeLayout close;
    @NonNull
    public final ImageView cupidIcon;
    @NonNull
    public final LinearLayout evaluate;
    @NonNull
    public final LinearLayout layoutDuration;
    @NonNull
    public final LinearLayout layoutTags;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts with all bits set; invalidateAll in the constructor sets it to 1 and executeBindings
     * sets it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TagTextView tag1;
    @NonNull
    public final TextView txtNick;
    @NonNull
    public final TextView txtRoseCount;
    @NonNull
    public final TextView txtTime;

    static {
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.avatar, 2);
        sViewsWithIds.put(R.id.cupid_icon, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.txtNick, 4);
        sViewsWithIds.put(R.id.layoutTags, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.tag1, 6);
        sViewsWithIds.put(R.id.layout_duration, 7);
        sViewsWithIds.put(R.id.txtTime, 8);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.txtRoseCount, 9);
        sViewsWithIds.put(R.id.evaluate, 10);
        sViewsWithIds.put(R.id.btnCritically, 11);
        sViewsWithIds.put(R.id.btnPraise, 12);
    }

    public ViewVideoCallDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed local fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        @NonNull
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[2];
        this.btnCritically = (Button) bindings[11];
        this.btnPraise = (Button) bindings[12];
        this.close = (RelativeLayout) bindings[1];
        this.cupidIcon = (ImageView) bindings[3];
        this.evaluate = (LinearLayout) bindings[10];
        this.layoutDuration = (LinearLayout) bindings[7];
        this.layoutTags = (LinearLayout) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root was located by a binding tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        this.tag1 = (TagTextView) bindings[6];
        this.txtNick = (TextView) bindings[4];
        this.txtRoseCount = (TextView) bindings[9];
        this.txtTime = (TextView) bindings[8];
        setRootTag(root);
        // Leaves a rebind pending right after construction; hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags under the lock is the whole pass, since no view receives a bound
            // value.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewVideoCallDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewVideoCallDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and creates the binding for this
        // layout.
        return (ViewVideoCallDialogBinding) DataBindingUtil.inflate(inflater, R.layout.view_video_call_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewVideoCallDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewVideoCallDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.view_video_call_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static ViewVideoCallDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewVideoCallDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here with its tag in the exception
        // message.
        if ("layout/view_video_call_dialog_0".equals(view.getTag())) {
            return new ViewVideoCallDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
