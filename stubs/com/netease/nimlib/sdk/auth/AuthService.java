// Stand-in for the NIM SDK's AuthService (not served on Maven Central): in-process login state, no server.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info.getAccount() == null || info.getAccount().isEmpty() || info.getToken() == null || info.getToken().isEmpty()) {
            return new InvocationFuture<>(302, null);
        }
        setStatus(StatusCode.LOGINING);
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        return new InvocationFuture<>(200, info);
    }

    public void logout() {
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    /** Changes the state and tells the online-status observers; tests use it for NET_BROKEN or KICKOUT. */
    public void setStatus(StatusCode status) {
        this.status = status;
        NIMClient.getService(AuthServiceObserver.class).onlineStatus.post(status);
    }

    public StatusCode getStatus() {
        return status;
    }

    public String getAccount() {
        return account;
    }
}
