package com.elvavik.model;

import com.google.gson.annotations.SerializedName;

/**
 * 商品信息
 */
public class Product extends BaseModel {
  public String id; // "A20160000002",
  public String name; // "测试商品2"
  public String type; // "rose", // rose / vip /msg
  @SerializedName("default")
  public boolean defaut; // true,
  public int sku_count; // 1,
  public String price; // "3.00"
  public String unit; // "rmb",
  public int sku_type; // 3,
  public String desc; // "描述测试2",
  public String extra;

  // 是否为VIP
  public boolean isVip() {
    // Only sku_type decides this; the type string is not checked.
    return sku_type == Type.VIP;
  }

  /**
   * sku_type codes; 2 has no name here.
   */
  public interface Type {
    // VIP
    int VIP = 0;
    // 文字消息
    int MSG = 1;
    // 玫瑰
    int ROSES = 3;
  }
}
