// Stand-in for the one-key login SDK's ShanYanOneKeyActivity (not served on Maven Central): the one-key page, never opened here.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class ShanYanOneKeyActivity extends Activity {
}
