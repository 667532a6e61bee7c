/*
 * Exposes the fifteen id-mapped views of one inflated layout, plus its root, as typed final fields
 * for callers to fill in. The constructor asks the data binding library to collect views into a
 * 16-slot array using the static id-to-slot table, then casts each slot into its field. The layout
 * binds no data, so the dirty flag is the only state, and the first binding pass clears it. Each
 * factory method reaches the constructor either through the tag-checked bind or through
 * DataBindingUtil.inflate.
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

import com.gxmilian.ddhl.R;

/**
 * Binding for the layout daltavia_show_add_data. It has no variables, so it only exposes the
 * looked-up views. Its lifecycle methods mirror the other layout binding.
 */
public class DaltaviaShowAddDataBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 15 map view ids to array positions, and slot 0 is the root. R here is the
    // imported com.gxmilian.ddhl class, unlike the fully qualified me.daltavia ids below.
    sViewsWithIds.put(R.id.layout_item, 1);
    sViewsWithIds.put(me.daltavia.R.id.layout_divider, 2);
    sViewsWithIds.put(me.daltavia.R.id.text_divider, 3);
    sViewsWithIds.put(me.daltavia.R.id.text_divider2, 4);
    sViewsWithIds.put(me.daltavia.R.id.add_data_item, 5);
    sViewsWithIds.put(me.daltavia.R.id.add_data_item_avatar, 6);
    sViewsWithIds.put(me.daltavia.R.id.conversation_item_unread, 7);
    sViewsWithIds.put(me.daltavia.R.id.conversation_item_matchmaker_icon, 8);
    sViewsWithIds.put(me.daltavia.R.id.layout_nickname, 9);
    sViewsWithIds.put(me.daltavia.R.id.add_data_item_nickname, 10);
    sViewsWithIds.put(me.daltavia.R.id.add_data_item_vip, 11);
    sViewsWithIds.put(me.daltavia.R.id.conversation_item_sex_icon, 12);
    sViewsWithIds.put(me.daltavia.R.id.add_data_item_text, 13);
    sViewsWithIds.put(me.daltavia.R.id.text_invite, 14);
    sViewsWithIds.put(me.daltavia.R.id.text_desc3, 15);
  }
  // views
  @NonNull
  public final LinearLayout addDataItem;
  @NonNull
  public final ImageView addDataItemAvatar;
  @NonNull
  public final TextView addDataItemNickname;
  @NonNull
  public final TextView addDataItemText;
  @NonNull
  public final ImageView addDataItemVip;
  @NonNull
  public final ImageView conversationItemMatchmakerIcon;
  @NonNull
  public final ImageView conversationItemSexIcon;
  @NonNull
  public final TextView conversationItemUnread;
  @NonNull
  public final RelativeLayout layoutDivider;
  @NonNull
  public final RelativeLayout layoutItem;
  @NonNull
  public final LinearLayout layoutNickname;
  @NonNull
  public final TextView textDesc3;
  @NonNull
  public final TextView textDivider;
  @NonNull
  public final TextView textDivider2;
  @NonNull
  public final TextView textInvite;
  @NonNull
  private final RelativeLayout rootView;
  /**
   * Begins at -1, is set to 0x1 by invalidateAll in the constructor, and is reset to 0 by the
   * first executeBindings pass.
   */
  private long mDirtyFlags = -1L;

  public DaltaviaShowAddDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed local fields, which matches the onFieldChange that always returns false.
    super(bindingComponent, root, 0);
    // Sixteen slots: index 0 holds the root and 1 to 15 hold the mapped ids. Giving any id an
    // index above 15 needs a larger count here, or mapping that view would overrun the array.
    final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
    this.addDataItem = (LinearLayout) bindings[5];
    this.addDataItemAvatar = (ImageView) bindings[6];
    this.addDataItemNickname = (TextView) bindings[10];
    this.addDataItemText = (TextView) bindings[13];
    this.addDataItemVip = (ImageView) bindings[11];
    this.conversationItemMatchmakerIcon = (ImageView) bindings[8];
    this.conversationItemSexIcon = (ImageView) bindings[12];
    this.conversationItemUnread = (TextView) bindings[7];
    this.layoutDivider = (RelativeLayout) bindings[2];
    this.layoutItem = (RelativeLayout) bindings[1];
    this.layoutNickname = (LinearLayout) bindings[9];
    this.rootView = (RelativeLayout) bindings[0];
    // Drops the layout marker tag that bind matched, so that setRootTag below can store this
    // binding on the root view instead.
    this.rootView.setTag(null);
    this.textDesc3 = (TextView) bindings[15];
    this.textDivider = (TextView) bindings[3];
    this.textDivider2 = (TextView) bindings[4];
    this.textInvite = (TextView) bindings[14];
    setRootTag(root);
    // Schedules the single binding pass, which finds nothing to apply and only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true until the pass scheduled by the constructor has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // There are no declared variables, so nothing is stored, and every id still reports as set.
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
    synchronized(this) {
        // Taking and zeroing the flags under the lock keeps an invalidateAll on another thread
        // from being lost between the read and the reset.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @NonNull
  public static DaltaviaShowAddDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DaltaviaShowAddDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Lets DataBindingUtil inflate and attach as requested. The cast holds only because this
    // layout resource maps to this binding class.
    return (DaltaviaShowAddDataBinding)DataBindingUtil.<DaltaviaShowAddDataBinding>inflate(inflater, me.daltavia.R.layout.daltavia_show_add_data, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DaltaviaShowAddDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DaltaviaShowAddDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflated with no parent and not attached, then validated by bind exactly like a view handed
    // in by a caller.
    return bind(inflater.inflate(me.daltavia.R.layout.daltavia_show_add_data, null, false), bindingComponent);
  }
  @NonNull
  public static DaltaviaShowAddDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DaltaviaShowAddDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      // A view from any other layout is rejected. For example, one inflated from
      // daltavia_live_dialog_manage_view carries that layout's marker instead and throws here.
      if (!"layout/daltavia_show_add_data_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
    return new DaltaviaShowAddDataBinding(bindingComponent, view);
  }
}
