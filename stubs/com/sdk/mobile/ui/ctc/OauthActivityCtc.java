// Stand-in for the one-key login SDK's telecom OauthActivityCtc (not served on Maven Central).
package com.sdk.mobile.ui.ctc;

import com.sdk.mobile.ui.OauthActivity;

public class OauthActivityCtc extends OauthActivity {
}
