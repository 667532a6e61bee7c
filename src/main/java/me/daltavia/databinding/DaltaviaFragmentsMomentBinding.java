/*
 * Wraps one inflated layout so callers reach its seven id'd views as typed fields instead of
 * looking each one up. An instance comes from an inflate overload or from bind. bind checks the
 * root's layout tag first, and then the constructor maps the view tree once through sViewsWithIds
 * and casts each slot. mDirtyFlags is the only mutable state: invalidateAll sets it and
 * executeBindings clears it, but nothing in this layout is bound to data, so a rebind changes no
 * view.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for layout daltavia_fragments_moment. It declares no variables and no binding expressions,
 * so it only holds typed references to the views that carry ids.
 */
public class DaltaviaFragmentsMomentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * 基础布局
     */
    @NonNull
    public final android.widget.RelativeLayout baseLayout;
    /**
     * 评论输入框布局
     */
    @NonNull
    public final com.daltavia.view.CommentInputView commentInputView;
    @NonNull
    public final android.widget.TextView divider;
    @NonNull
    public final android.widget.ImageView imgCreatTeam;
    /**
     * 标题栏
     */
    @NonNull
    public final android.widget.RelativeLayout layoutNavi;
    @NonNull
    public final com.daltavia.view.Loading loading;
    /**
     * 动态列表
     */
    @NonNull
    public final com.jcodecraeer.xrecyclerview.XRecyclerView recyclerView;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.layout_navi, 1);
        sViewsWithIds.put(me.daltavia.R.id.img_creat_team, 2);
        sViewsWithIds.put(me.daltavia.R.id.divider, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.recyclerView, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.loading, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.commentInputView, 6);
    }

    /**
     * Pending-work bits. -1L sets every bit, so a new instance already reports pending bindings.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaFragmentsMomentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed fields; with none, onFieldChange never gets a field to
        // handle.
        super(bindingComponent, root, 0);
        // 7 slots means one root plus six mapped ids. Each cast below must use the index its id
        // maps to; for example, recyclerView's id maps to 4, so it reads bindings[4].
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.baseLayout = ((android.widget.RelativeLayout) bindings[0]);
        // Clears the root's layout tag once it has been read. After that, bind on the same view
        // fails its tag check and throws.
        this.baseLayout.setTag(null);
        this.commentInputView = ((com.daltavia.view.CommentInputView) bindings[6]);
        this.divider = ((android.widget.TextView) bindings[3]);
        this.imgCreatTeam = ((android.widget.ImageView) bindings[2]);
        this.layoutNavi = ((android.widget.RelativeLayout) bindings[1]);
        this.loading = ((com.daltavia.view.Loading) bindings[5]);
        this.recyclerView = ((com.jcodecraeer.xrecyclerview.XRecyclerView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards only the flag write; requestRebind runs after it is released.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always false, because no observed field exists that could make the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock. With nothing to apply, this is the whole
        // rebind, and hasPendingBindings then reports false until invalidateAll sets 0x1 again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DaltaviaFragmentsMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaFragmentsMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DaltaviaFragmentsMomentBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_fragments_moment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaFragmentsMomentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaFragmentsMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout_ attributes are not resolved here. The
        // view then passes through the same tag check as bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_fragments_moment, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaFragmentsMomentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaFragmentsMomentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag, or a tag from another layout, fails here; a null tag gives "view tag isn't
        // correct on view:null".
        if (!"layout/daltavia_fragments_moment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaFragmentsMomentBinding(bindingComponent, view);
    }
}
