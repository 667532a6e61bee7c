/*
 * Binds the views of the video ring screen layout to typed fields so callers can reach them
 * without repeated view lookups. The static id table assigns eight view ids to slots 1–8 of the
 * array that mapBindings fills, and slot 0 holds the root RelativeLayout. The constructor casts
 * each slot to its field. The layout declares no variables or observed fields, so mDirtyFlags only
 * ever carries the single invalidate-all bit, and executeBindings just clears it. Every static
 * inflate and bind helper ends in the constructor, and bind first checks the root's layout tag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.VideoCallInView;

public class ActivityVideoRingBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each slot number here must match the index the constructor reads: avatar is put at 2 and
    // read from bindings[2]. Changing only one side hands a field the wrong view or fails the
    // cast.
    sViewsWithIds.put(me.daltavia.R.id.avatarBg, 1);
    sViewsWithIds.put(me.daltavia.R.id.avatar, 2);
    sViewsWithIds.put(me.daltavia.R.id.cupidIcon, 3);
    sViewsWithIds.put(me.daltavia.R.id.nickname, 4);
    sViewsWithIds.put(me.daltavia.R.id.inviteDesc, 5);
    sViewsWithIds.put(me.daltavia.R.id.callInView, 6);
    sViewsWithIds.put(me.daltavia.R.id.spendRoses, 7);
    sViewsWithIds.put(me.daltavia.R.id.price, 8);
  }
  /**
   * Starts with every bit set, so the binding counts as dirty before the constructor's
   * invalidateAll narrows the flags to 0x1.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ImageView avatar;
  @NonNull
  public final ImageView avatarBg;
  @NonNull
  public final VideoCallInView callInView;
  @NonNull
  public final ImageView cupidIcon;
  @NonNull
  public final TextView inviteDesc;
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  public final TextView nickname;
  @NonNull
  public final TextView price;
  @NonNull
  public final LinearLayout spendRoses;

  public ActivityVideoRingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The 9 is the array size: the root at index 0 plus the eight id-mapped views at 1–8.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.avatar = (ImageView) bindings[2];
    this.avatarBg = (ImageView) bindings[1];
    this.callInView = (VideoCallInView) bindings[6];
    this.cupidIcon = (ImageView) bindings[3];
    this.inviteDesc = (TextView) bindings[5];
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the layout-name tag that bind checked; setRootTag below then links the root view to
    // this binding.
    this.rootLayout.setTag(null);
    this.nickname = (TextView) bindings[4];
    this.price = (TextView) bindings[8];
    this.spendRoses = (LinearLayout) bindings[7];
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so hasPendingBindings returns true until
    // executeBindings has run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit this layout uses.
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
    // Accepts any id and value, stores nothing and reports true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the lock, so a concurrent invalidateAll sets a fresh bit
    // instead of being lost; no view is updated from them because nothing is bound.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
    @NonNull
    public static ActivityVideoRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return (ActivityVideoRingBinding)DataBindingUtil.<ActivityVideoRingBinding>inflate(inflater, me.daltavia.R.layout.activity_video_ring, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVideoRingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check still runs.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_video_ring, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVideoRingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoRingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; a view with a null or different tag throws
        // here rather than failing later on a cast.
        if (!"layout/activity_video_ring_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoRingBinding(bindingComponent, view);
    }
}
