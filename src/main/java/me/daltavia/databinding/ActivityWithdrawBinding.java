/*
 * Binds the withdraw screen's views to typed fields and nests the binding of an included
 * navigation layout. mapBindings fills 14 slots: slot 0 is the root RelativeLayout, slot 1 is the
 * LinearLayout hosting the include, slot 2 is the navi binding, and slots 3–13 are the id-mapped
 * views. Dirty state uses bit 0x2 for invalidate-all and bit 0x1 for a reported navi change.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all pass the call on to
 * navi. Instances come only from the constructor, which the static inflate and bind helpers reach
 * after a layout-tag check.
 */
package me.daltavia.databinding;

import android.arch.lifecycle.LifecycleOwner;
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

import com.daltavia.view.Loading;

public class ActivityWithdrawBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 14 is the slot count; it must equal the size passed to mapBindings in the constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    // Slot 1 hosts one include, the navi layout, whose binding is placed in slot 2. The three
    // arrays are parallel, with one entry per include.
    sIncludes.setIncludes(1, 
            new String[] {"daltavia_item_navi"},
            new int[] {2},
            new int[] {me.daltavia.R.layout.daltavia_item_navi});
    sViewsWithIds = new SparseIntArray();
    // Numbering starts at 3 because slots 0–2 hold the root, the include host and the included
    // binding.
    sViewsWithIds.put(me.daltavia.R.id.layout_alipay, 3);
    sViewsWithIds.put(me.daltavia.R.id.img_next, 4);
    sViewsWithIds.put(me.daltavia.R.id.alipay_auth, 5);
    // The id named layout_ fills slot 6, which the constructor reads into the field named layout.
    sViewsWithIds.put(me.daltavia.R.id.layout_, 6);
    sViewsWithIds.put(me.daltavia.R.id.cash_amount, 7);
    sViewsWithIds.put(me.daltavia.R.id.cash_amount_arrival, 8);
    sViewsWithIds.put(me.daltavia.R.id.cash_management_fee, 9);
    sViewsWithIds.put(me.daltavia.R.id.cash_tax, 10);
    sViewsWithIds.put(me.daltavia.R.id.layout_confirm, 11);
    sViewsWithIds.put(me.daltavia.R.id.txt_agreement, 12);
    sViewsWithIds.put(me.daltavia.R.id.progressBar, 13);
  }
  // views
  @NonNull
  public final TextView alipayAuth;
  @NonNull
  public final TextView cashAmount;
  @NonNull
  public final TextView cashAmountArrival;
  @NonNull
  public final TextView cashManagementFee;
  @NonNull
  public final TextView cashTax;
  @NonNull
  public final ImageView imgNext;
  @NonNull
  public final RelativeLayout layout;
  @NonNull
  public final RelativeLayout layoutAlipay;
  @NonNull
  public final LinearLayout layoutConfirm;
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  private final LinearLayout contentLayout;
  @Nullable
  public final DaltaviaItemNaviBinding navi;
  @NonNull
  public final Loading progressBar;
  @NonNull
  public final TextView txtAgreement;
  /**
   * Every bit is set until the constructor's invalidateAll narrows the flags to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ActivityWithdrawBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One observed local field, id 0, which is navi.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
    this.alipayAuth = (TextView) bindings[5];
    this.cashAmount = (TextView) bindings[7];
    this.cashAmountArrival = (TextView) bindings[8];
    this.cashManagementFee = (TextView) bindings[9];
    this.cashTax = (TextView) bindings[10];
    this.imgNext = (ImageView) bindings[4];
    this.layout = (RelativeLayout) bindings[6];
    this.layoutAlipay = (RelativeLayout) bindings[3];
    this.layoutConfirm = (LinearLayout) bindings[11];
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the layout-name tag that bind checked; setRootTag below links the root to this
    // binding.
    this.rootLayout.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.navi = (DaltaviaItemNaviBinding) bindings[2];
    // Registers navi as a child, so its notifications reach onFieldChange with local id 0.
    setContainedBinding(this.navi);
    this.progressBar = (Loading) bindings[13];
    this.txtAgreement = (TextView) bindings[12];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidating the child too keeps the included layout from showing stale values after a full
    // rebind.
    navi.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in navi makes this binding report pending as well, even with its own flags at
    // zero.
    if (navi.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
    super.setLifecycleOwner(owner);
    // Passes the same lifecycle owner down to the include.
    navi.setLifecycleOwner(owner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local id 0 (navi) is handled; any other id returns false and triggers no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeNavi((DaltaviaItemNaviBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNavi(DaltaviaItemNaviBinding Navi, int fieldId) {
    // 0 is the "all fields" id
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Executes navi's pending bindings after this binding's flags are taken and cleared; the flags
    // drive no view updates here.
    executeBindingsOn(navi);
  }
    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityWithdrawBinding)DataBindingUtil.<ActivityWithdrawBinding>inflate(inflater, me.daltavia.R.layout.activity_withdraw, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes through bind, so the tag check still applies.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_withdraw, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWithdrawBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWithdrawBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a null or different tag throws here rather than failing later on a cast.
        if (!"layout/activity_withdraw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWithdrawBinding(bindingComponent, view);
    }
}
