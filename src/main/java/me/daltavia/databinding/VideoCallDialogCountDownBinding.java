/*
 * Holds typed references to the views of the video_call_dialog_count_down layout: two TextViews, a
 * LinearLayout, a plain View and two Buttons, with the root RelativeLayout kept private. The
 * constructor, reached through bind or the inflate overloads, maps the tree into a seven-slot
 * array and assigns fields by index. Without variables, mDirtyFlags is the only state, set by
 * invalidateAll and cleared by executeBindings.
 */
package me.daltavia.databinding;

import android.view.View;

import me.daltavia.R;

public class VideoCallDialogCountDownBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids at slots 1 to 6; slot 0 belongs to the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.doubleLineContent, 1);
        sViewsWithIds.put(R.id.themeText, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.descText, 3);
        sViewsWithIds.put(R.id.mi_dialog_bottom_line, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.negativeBtn, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.positiveBtn, 6);
    }
    
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView descText;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout doubleLineContent;
    /**
     * The root, slot 0; being private, it is reachable from outside only through getRoot().
     */
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout dialogLayout;
    @android.support.annotation.NonNull
    public final android.view.View miDialogBottomLine;
    @android.support.annotation.NonNull
    public final android.widget.Button negativeBtn;
    @android.support.annotation.NonNull
    public final android.widget.Button positiveBtn;
    @android.support.annotation.NonNull
    public final android.widget.TextView themeText;

    public VideoCallDialogCountDownBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.descText = (android.widget.TextView) bindings[3];
        this.doubleLineContent = (android.widget.LinearLayout) bindings[1];
        this.dialogLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag below stores this binding on the root.
        this.dialogLayout.setTag(null);
        this.miDialogBottomLine = (android.view.View) bindings[4];
        // Both buttons are cast to Button, so the layout's views for slots 5 and 6 must be Buttons
        // or subclasses.
        this.negativeBtn = (android.widget.Button) bindings[5];
        this.positiveBtn = (android.widget.Button) bindings[6];
        this.themeText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Overwrites the all-ones initial flags with 1 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * The flag is set under the lock, and requestRebind is called after releasing it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Nonzero flags mean a rebind is still due; after construction only invalidateAll makes them
     * nonzero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every id and value.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No field listeners are registered, so this always answers false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags to 0 under the lock and sets nothing on the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static VideoCallDialogCountDownBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Hands inflation, attachment and the cast to DataBindingUtil.
     */
    @android.support.annotation.NonNull
    public static VideoCallDialogCountDownBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (VideoCallDialogCountDownBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.video_call_dialog_count_down, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static VideoCallDialogCountDownBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent and routes the view through bind, so the tag check still
     * runs.
     */
    @android.support.annotation.NonNull
    public static VideoCallDialogCountDownBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.video_call_dialog_count_down, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static VideoCallDialogCountDownBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag must equal the layout marker exactly; a null or different tag throws a
     * RuntimeException naming the tag.
     */
    @android.support.annotation.NonNull
    public static VideoCallDialogCountDownBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/video_call_dialog_count_down_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoCallDialogCountDownBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
