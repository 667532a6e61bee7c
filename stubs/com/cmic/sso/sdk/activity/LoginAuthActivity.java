// Stand-in for the one-key login SDK's mobile LoginAuthActivity (not served on Maven Central): the auth page, never opened here.
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
