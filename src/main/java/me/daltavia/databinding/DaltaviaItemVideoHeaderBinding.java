/*
 * Wraps an inflated daltavia_item_video_header view tree in typed fields. The static factories
 * either inflate the layout or check the tag on an existing root. The constructor then walks the
 * tree once, uses the id table to place each view at a fixed array index, and casts each slot into
 * its field. A dirty flag guarded by the instance lock records whether a pass is pending:
 * invalidateAll sets it and executeBindings clears it, with no view updated in between.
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

import me.daltavia.R;

/**
 * Binding for the daltavia_item_video_header layout. It declares no variables and no expressions, so
 * it only holds typed references to the views that have ids.
 */
public class DaltaviaItemVideoHeaderBinding extends ViewDataBinding {

    /**
     * Null because the layout has no include tags, so mapBindings creates no child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the array mapBindings returns. Slot 0 is kept
        // for the root, so these run from 1 to 7.
        sViewsWithIds.put(me.daltavia.R.id.text_divider, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.topDivide, 2);
        sViewsWithIds.put(me.daltavia.R.id.layout_title, 3);
        sViewsWithIds.put(me.daltavia.R.id.txt_title, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.layout_more, 5);
        sViewsWithIds.put(me.daltavia.R.id.img_more, 6);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.bottomDivide, 7);
    }

    // views
    @NonNull
    public final android.widget.TextView bottomDivide;
    @NonNull
    public final android.widget.ImageView imgMore;
    @NonNull
    public final android.widget.LinearLayout layoutHeader;
    @NonNull
    public final android.widget.LinearLayout layoutMore;
    @NonNull
    public final android.widget.RelativeLayout layoutTitle;
    @NonNull
    public final android.widget.TextView textDivider;
    @NonNull
    public final android.view.View topDivide;
    @NonNull
    public final android.widget.TextView txtTitle;

    public DaltaviaItemVideoHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 is the count of observable local fields. Nothing here is observed, so
        // onFieldChange never has a field to route.
        super(bindingComponent, root, 0);
        // The size 8 covers the root plus the seven ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bottomDivide = (android.widget.TextView) bindings[7];
        this.imgMore = (android.widget.ImageView) bindings[6];
        this.layoutHeader = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root once mapBindings has read it, before setRootTag stores
        // this binding on the view.
        this.layoutHeader.setTag(null);
        this.layoutMore = (android.widget.LinearLayout) bindings[5];
        this.layoutTitle = (android.widget.RelativeLayout) bindings[3];
        this.textDivider = (android.widget.TextView) bindings[1];
        this.topDivide = (android.view.View) bindings[2];
        this.txtTitle = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Field initializers have already run by this point, so this replaces the all-ones start
        // value of mDirtyFlags with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout has, and it stands for a full pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock means a concurrent invalidateAll either lands
            // before this and is consumed, or lands after and leaves a fresh pending flag.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemVideoHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemVideoHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaItemVideoHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_video_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemVideoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemVideoHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is attached nowhere, and bind then checks its tag
        // like any other view.
        return bind(inflater.inflate(R.layout.daltavia_item_video_header, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemVideoHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemVideoHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout, or one with no tag, fails here with its tag in the message,
        // e.g. "view:null".
        if (!"layout/daltavia_item_video_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemVideoHeaderBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
