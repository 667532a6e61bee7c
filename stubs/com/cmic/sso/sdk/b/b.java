// Stand-in for the one-key login SDK's mobile token listener (not served on Maven Central).
package com.cmic.sso.sdk.b;

import org.json.JSONObject;

public interface b {
    void a(int code, JSONObject result);
}
