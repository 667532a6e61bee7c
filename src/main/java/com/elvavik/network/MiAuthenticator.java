/*
 * Re-logs in when OkHttp reports a 401. It loads the last stored registration, calls login
 * synchronously through MiApi, stores the new token in MiApi.token, and returns the failed request
 * with its Authorization header replaced. Returning null tells OkHttp to give up and deliver the
 * 401.
 */
package com.elvavik.network;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Login;
import com.daltavia.model.Register;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

public class MiAuthenticator implements Authenticator{

    private static final String TAG = MiAuthenticator.class.getSimpleName();

    /**
     * A per-thread flag, set only while the login call runs, so the nested authenticate on that
     * thread returns null without affecting other threads.
     */
    private static final ThreadLocal<Boolean> IN_LOGIN = new ThreadLocal<>();

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        if (Boolean.TRUE.equals(IN_LOGIN.get())) {
            return null;
        }
        Request request = null;
        Register last = null;
        try {
            last = Register.last(Register.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (last != null && !TextUtils.isEmpty(last.user_id) && !TextUtils.isEmpty(last.token)){
            // Runs synchronously on OkHttp's thread through the same Api; a 401 on this login
            // re-enters authenticate, which then gives up.
            Call<ApiResult> call = MiApi.getInstance().login(new Login(last.user_id, last.token));
            retrofit2.Response<ApiResult> resp;
            IN_LOGIN.set(Boolean.TRUE);
            try {
                resp = call.execute();
            } finally {
                // Cleared in finally, so an IOException from execute cannot leave the flag set on
                // this thread.
                IN_LOGIN.remove();
            }
            if (resp.isSuccessful()){
                MiApi.token = resp.body().token;
                Logger.i(TAG,"authenticate :: success");
                request = response.request().newBuilder().header("Authorization", MiApi.token).build();
            }else {
                Logger.i(TAG,"authenticate :: faild ");
            }
        }
        return request;
    }
}
