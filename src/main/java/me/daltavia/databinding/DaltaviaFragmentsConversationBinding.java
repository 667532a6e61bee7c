/*
 * Wraps an inflated daltavia_fragments_conversation view tree and exposes four views found by id:
 * a TabLayout, an ImageView, a RelativeLayout and a ViewPager. The LinearLayout root is kept
 * private. The constructor casts the array from mapBindings into these fields, stores the binding
 * on the root and marks it dirty. executeBindings only clears that mark, since nothing is bound.
 * Instances come from the static inflate overloads or from bind on a root that carries this
 * layout's tag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.daltavia.R;

/**
 * Binding for the daltavia_fragments_conversation layout: hands out its views by id. The layout declares
 * no variables, so nothing is written to the views.
 */
public class DaltaviaFragmentsConversationBinding extends ViewDataBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its array slot. Slots 1 to 4 are used, as slot 0 is the root.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.tabLayout, 1);
		sViewsWithIds.put(R.id.friends_btn, 2);
		sViewsWithIds.put(R.id.layout_creat_moment, 3);
		sViewsWithIds.put(R.id.view_page, 4);
	}
	// views
	@NonNull
	public final ImageView friendsBtn;
	@NonNull
	public final RelativeLayout layoutCreatMoment;
	/**
	 * Root from slot 0. It is private because it is only used to clear its tag.
	 */
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	public final TabLayout tabLayout;
	@NonNull
	public final ViewPager viewPage;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public DaltaviaFragmentsConversationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Size 5 is the root plus four ids. For example, R.id.view_page maps to 4, so bindings[4]
		// is cast to ViewPager and stored in viewPage. A view of another type makes the cast throw
		// ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.friendsBtn = (ImageView) bindings[2];
		this.layoutCreatMoment = (RelativeLayout) bindings[3];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clears the layout tag once mapping has placed the root at slot 0.
		this.mboundView0.setTag(null);
		this.tabLayout = (TabLayout) bindings[1];
		this.viewPage = (ViewPager) bindings[4];
		// Records this binding on the root view.
		setRootTag(root);
		// Leaves work pending so that a first pass is scheduled.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
		// The flag is set first, so the pass scheduled by the base class finds work pending.
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Stays true from construction until executeBindings clears the flag.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// There are no variables, so the value is dropped and true is returned for any id.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The super call registered zero observable fields, so no field change applies.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Only resets the flag; no view is updated.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static DaltaviaFragmentsConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Passes the default component, which may be null.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaFragmentsConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
		// true, and returns the binding.
		return DataBindingUtil.<DaltaviaFragmentsConversationBinding>inflate(inflater, R.layout.daltavia_fragments_conversation, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static DaltaviaFragmentsConversationBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaFragmentsConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflated with no parent, so the XML layout params of the root are not applied yet. bind
		// then checks the tag.
		return bind(inflater.inflate(R.layout.daltavia_fragments_conversation, null, false), bindingComponent);
	}
	@NonNull
	public static DaltaviaFragmentsConversationBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static DaltaviaFragmentsConversationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Rejects any view whose tag is not exactly this string, including a null tag. The message
		// names the tag found.
		if (!"layout/daltavia_fragments_conversation_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaFragmentsConversationBinding(bindingComponent, view);
	}
}
