/*
 * Gives the activity_cupid layout's avatar, nickname, tag text, video player and chat button as
 * typed fields, found once by mapBindings from a table of id-to-slot pairs, with the root
 * RelativeLayout in slot 0. The layout has no variables, so binding only moves a single dirty bit:
 * the constructor sets it through invalidateAll, and executeBindings clears it without changing
 * any view. Views enter either through the inflate overloads or through bind, which accepts only a
 * root that still carries this layout's tag.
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

import com.daltavia.view.VideoPlayerView;
import me.daltavia.R;

/**
 * Binding for the activity_cupid layout: the root and its views by id; the layout declares no variables.
 */
public class ActivityCupidBinding extends ViewDataBinding {

	/**
	 * This layout includes no other layouts.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Slots 1 to 5 must match the indexes cast in the constructor below.
		sViewsWithIds.put(R.id.avatar, 1);
		sViewsWithIds.put(R.id.nickname, 2);
		sViewsWithIds.put(R.id.tagText, 3);
		sViewsWithIds.put(R.id.videoView, 4);
		sViewsWithIds.put(R.id.chatButton, 5);
	}
	// views
	@NonNull
	public final ImageView avatar;
	@NonNull
	public final TextView nickname;
	@NonNull
	public final TextView tagText;
	@NonNull
	public final VideoPlayerView videoView;
	@NonNull
	public final Button chatButton;
	@NonNull
	private final RelativeLayout mboundView0;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityCupidBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// 6 slots: the root plus the five ids in the table.
		final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.avatar = (ImageView) bindings[1];
		this.nickname = (TextView) bindings[2];
		this.tagText = (TextView) bindings[3];
		this.videoView = (VideoPlayerView) bindings[4];
		this.chatButton = (Button) bindings[5];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Removing the layout marker tag means a second bind call on this root fails the tag
		// check.
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Starts the one empty rebind that hasPendingBindings reports until it runs.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// A single bit stands for the whole binding because the layout has no variables.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Reports whether executeBindings has run since the last invalidateAll.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// There are no variables to set, so the value is dropped and true is returned.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable is ever registered, so no field change marks the binding dirty.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// The pass only clears the flag; the views keep what the layout and the activity gave
			// them.
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ActivityCupidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Delegates with the default component, which stays null unless the app set one.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityCupidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// DataBindingUtil creates the binding from its generated mapper and attaches it to root
		// only if attachToRoot is true.
		return DataBindingUtil.<ActivityCupidBinding>inflate(inflater, R.layout.activity_cupid, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ActivityCupidBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityCupidBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// With a null parent, the root's layout_ attributes are not applied to any container.
		return bind(inflater.inflate(R.layout.activity_cupid, null, false), bindingComponent);
	}
	@NonNull
	public static ActivityCupidBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static ActivityCupidBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only a root carrying the build-time tag layout/activity_cupid_0 is accepted; any other
		// view, or one whose tag the constructor already cleared, raises a RuntimeException.
		if (!"layout/activity_cupid_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityCupidBinding(bindingComponent, view);
	}
}
