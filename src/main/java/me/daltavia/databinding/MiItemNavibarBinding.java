/*
 * Exposes the views of the mi_item_navibar layout as typed fields, with the root RelativeLayout in
 * itemLayout and eleven more views found by id: TextViews, ImageButtons, a LinearLayout and plain
 * Views. Creation always runs through the constructor, reached from bind directly or from inflate,
 * which fills a twelve-slot array via mapBindings and assigns each slot to a field by index. The
 * binding holds no variables, so its only state, mDirtyFlags, just marks a pending rebind between
 * invalidateAll and executeBindings.
 */
package me.daltavia.databinding;

import android.view.View;

import me.daltavia.R;

public class MiItemNavibarBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven id entries, slots 1 to 11, while the root keeps slot 0. Ids come from two R classes,
     * but only their values are used.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mi_navi_left, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.mi_navi_left_img, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.mi_navi_title, 3);
        sViewsWithIds.put(R.id.mi_navi_title_layout, 4);
        sViewsWithIds.put(R.id.mi_navi_title_btn_left, 5);
        sViewsWithIds.put(R.id.mi_navi_tab_line_left, 6);
        sViewsWithIds.put(R.id.mi_navi_title_btn_right, 7);
        sViewsWithIds.put(R.id.mi_navi_tab_line_right, 8);
        sViewsWithIds.put(R.id.mi_navi_right, 9);
        sViewsWithIds.put(R.id.mi_navi_right_img, 10);
        sViewsWithIds.put(R.id.mi_navi_divider, 11);
    }
    
    // views
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout itemLayout;
    /**
     * Typed as plain View because the cast below is to View; any view class in the layout
     * satisfies it.
     */
    @android.support.annotation.NonNull
    public final android.view.View miNaviDivider;
    @android.support.annotation.NonNull
    public final android.widget.TextView miNaviLeft;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton miNaviLeftImg;
    @android.support.annotation.NonNull
    public final android.widget.TextView miNaviRight;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton miNaviRightImg;
    @android.support.annotation.NonNull
    public final android.view.View miNaviTabLineLeft;
    @android.support.annotation.NonNull
    public final android.view.View miNaviTabLineRight;
    @android.support.annotation.NonNull
    public final android.widget.TextView miNaviTitle;
    @android.support.annotation.NonNull
    public final android.widget.TextView miNaviTitleBtnLeft;
    @android.support.annotation.NonNull
    public final android.widget.TextView miNaviTitleBtnRight;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout miNaviTitleLayout;

    public MiItemNavibarBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 = root + 11 ids; if an id were added with index 12, this count must grow to 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.itemLayout = (android.widget.RelativeLayout) bindings[0];
        // Drops the root's tag now that it has been mapped; setRootTag below then records this
        // binding on the root.
        this.itemLayout.setTag(null);
        this.miNaviDivider = (android.view.View) bindings[11];
        this.miNaviLeft = (android.widget.TextView) bindings[1];
        // Slots 2 and 10 are cast to ImageButton, so the layout must use ImageButton or a subclass
        // for those ids or construction throws ClassCastException.
        this.miNaviLeftImg = (android.widget.ImageButton) bindings[2];
        this.miNaviRight = (android.widget.TextView) bindings[9];
        this.miNaviRightImg = (android.widget.ImageButton) bindings[10];
        this.miNaviTabLineLeft = (android.view.View) bindings[6];
        this.miNaviTabLineRight = (android.view.View) bindings[8];
        this.miNaviTitle = (android.widget.TextView) bindings[3];
        this.miNaviTitleBtnLeft = (android.widget.TextView) bindings[5];
        this.miNaviTitleBtnRight = (android.widget.TextView) bindings[7];
        this.miNaviTitleLayout = (android.widget.LinearLayout) bindings[4];
        setRootTag(root);
        // Resets the flags from the initializer's all-ones value to 1 and requests the first
        // rebind.
        invalidateAll();
    }

    /**
     * Setting 1 under the lock and then calling requestRebind outside it keeps the lock short
     * while still leaving a nonzero flag for executeBindings to consume.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True only between an invalidateAll and the next executeBindings, since nothing else writes a
     * nonzero value.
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
     * Ignores both arguments and returns true for any variable id.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Never reports a field change, consistent with the 0 passed to the base constructor.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags under the lock; no view is updated here.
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
    public static MiItemNavibarBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflation, optional attachment to root and the cast are left to DataBindingUtil with the
     * given component.
     */
    @android.support.annotation.NonNull
    public static MiItemNavibarBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (MiItemNavibarBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.mi_item_navibar, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MiItemNavibarBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Detached inflation with a null parent and attachToRoot false; the view then goes through
     * bind and its tag check.
     */
    @android.support.annotation.NonNull
    public static MiItemNavibarBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.mi_item_navibar, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MiItemNavibarBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException when the tag is missing or names another layout, printing the tag it
     * found.
     */
    @android.support.annotation.NonNull
    public static MiItemNavibarBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/mi_item_navibar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MiItemNavibarBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
