// Stand-in for the NIM SDK's UserService (not served on Maven Central): user infos kept in process.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    public void saveUserInfo(NimUserInfo info) {
        users.put(info.getAccount(), info);
    }

    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /**
     * Returns only infos already kept here, skipping unknown accounts, always with code 200, while
     * the SDK fetches them from the server.
     */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            if (users.containsKey(account)) found.add(users.get(account));
        }
        return new InvocationFuture<>(200, found);
    }
}
