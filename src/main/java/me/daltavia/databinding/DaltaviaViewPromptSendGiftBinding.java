/*
 * Holds typed references to the views of the send-gift prompt layout: a close area with its image,
 * a title, two description texts and a commit button. Each static inflate or bind path ends in the
 * constructor, which has mapBindings walk the inflated tree into a seven-slot array and copies
 * each slot into its field. No bindable variables are declared, so the dirty-flag methods only
 * record whether a rebind was requested since executeBindings last ran, and that flag is shared
 * under the instance lock.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gxmilian.ddhl.R;

public class DaltaviaViewPromptSendGiftBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id is paired with the array slot that mapBindings fills for it, starting at 1
        // because slot 0 holds the root; text_desc2 comes from a different resource class than the
        // other five ids.
        sViewsWithIds.put(R.id.layout_close, 1);
        sViewsWithIds.put(R.id.image_close, 2);
        sViewsWithIds.put(R.id.text_title, 3);
        sViewsWithIds.put(R.id.text_desc, 4);
        sViewsWithIds.put(me.daltavia.R.id.text_desc2, 5);
        sViewsWithIds.put(R.id.btn_commit, 6);
    }

    @NonNull
    public final Button btnCommit;
    @NonNull
    public final ImageView imageClose;
    @NonNull
    public final RelativeLayout layoutClose;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView textDesc;
    @NonNull
    public final TextView textDesc2;
    @NonNull
    public final TextView textTitle;
    /**
     * Starts non-zero, so hasPendingBindings already returns true before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaViewPromptSendGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 7 is the root slot plus the six ids registered above, and each cast below
        // reads the slot its id was given, for example btnCommit from slot 6 and textTitle from
        // slot 3.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnCommit = (Button) bindings[6];
        this.imageClose = (ImageView) bindings[2];
        this.layoutClose = (RelativeLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag, which bind checked, is cleared here before setRootTag attaches
        // this binding to the root.
        this.mboundView0.setTag(null);
        this.textDesc = (TextView) bindings[4];
        this.textDesc2 = (TextView) bindings[5];
        this.textTitle = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // The flag is set inside the lock but the rebind is requested after leaving it, so
        // scheduling does not happen while holding the lock.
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
        // No variable is kept, and every id, known or not, is reported as accepted.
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
            // Reading and zeroing the flags in one locked step means a concurrent invalidateAll
            // either lands before the read or leaves a fresh 1 behind.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DaltaviaViewPromptSendGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewPromptSendGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaViewPromptSendGiftBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_view_prompt_send_gift, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaViewPromptSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewPromptSendGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so this path also
        // faces the root tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_prompt_send_gift, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaViewPromptSendGiftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaViewPromptSendGiftBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a null tag, or one inflated from another layout, fails this equals check and
        // causes the exception, so only this layout's root gets through.
        if (!"layout/daltavia_view_prompt_send_gift_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new DaltaviaViewPromptSendGiftBinding(bindingComponent, view);
        }
    }
}
