/*
 * Wraps one inflated instance of the dialog layout and hands its thirty id-mapped child views,
 * plus the root, to callers as typed final fields. The static table pairs each view id with an
 * array slot. The constructor lets the data binding library walk the view tree into a 31-slot
 * array and casts each slot into its field. The remaining overrides only keep the dirty flag that
 * the library checks. Every static factory reaches the constructor either through the tag-checked
 * two-argument bind or through DataBindingUtil.inflate, so each instance is built the same way.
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

import com.daltavia.view.CustomAvatarWithRole;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binding for the layout daltavia_live_dialog_manage_view. It has no variables and no expressions, so
 * it only looks up the views once and exposes them as fields.
 */
public class DaltaviaLiveDialogManageViewBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each entry gives a view's position in the array that mapBindings fills, and slot 0 is
    // reserved for the root, so positions run 1 to 30. The ids come from two different R classes.
    // Each id must match a view in this layout, or its slot stays empty and the field cast from it
    // receives null.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_layout, 1);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.topDivideView, 2);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.authIcon, 3);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.moreManage, 4);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_button, 5);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_close, 6);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_guard, 7);
    sViewsWithIds.put(me.daltavia.R.id.guestInfoButton, 8);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.prostitutionButton, 9);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_avatar, 10);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.roleImage, 11);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_name, 12);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_vip, 13);
    sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_detail_layout, 14);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_sex_layout, 15);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_sex, 16);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_age, 17);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_height, 18);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_province, 19);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_income, 20);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_xuanyan_title, 21);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_xuanyan, 22);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.btnLayout, 23);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_chat, 24);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_live, 25);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_divider, 26);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_bottom_layout, 27);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_at, 28);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.daltavia_dialog_manage_gift, 29);
    sViewsWithIds.put(com.gxmilian.ddhl.R.id.progressBar, 30);
  }
  // views
  @NonNull
  public final ImageView authIcon;
  @NonNull
  public final LinearLayout btnLayout;
  @NonNull
  public final TextView guestInfoButton;
  @NonNull
  public final TextView moreManage;
  @NonNull
  public final Loading progressBar;
  @NonNull
  public final TextView prostitutionButton;
  @NonNull
  public final ImageView roleImage;
  @NonNull
  public final ImageView topDivideView;
  @NonNull
  public final TextView daltaviaDialogManageAge;
  @NonNull
  public final Button daltaviaDialogManageAt;
  @NonNull
  public final CustomAvatarWithRole daltaviaDialogManageAvatar;
  @NonNull
  public final LinearLayout daltaviaDialogManageBottomLayout;
  @NonNull
  public final TextView daltaviaDialogManageButton;
  @NonNull
  public final TextView daltaviaDialogManageChat;
  @NonNull
  public final RelativeLayout daltaviaDialogManageClose;
  @NonNull
  public final LinearLayout daltaviaDialogManageDetailLayout;
  @NonNull
  public final View daltaviaDialogManageDivider;
  @NonNull
  public final Button daltaviaDialogManageGift;
  @NonNull
  public final TextView daltaviaDialogManageGuard;
  @NonNull
  public final TextView daltaviaDialogManageHeight;
  @NonNull
  public final TextView daltaviaDialogManageIncome;
  @NonNull
  public final RelativeLayout daltaviaDialogManageLayout;
  @NonNull
  public final TextView daltaviaDialogManageLive;
  @NonNull
  public final TextView daltaviaDialogManageName;
  @NonNull
  public final TextView daltaviaDialogManageProvince;
  @NonNull
  public final ImageView daltaviaDialogManageSex;
  @NonNull
  public final LinearLayout daltaviaDialogManageSexLayout;
  @NonNull
  public final ImageView daltaviaDialogManageVip;
  @NonNull
  public final TextView daltaviaDialogManageXuanyan;
  @NonNull
  public final TextView daltaviaDialogManageXuanyanTitle;
  @NonNull
  private final RelativeLayout rootView;
  /**
   * Starts at -1 so every bit counts as dirty until the constructor calls invalidateAll. After
   * that, 0x1 is the only bit ever set, because the layout has no variables.
   */
  private long mDirtyFlags = -1L;

  public DaltaviaLiveDialogManageViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells the base class that this binding observes no local fields, which is why
    // onFieldChange never has anything to react to.
    super(bindingComponent, root, 0);
    // Walks the root's subtree and stores each view listed in sViewsWithIds at its mapped index.
    // The 31 is the array size: one slot for the root plus the 30 mapped ids. It must grow if an
    // id is given an index above 30.
    final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
    this.authIcon = (ImageView) bindings[3];
    this.btnLayout = (LinearLayout) bindings[23];
    this.guestInfoButton = (TextView) bindings[8];
    this.rootView = (RelativeLayout) bindings[0];
    // The root arrives carrying the layout marker tag that bind matched. Clearing it first lets
    // setRootTag below record this binding on the root, so the library can find it again from the
    // view.
    this.rootView.setTag(null);
    this.moreManage = (TextView) bindings[4];
    this.progressBar = (Loading) bindings[30];
    this.prostitutionButton = (TextView) bindings[9];
    this.roleImage = (ImageView) bindings[11];
    this.topDivideView = (ImageView) bindings[2];
    this.daltaviaDialogManageAge = (TextView) bindings[17];
    this.daltaviaDialogManageAt = (Button) bindings[28];
    this.daltaviaDialogManageAvatar = (CustomAvatarWithRole) bindings[10];
    this.daltaviaDialogManageBottomLayout = (LinearLayout) bindings[27];
    this.daltaviaDialogManageButton = (TextView) bindings[5];
    this.daltaviaDialogManageChat = (TextView) bindings[24];
    this.daltaviaDialogManageClose = (RelativeLayout) bindings[6];
    this.daltaviaDialogManageDetailLayout = (LinearLayout) bindings[14];
    this.daltaviaDialogManageDivider = (View) bindings[26];
    this.daltaviaDialogManageGift = (Button) bindings[29];
    this.daltaviaDialogManageGuard = (TextView) bindings[7];
    this.daltaviaDialogManageHeight = (TextView) bindings[18];
    this.daltaviaDialogManageIncome = (TextView) bindings[20];
    this.daltaviaDialogManageLayout = (RelativeLayout) bindings[1];
    this.daltaviaDialogManageLive = (TextView) bindings[25];
    this.daltaviaDialogManageName = (TextView) bindings[12];
    this.daltaviaDialogManageProvince = (TextView) bindings[19];
    this.daltaviaDialogManageSex = (ImageView) bindings[16];
    this.daltaviaDialogManageSexLayout = (LinearLayout) bindings[15];
    this.daltaviaDialogManageVip = (ImageView) bindings[13];
    this.daltaviaDialogManageXuanyan = (TextView) bindings[22];
    this.daltaviaDialogManageXuanyanTitle = (TextView) bindings[21];
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind. With no expressions, that pass only clears
    // the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value means work is pending, and 0x1 is the only flag this binding uses.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reports true from construction until executeBindings has run once and reset the flags to
        // 0.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so nothing is stored here, yet every id reports as set.
    boolean variableSet = true;
    return variableSet;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change from outside can mark this binding
        // dirty.
        return false;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the same lock that invalidateAll takes. A concurrent
    // invalidation is either consumed by this pass or left pending for the next one. No view is
    // updated, because the layout has no expressions.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @NonNull
  public static DaltaviaLiveDialogManageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using whatever default component was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DaltaviaLiveDialogManageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout into root, attaching the view only when attachToRoot is
    // true, and returns the binding it created for that layout. The cast relies on this layout
    // mapping to this class.
    return (DaltaviaLiveDialogManageViewBinding)DataBindingUtil.<DaltaviaLiveDialogManageViewBinding>inflate(inflater, me.daltavia.R.layout.daltavia_live_dialog_manage_view, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DaltaviaLiveDialogManageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DaltaviaLiveDialogManageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the XML root's layout params are not
    // resolved against any container. The detached view then goes through bind for the tag check.
    return bind(inflater.inflate(me.daltavia.R.layout.daltavia_live_dialog_manage_view, null, false), bindingComponent);
  }
  @NonNull
  public static DaltaviaLiveDialogManageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DaltaviaLiveDialogManageViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
      // Only a view inflated from this exact layout carries the marker
      // "layout/daltavia_live_dialog_manage_view_0". Any other view fails here, including one with
      // no tag, which produces a message ending in "view:null".
      if (!"layout/daltavia_live_dialog_manage_view_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
    return new DaltaviaLiveDialogManageViewBinding(bindingComponent, view);
  }
}
