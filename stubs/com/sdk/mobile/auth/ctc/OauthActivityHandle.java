// Stand-in for the one-key login SDK's telecom OauthActivityHandle (not served on Maven Central): the auth page seen as an OauthView, forwarded as the SDK's own handle does.
package com.sdk.mobile.auth.ctc;

import com.sdk.mobile.ui.ctc.OauthActivityCtc;

public class OauthActivityHandle extends com.sdk.mobile.auth.OauthActivityHandle {

    public OauthActivityHandle(OauthActivityCtc activity) {
        super(activity);
    }
}
