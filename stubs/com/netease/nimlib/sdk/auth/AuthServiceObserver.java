// Stand-in for the NIM SDK's AuthServiceObserver (not served on Maven Central): tells observers of each login state change.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    final ObserverList<StatusCode> onlineStatus = new ObserverList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        onlineStatus.set(observer, register);
    }
}
