package com.dravotra.horoscope.wxapi;

/**
 * @description 接收微信回调
 */
public class WXEntryActivity extends me.daltavia.wxapi.WXEntryActivity {

}
