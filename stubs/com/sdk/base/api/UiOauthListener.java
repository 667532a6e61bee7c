// Stand-in for the one-key login SDK's UiOauthListener (not served on Maven Central).
package com.sdk.base.api;

import com.sdk.base.framework.bean.OauthResultMode;
import com.sdk.mobile.auth.ctc.OauthActivityHandle;

public interface UiOauthListener {
    void onSuccess(OauthResultMode mode, OauthActivityHandle handle);

    void onFailed(OauthResultMode mode, OauthActivityHandle handle);
}
