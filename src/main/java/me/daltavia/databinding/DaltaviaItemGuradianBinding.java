/*
 * Gives code typed access to the views of a guardian item, covering both the layoutGuradian and
 * layoutNoGuradian containers, without binding any data. An instance comes from inflate or bind:
 * both reach the constructor only for a root whose tag names this layout, and the constructor
 * resolves ten slots through mapBindings into the public fields. After construction the binding is
 * marked dirty and a rebind is requested, and executeBindings just clears the flags under a lock,
 * so hasPendingBindings goes from true to false once that pass runs.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.GuardianGiftView;

import me.daltavia.R;

/**
 * Binds the views of the daltavia_item_guradian layout. There are no variables, so it only holds
 * references to nine named views plus the root.
 */
public class DaltaviaItemGuradianBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds id-to-slot pairs filled by the static block; mapBindings uses it to put each matching
     * view at its index in the result array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final GuardianGiftView guradianView1;
    @NonNull
    public final GuardianGiftView guradianView2;
    @NonNull
    public final ImageView imageAvatar;
    @NonNull
    public final ImageView imageGuardianAngel;
    @NonNull
    public final ImageView imageGuardianAngel2;
    @NonNull
    public final RelativeLayout layoutGuradian;
    @NonNull
    public final RelativeLayout layoutNoGuradian;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    @NonNull
    public final TextView textGiftCount;
    @NonNull
    public final TextView textNickname;

    public DaltaviaItemGuradianBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starting at -1 makes every flag bit dirty before invalidateAll narrows it to the single
        // bit this class uses.
        this.mDirtyFlags = -1;
        // Ten slots are the root at 0 and the nine registered ids at 1..9; layoutNoGuradian takes
        // the highest index, 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.guradianView1 = (GuardianGiftView) bindings[5];
        this.guradianView2 = (GuardianGiftView) bindings[6];
        this.imageAvatar = (ImageView) bindings[4];
        this.imageGuardianAngel = (ImageView) bindings[2];
        this.imageGuardianAngel2 = (ImageView) bindings[3];
        this.layoutGuradian = (RelativeLayout) bindings[1];
        this.layoutNoGuradian = (RelativeLayout) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // bindings[0] is the root; with its tag cleared, calling bind on this view again throws
        // instead of building a second binding.
        this.mboundView0.setTag(null);
        this.textGiftCount = (TextView) bindings[7];
        this.textNickname = (TextView) bindings[8];
        // Attaches this binding to the root so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.layout_guradian, 1);
        sViewsWithIds.put(R.id.image_guardian_angel, 2);
        sViewsWithIds.put(R.id.image_guardian_angel2, 3);
        sViewsWithIds.put(R.id.image_avatar, 4);
        sViewsWithIds.put(R.id.guradianView1, 5);
        sViewsWithIds.put(R.id.guradianView2, 6);
        sViewsWithIds.put(R.id.text_gift_count, 7);
        // text_nickname is taken from com.gxmilian.ddhl.R while the other ids come from
        // me.daltavia.R, so both resource classes must agree on this id.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.text_nickname, 8);
        sViewsWithIds.put(R.id.layout_no_guradian, 9);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Synchronizing the flag write keeps it consistent with hasPendingBindings and
        // executeBindings, which read it under the same monitor.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true whatever id is passed, and no field changes.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, nothing here can mark the binding dirty.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are taken and zeroed as one locked step, and no view property is set
            // afterwards.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemGuradianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemGuradianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding itself, so the cast relies on
        // this layout mapping to this class.
        return (DaltaviaItemGuradianBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_guradian, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemGuradianBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemGuradianBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and false leaves the view unattached, and bind then
        // verifies its tag.
        return bind(inflater.inflate(R.layout.daltavia_item_guradian, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemGuradianBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemGuradianBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is this layout's name with _0, the marker of its root; a child view, a
        // view from another layout or an already bound root fails and triggers the exception.
        if ("layout/daltavia_item_guradian_0".equals(view.getTag())) {
            return new DaltaviaItemGuradianBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
