/*
 * Gives typed access to the views of the daltavia_activity_guide layout so callers need no id
 * lookups. The static inflate and bind factories either inflate the layout or take an existing
 * root, check its layout tag, and build an instance. The constructor walks the tree once, fills a
 * 13-slot array by id, and casts each slot into a field. A single dirty-flag word, guarded by the
 * instance lock, records whether a rebind is pending: invalidateAll sets it and executeBindings
 * clears it.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.daltavia.view.CustomWebview;

import me.daltavia.R;

@SuppressWarnings({"unchecked","deprecation"})
public class DaltaviaActivityGuideBinding extends android.databinding.ViewDataBinding  {

    // No layouts are included here, so mapBindings receives no include table.
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // ids fill slots 1 to 12, which is why the array size given to mapBindings is 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.curWebview, 1);
        sViewsWithIds.put(R.id.bg, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.logo1, 4);
        sViewsWithIds.put(R.id.logo2, 5);
        sViewsWithIds.put(R.id.huaweiLogin, 6);
        sViewsWithIds.put(R.id.wechatLogin, 7);
        sViewsWithIds.put(R.id.wechatStandard, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.phoneLogin, 10);
        sViewsWithIds.put(R.id.txt_phone, 11);
        sViewsWithIds.put(R.id.txt_agreement, 12);
    }
    // views
    @NonNull
    public final android.widget.ImageView bg;
    @NonNull
    public final CustomWebview curWebview;
    @NonNull
    public final android.widget.LinearLayout divider;
    @NonNull
    public final android.widget.RelativeLayout huaweiLogin;
    @NonNull
    public final android.widget.LinearLayout logo;
    @NonNull
    public final android.widget.ImageView logo1;
    @NonNull
    public final android.widget.ImageView logo2;
    // The root RelativeLayout from slot 0; it is kept only so the constructor can clear its tag.
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout phoneLogin;
    @NonNull
    public final android.widget.TextView txtAgreement;
    @NonNull
    public final android.widget.TextView txtPhone;
    @NonNull
    public final android.widget.RelativeLayout wechatLogin;
    @NonNull
    public final android.view.View wechatStandard;

    // Starts at -1, with every bit set, so the binding reads as pending until the constructor's
    // invalidateAll narrows it to the single 0x1 bit.
    private long mDirtyFlags = -1L;

    public DaltaviaActivityGuideBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Passing 0 means no observable local fields are tracked, which matches onFieldChange
        // never reporting a change.
        super(bindingComponent, root, 0);
        // Walks the view tree under root and returns a 13-slot array: slot 0 holds the root, and
        // every other view lands at the slot that sIncludes and sViewsWithIds assign to its id.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bg = (android.widget.ImageView) bindings[2];
        this.curWebview = (CustomWebview) bindings[1];
        this.divider = (android.widget.LinearLayout) bindings[9];
        this.huaweiLogin = (android.widget.RelativeLayout) bindings[6];
        this.logo = (android.widget.LinearLayout) bindings[3];
        this.logo1 = (android.widget.ImageView) bindings[4];
        this.logo2 = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag removes the layout tag that bind checked. setRootTag below then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        this.phoneLogin = (android.widget.RelativeLayout) bindings[10];
        this.txtAgreement = (android.widget.TextView) bindings[12];
        this.txtPhone = (android.widget.TextView) bindings[11];
        this.wechatLogin = (android.widget.RelativeLayout) bindings[7];
        this.wechatStandard = (android.view.View) bindings[8];
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any bits already set with the one
                // full-invalidation bit.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. Once executeBindings zeroes the word, this
            // returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so no change can ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags inside the same lock that invalidateAll uses. An
            // invalidateAll arriving after this point sets the flags again and leads to a fresh
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DaltaviaActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout, optionally attaching it to root; the cast
        // relies on it returning this class for this layout id.
        return (DaltaviaActivityGuideBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, me.daltavia.R.layout.daltavia_activity_guide, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then sends the view through bind's tag
        // check.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_activity_guide, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaActivityGuideBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaActivityGuideBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this layout's tag. That includes a null tag,
        // which is what a root already bound here carries after the constructor cleared it.
        if (!"layout/daltavia_activity_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaActivityGuideBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
