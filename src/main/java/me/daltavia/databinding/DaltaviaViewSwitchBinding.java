/*
 * Holds typed references to the views of a switch row: an upper divider, large and small title
 * texts, a switch button and a lower divider. The static inflate and bind methods all end in the
 * constructor, which has mapBindings fill a six-slot array and copies the slots into the fields.
 * There are no bindable variables; the shared dirty flag, read and written under the instance
 * lock, only marks whether a rebind has been requested.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import me.daltavia.R;

public class DaltaviaViewSwitchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ids are registered with slots 1 to 5, slot 0 being the root; switchButton and
        // bottomDivide are looked up through a different resource class than the first three ids.
        sViewsWithIds.put(R.id.upDivide, 1);
        sViewsWithIds.put(R.id.largeTitleText, 2);
        sViewsWithIds.put(R.id.smallTitleText, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.switchButton, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.bottomDivide, 5);
    }

    /**
     * Both dividers are typed as plain View, so any view type with that id is accepted by the
     * cast.
     */
    @NonNull
    public final View bottomDivide;
    @NonNull
    public final TextView largeTitleText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView smallTitleText;
    @NonNull
    public final SwitchButton switchButton;
    @NonNull
    public final View upDivide;
    /**
     * Begins non-zero so pending bindings are reported before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaViewSwitchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots cover the root LinearLayout plus the five ids above; each field below reads
        // the slot its id was paired with, such as switchButton from slot 4.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bottomDivide = (View) bindings[5];
        this.largeTitleText = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag ties this binding to the root
        // view.
        this.mboundView0.setTag(null);
        this.smallTitleText = (TextView) bindings[3];
        this.switchButton = (SwitchButton) bindings[4];
        this.upDivide = (View) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // The rebind request is made outside the lock so the lock is not held while it is
        // scheduled.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroing the flag is what makes hasPendingBindings return false until the next
            // invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DaltaviaViewSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaViewSwitchBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_view_switch, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaViewSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The row is inflated detached with no parent, then passed to bind, which still checks the
        // root tag.
        return bind(inflater.inflate(R.layout.daltavia_view_switch, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaViewSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewSwitchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is null or names another layout, so a mismatched root causes an
        // exception instead of failed casts.
        if (!"layout/daltavia_view_switch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new DaltaviaViewSwitchBinding(bindingComponent, view);
        }
    }
}
