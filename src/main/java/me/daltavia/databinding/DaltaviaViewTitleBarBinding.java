/*
 * Gives typed access to the views of the daltavia_view_title_bar layout: a root RelativeLayout
 * plus thirteen views found by id. Those thirteen are six text views, two images, two inner
 * RelativeLayouts, a LinearLayout, a Button and a plain View. A static table maps each view id to
 * a slot in the array that mapBindings fills, and the constructor casts every slot into its public
 * field. The static bind and inflate overloads all end in a check of the root's layout tag before
 * the binding is built. With no variables or observed fields, the only state is a dirty flag that
 * shows whether a rebind is pending.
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

import me.daltavia.R;

public class DaltaviaViewTitleBarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View bottomDivide;
    @NonNull
    public final ImageView leftImg;
    @NonNull
    public final RelativeLayout leftLayout;
    @NonNull
    public final TextView leftMainTitleSecondText;
    @NonNull
    public final TextView leftMainTitleText;
    @NonNull
    public final TextView leftSubtitleText;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final LinearLayout leftTitleLayout;
    @NonNull
    public final TextView middleTitle;
    @NonNull
    public final Button rightButton;
    @NonNull
    public final ImageView rightImg;
    @NonNull
    public final RelativeLayout rightLayout;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final RelativeLayout titleLayout;
    /**
     * Begins at -1 (all bits set) so hasPendingBindings reports true until executeBindings clears
     * it; invalidateAll in the constructor sets it to 1 on the way.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaViewTitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: slot 0 is the root titleLayout and slots 1 to 13 match the entries in
        // sViewsWithIds, so both must grow together when a view is added.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // bottomDivide is typed as plain View, so whatever widget the layout uses at this id
        // passes the cast.
        this.bottomDivide = (View)bindings[13];
        this.leftImg = (ImageView)bindings[2];
        this.leftLayout = (RelativeLayout)bindings[1];
        this.leftMainTitleSecondText = (TextView)bindings[6];
        this.leftMainTitleText = (TextView)bindings[5];
        this.leftSubtitleText = (TextView)bindings[7];
        this.leftText = (TextView)bindings[3];
        this.leftTitleLayout = (LinearLayout)bindings[4];
        this.middleTitle = (TextView)bindings[8];
        // The casts depend on the table indices; rightButton sits at 12, so a non-Button view at
        // that id would throw ClassCastException here.
        this.rightButton = (Button)bindings[12];
        this.rightImg = (ImageView)bindings[11];
        this.rightLayout = (RelativeLayout)bindings[9];
        this.rightText = (TextView)bindings[10];
        this.titleLayout = (RelativeLayout)bindings[0];
        // Drops the layout marker tag from the root, after which bind on this same view no longer
        // matches and throws.
        this.titleLayout.setTag(null);
        setRootTag(root);
        // Flags the binding dirty and asks for a rebind as soon as it is built.
        invalidateAll();
    }

    @NonNull
    public static DaltaviaViewTitleBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewTitleBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's marker string exactly; a null or foreign tag
        // goes to the exception, whose message shows the tag.
        if ("layout/daltavia_view_title_bar_0".equals(view.getTag()))
            return new DaltaviaViewTitleBarBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static DaltaviaViewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent and with attachToRoot false yields a detached view, which
        // bind then checks and wraps.
        return bind(inflater.inflate(R.layout.daltavia_view_title_bar, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaViewTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if DataBindingUtil maps this layout id to this binding class.
        return (DaltaviaViewTitleBarBinding)DataBindingUtil.inflate(inflater, R.layout.daltavia_view_title_bar, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag in use, since there are no variables to track separately.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as set, yet no value is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, field changes report false and request nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Taking the lock around the reset keeps it from interleaving with invalidateAll or
            // hasPendingBindings on another thread.
            this.mDirtyFlags = 0L;
        }
    }

    // view ids mapped to their index in the bindings array
    static {
        // Slot 0 has no entry because the root always takes it; leftLayout maps to 1, so the
        // constructor reads bindings[1] as the RelativeLayout leftLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftLayout, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.leftImg, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.leftText, 3);
        sViewsWithIds.put(R.id.leftTitleLayout, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.leftMainTitleText, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.leftMainTitleSecondText, 6);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.leftSubtitleText, 7);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.middleTitle, 8);
        sViewsWithIds.put(R.id.rightLayout, 9);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.rightText, 10);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.rightImg, 11);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.rightButton, 12);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.bottomDivide, 13);
    }
}
