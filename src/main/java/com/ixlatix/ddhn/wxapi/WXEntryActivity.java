/*
 * Exposes the shared entry activity under this package, adding nothing to it.
 */
package com.ixlatix.ddhn.wxapi;

public class WXEntryActivity extends me.daltavia.wxapi.WXEntryActivity {
}
