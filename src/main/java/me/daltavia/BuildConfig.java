package me.daltavia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gxmilian.ddhl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "对对婚恋_market_gxzhifubaotest_daltavia-6.7.0";
  public static final int VERSION_CODE = 683;
  public static final String VERSION_NAME = "6.7.0";
  public static final String MI_API_KEY = "YOUR_MI_API_KEY";
  public static final String MI_CODE_TAG = "daltavia-6.7.0";
  public static final String UMENG_CHANNEL = "market_gxzhifubaotest";
  public static final String WP_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final String W_APP_ID = "YOUR_WECHAT_APP_ID";
}
