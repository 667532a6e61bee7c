/*
 * Describes a payment option by key, display name, description and icon, and keeps two fixed
 * catalogs. all is the full list, and part is a shorter set with other icons. part(...) and
 * all(...) turn an array of key names into an ordered array of methods by looking each name up in
 * the matching catalog. Unknown names are skipped, and "weixin" entries are dropped when
 * Config.isSupportWx is false. selected tells whether this method's key is the chosen one.
 */
package com.elvavik.model;

import android.content.Context;

import com.elvavik.sdk.Config;
import com.elvavik.utils.Logger;

import java.util.ArrayList;

import me.daltavia.R;

/**
 * 支付类型
 */
public class PayMethod extends BaseModel {

  public String name;
  public String desc;
  public String key;
  // 图标ID
  public int icon_id;

  public PayMethod(String key, String name, String desc, int icon_id) {

    this.key = key;
    this.name = name;
    this.desc = desc;
    this.icon_id = icon_id;
  }

  // 是否被选中
  public boolean selected(String payMethodSelectedKey) {
    // Logs the comparison, then returns true only for an exact key match. A null selected key
    // gives false.
    Logger.i("test/test", " selected + " + payMethodSelectedKey + key.equals(payMethodSelectedKey));
    return key.equals(payMethodSelectedKey);
  }


  public static PayMethod wxpay =
      new PayMethod("weixin", "微信支付", "微信官方", R.drawable.mi_icon_wxpay);

  public static PayMethod alipay =
      new PayMethod("alipay", "支付宝", "支付宝官方", R.drawable.mi_icon_alipay);

  public static PayMethod kuaiqian_pay =
      new PayMethod("kuaiqian_pay", "储蓄卡支付", "手机验证支付,无需输入密码", R.drawable.mi_icon_kuaiqian_pay);

  public static PayMethod yeeyk_pay =
      new PayMethod("yeeyk_pay", "话费充值卡支付", "可到移动、联通、电信营业厅购买", R.drawable.mi_icon_yeeyk_pay);

  public static PayMethod kuaiqian_pay_c =
      new PayMethod("kuaiqian_pay_c", "信用卡支付", "手机验证支付,无需输入密码", R.drawable.mi_icon_kuanqian_pay_c);

  public static PayMethod huawei_pay =
      new PayMethod("huawei_pay", "华为钱包安全支付", "有华为账号会自动登录，没有需要先行注册", R.drawable.icon_huawei_pay);

  // 没有激活功能的微信支付
  public static PayMethod fake_wechat_pay2 =
      new PayMethod("fake_wechat_pay", "微信支付", "微信官方", R.drawable.mi_icon_wxpay);

  /**
   * Static fields initialize in source order, so this array must stay below the fields it lists or
   * it would hold nulls. huawei_pay is not listed, so byName never returns it.
   */
  public static PayMethod[] all = { wxpay, alipay, kuaiqian_pay, yeeyk_pay, kuaiqian_pay_c, fake_wechat_pay2 };


  // 展示部分/全部支付方式
  public static PayMethod[] part(Context context, String[] show_payment_methods) {
    // Draws from the part catalog through partFilter.
    return partFilter(context, show_payment_methods);
  }

  public static PayMethod[] all(Context context, String[] show_payment_methods) {
    // Draws from the all catalog through filter.
    return filter(context, show_payment_methods);
  }

  // 支付宝
  public static PayMethod alipay2 =
      new PayMethod("alipay", "支付宝", "支付宝官方", R.drawable.daltavia_icon_alipay2);

  // 微信
  public static PayMethod wxpay2 =
      new PayMethod("weixin", "微信", "微信官方", R.drawable.daltavia_icon_wechat_pay);

  // 银行卡
  public static PayMethod kuaiqian_pay2 =
      new PayMethod("kuaiqian_pay", "银行卡", "手机验证支付,无需输入密码", R.drawable.daltavia_icon_bank_pay);

  // 没有激活功能的微信支付
  public static PayMethod fake_wechat_pay =
      new PayMethod("fake_wechat_pay", "微信", "微信官方", R.drawable.daltavia_icon_wechat_pay);

  /**
   * Must also stay below its four fields. partByName searches only these, in this order.
   */
  public static PayMethod[] part = { alipay2, wxpay2, kuaiqian_pay2, fake_wechat_pay };

  public static PayMethod byName(String name) {
    // Returns the first entry whose key contains name, so array order decides: "pay" matches
    // alipay, "kuaiqian_pay" matches kuaiqian_pay, and "kuaiqian_pay_c" is not contained in that
    // key, so it falls through to kuaiqian_pay_c. No match gives null, and a null name throws from
    // String.contains.
    for (PayMethod method : all) {
      if (method.key.contains(name))
        return method;
    }
    return null;
  }

  public static PayMethod partByName(String name) {
    // Uses the same substring search over part, so "weixin" gives wxpay2 and "fake_wechat_pay"
    // gives fake_wechat_pay.
    for (PayMethod method : part) {
      if (method.key.contains(name))
        return method;
    }
    return null;
  }

  // 显示部分付款方式
  public static PayMethod[] partFilter(Context context, String[] showPayMehods) {

    // Keeps the order and any duplicates of showPayMehods. An empty array gives an empty result,
    // and a null one throws in the loop. Example: {"weixin", "alipay", "unknown"} where
    // Config.isSupportWx is false yields just alipay2.
    ArrayList<PayMethod> methods = new ArrayList<PayMethod>();
    for (String name : showPayMehods) {

      PayMethod method = partByName(name);
      if (method == null)
        continue;
      // Only the "weixin" key depends on Config.isSupportWx; every other matched method is added.
      if (method.key.equals("weixin")) {  // 微信
        if (Config.isSupportWx(context)) {
          methods.add(method);
        }

      } else if (method.key.equals("alipay")) {
        methods.add(method);
      } else {
        methods.add(method);
      }
    }
    // toArray fills this exactly sized array and returns it.
    PayMethod[] filterPayMethodList = new PayMethod[methods.size()];
    return methods.toArray(filterPayMethodList);
  }

  // 显示全部付款方式
  public static PayMethod[] filter(Context context, String[] showPayMehods) {

    // Follows the same rules as partFilter but looks names up in all through byName, so labels and
    // icons come from the first catalog.
    ArrayList<PayMethod> methods = new ArrayList<PayMethod>();
    for (String name : showPayMehods) {
      PayMethod method = byName(name);
      if (method == null)
        continue;
      if (method.key.equals("weixin")) {  // 微信
        if (Config.isSupportWx(context)) {
          methods.add(method);
        }
      } else if (method.key.equals("alipay")) {
        methods.add(method);
      } else {
        methods.add(method);
      }
    }
    PayMethod[] filterPayMethodList = new PayMethod[methods.size()];
    return methods.toArray(filterPayMethodList);
  }
}
