/*
 * Binds the wallet screen's views to typed fields and nests the binding of an included navigation
 * layout. mapBindings fills 17 slots: slot 0 is the root ScrollView, slot 1 is the LinearLayout
 * hosting the include, slot 2 is the navi binding, and slots 3–16 are the id-mapped views. Dirty
 * state uses two bits: onChangeNavi sets 0x1 when navi reports a change, and invalidateAll sets
 * 0x2. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all pass the call
 * on to navi, so parent and child stay in step. The static inflate and bind helpers end in the
 * constructor after a layout-tag check.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltavia.view.Loading;
import com.daltavia.view.TextItemView;

public class ActivityWalletBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 17 is the slot count; it must equal the size passed to mapBindings in the constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    // Declares that the view in slot 1 hosts one include, the navi layout, whose binding goes into
    // slot 2. The three arrays are parallel, with one entry per include.
    sIncludes.setIncludes(1, 
            new String[] {"daltavia_item_navi"},
            new int[] {2},
            new int[] {me.daltavia.R.layout.daltavia_item_navi});
    sViewsWithIds = new SparseIntArray();
    // Id-mapped views start at 3 because slots 0–2 are taken by the root, the include host and the
    // included binding.
    sViewsWithIds.put(me.daltavia.R.id.txt_money_layout, 3);
    sViewsWithIds.put(me.daltavia.R.id.money, 4);
    sViewsWithIds.put(me.daltavia.R.id.avaliable, 5);
    sViewsWithIds.put(me.daltavia.R.id.changeRose, 6);
    sViewsWithIds.put(me.daltavia.R.id.processing_money, 7);
    sViewsWithIds.put(me.daltavia.R.id.layout_withdrawal, 8);
    sViewsWithIds.put(me.daltavia.R.id.layout_bill_detail, 9);
    sViewsWithIds.put(me.daltavia.R.id.layout_apply, 10);
    sViewsWithIds.put(me.daltavia.R.id.praiseRate, 11);
    sViewsWithIds.put(me.daltavia.R.id.layout_live_time, 12);
    sViewsWithIds.put(me.daltavia.R.id.layout_video_time, 13);
    sViewsWithIds.put(me.daltavia.R.id.monthIncome, 14);
    sViewsWithIds.put(me.daltavia.R.id.videoLiveRewardDetail, 15);
    sViewsWithIds.put(me.daltavia.R.id.progressBar, 16);
  }
  // views
  @NonNull
  public final TextView avaliable;
  @NonNull
  public final Button changeRose;
  @NonNull
  public final TextItemView layoutApply;
  @NonNull
  public final TextItemView layoutBillDetail;
  @NonNull
  public final TextItemView layoutLiveTime;
  @NonNull
  public final TextItemView layoutVideoTime;
  @NonNull
  public final TextItemView layoutWithdrawal;
  @NonNull
  private final ScrollView rootScrollView;
  @NonNull
  private final LinearLayout contentLayout;
  @NonNull
  public final TextView money;
  @NonNull
  public final TextItemView monthIncome;
  @Nullable
  public final DaltaviaItemNaviBinding navi;
  @NonNull
  public final TextItemView praiseRate;
  @NonNull
  public final TextItemView processingMoney;
  @NonNull
  public final Loading progressBar;
  @NonNull
  public final RelativeLayout txtMoneyLayout;
  @NonNull
  public final TextItemView videoLiveRewardDetail;
  /**
   * Starts with every bit set, so the binding counts as dirty until the constructor's
   * invalidateAll resets the flags.
   */
  private long mDirtyFlags = -1L;

  public ActivityWalletBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the number of observed local fields. Field 0 is navi, matching the single case in
    // onFieldChange.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
    this.avaliable = (TextView) bindings[5];
    this.changeRose = (Button) bindings[6];
    this.layoutApply = (TextItemView) bindings[10];
    this.layoutBillDetail = (TextItemView) bindings[9];
    this.layoutLiveTime = (TextItemView) bindings[12];
    this.layoutVideoTime = (TextItemView) bindings[13];
    this.layoutWithdrawal = (TextItemView) bindings[8];
    this.rootScrollView = (ScrollView) bindings[0];
    // Clears the layout-name tag that bind checked, before setRootTag links the root to this
    // binding.
    this.rootScrollView.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.money = (TextView) bindings[4];
    this.monthIncome = (TextItemView) bindings[14];
    this.navi = (DaltaviaItemNaviBinding) bindings[2];
    // Registers navi as a child binding, so its change notifications reach onFieldChange under
    // local id 0.
    setContainedBinding(this.navi);
    this.praiseRate = (TextItemView) bindings[11];
    this.processingMoney = (TextItemView) bindings[7];
    this.progressBar = (Loading) bindings[16];
    this.txtMoneyLayout = (RelativeLayout) bindings[3];
    this.videoLiveRewardDetail = (TextItemView) bindings[15];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit; bit 0x1 is reserved for changes reported by navi.
        mDirtyFlags = 0x2L;
    }
    // Invalidating the child as well makes the whole screen rebind, so the include does not keep
    // stale values.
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
    // Pending work in navi counts as pending here even when this binding's own flags are zero.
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
    // Gives the include the same lifecycle owner as the parent.
    navi.setLifecycleOwner(owner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is the only observed field. Any other id falls through and returns false, so no
    // rebind follows.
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
    // Runs navi's pending bindings after this binding's flags are cleared; the flags themselves
    // drive no view updates here.
    executeBindingsOn(navi);
  }
    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityWalletBinding)DataBindingUtil.<ActivityWalletBinding>inflate(inflater, me.daltavia.R.layout.activity_wallet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.daltavia.R.layout.activity_wallet, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWalletBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWalletBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; any other view throws here instead of
        // failing later on a cast.
        if (!"layout/activity_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWalletBinding(bindingComponent, view);
    }
}
