// Stand-in for HMS's SignInHuaweiId (not served on Maven Central): a signed-in account.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private final String accessToken;
    private final String displayName;

    public SignInHuaweiId(String accessToken, String displayName) {
        this.accessToken = accessToken;
        this.displayName = displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
