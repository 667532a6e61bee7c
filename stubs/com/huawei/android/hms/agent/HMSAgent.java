// Stand-in for the HMS agent (not served on Maven Central): no HMS service here, so connect fails, sign-in finds no account, sign-out succeeds and pay answers cancelled (billing stays unpaid).
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.hwid.SignOutResult;

public class HMSAgent {
    public static final int HMS_NOT_AVAILABLE = -1005;
    public static final int PAY_CANCELLED = 30000;

    public static void init(Application app) {
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(HMS_NOT_AVAILABLE);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(HMS_NOT_AVAILABLE);
    }

    public static class Hwid {
        public static void signIn(boolean forceLogin, SignInHandler handler) {
            handler.onResult(HMS_NOT_AVAILABLE, null);
        }

        public static void signOut(SignOutHandler handler) {
            handler.onResult(0, new SignOutResult());
        }
    }

    public static class Pay {
        public static void pay(PayReq request, PayHandler handler) {
            handler.onResult(PAY_CANCELLED, null);
        }
    }
}
