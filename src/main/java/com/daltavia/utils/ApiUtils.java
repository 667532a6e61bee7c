/*
 * Singleton that reports the signed-in member's push identifiers and device details to the server.
 * apiUploadPushId reads the member and stored push ids from preferences, uploads them when needed,
 * and records success in a preference flag. It then triggers apiPostDevices. Callers must obtain
 * the instance through getInstance, which also sets the shared application context used by
 * apiUploadPushId.
 */
package com.daltavia.utils;

import android.content.Context;
import android.text.TextUtils;

import com.elvavik.model.BaseMember;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.PutMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.UploadDevicesResponse;
import com.elvavik.network.response.UploadMemberResponse;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.daltavia.model.ApiResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接口封装
 */
public class ApiUtils {

    private final String TAG = ApiUtils.class.getSimpleName();
    /**
     * Static and replaced with the application context on every getInstance call, so it never
     * holds an Activity.
     */
    private static Context mContext;
    private static ApiUtils apiUtils;

    /**
     * Even when the instance already exists, each call refreshes mContext; only the first call
     * constructs the object.
     */
    public static ApiUtils getInstance(Context context) {
        mContext = context.getApplicationContext();
        if (apiUtils == null) {
            synchronized (ApiUtils.class) {
                if (apiUtils == null) {
                    apiUtils = new ApiUtils();
                }
            }
        }
        return apiUtils;
    }

    private ApiUtils() {
    }

    /**
     * 上传推送ID
     */
    public void apiUploadPushId(boolean force) {
        CurrentMember currentMember = CurrentMember.mine(mContext);
        String member_id = currentMember.id;
        String token = currentMember.token;
        // The uploaded flag is set only after a successful upload, so non-forced calls keep
        // retrying until one succeeds.
        boolean uploaded = PrefUtils.getBoolean(mContext, "getui_cid_uploaded", false);
        String cid = PrefUtils.getString(mContext, "getui_cid", "");
        // Example: force false and uploaded true skips everything, including the device upload;
        // force true re-uploads regardless. An empty member id, token or cid also skips every
        // request.
        if ((force || !uploaded) && !TextUtils.isEmpty(member_id) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(cid)) {
            PutMember putMember = new PutMember();
            BaseMember baseMember = new BaseMember();
            putMember.setId(member_id);
            putMember.setToken(token);
            baseMember.setPushChannel("getui");
            baseMember.setPushId(cid);
            putMember.setBaseMember(baseMember);
            Logger.i(TAG, "apiPutMembers :: putMember =  " + putMember);
            MiApi.getInstance().uploadMember(member_id, putMember).enqueue(new Callback<UploadMemberResponse>() {
                @Override
                public void onResponse(Call<UploadMemberResponse> call, Response<UploadMemberResponse> response) {
                    if (response.isSuccessful()) {
                        Logger.d(TAG, "apiPutMembers :: onResponse " + response.body());
                        // Only an HTTP success sets the flag; a network failure or error status
                        // leaves it false for the next attempt.
                        PrefUtils.putBoolean(mContext, "getui_cid_uploaded", true);
                    }

                }

                @Override
                public void onFailure(Call<UploadMemberResponse> call, Throwable t) {
                    Logger.e(TAG, "apiPutMembers :: onFailure " + t.getMessage());
                }
            });
            // The second push id is posted whenever stored, without waiting for the first upload's
            // result; its outcome is ignored.
            String vivoPushId = PrefUtils.getString(mContext, "vivo_push_id");
            if (!TextUtils.isEmpty(vivoPushId)) {
                MiApi.getInstance().postPushConfig("vivo", vivoPushId).enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                    }
                });
            }
            //设备上传
            apiPostDevices(mContext, member_id);
        }
    }

    /**
     * 设备上传
     */
    public void apiPostDevices(Context context, String member_id) {
        // Uses the passed context rather than mContext for device lookups; the device upload
        // itself does not depend on the push-id checks.
        Map<String, String> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("device_id", DeviceUtils.getIMEI(context));
        params.put("app_version", DeviceUtils.getVersionCode(context));
        params.put("os_version_name", DeviceUtils.getBuildVersion());
        // Brand combines manufacturer and model around "@", e.g. manufacturer "M" and model "X"
        // give "M@X".
        params.put("brand", DeviceUtils.getDeviceManufacturers() + "@"
                + DeviceUtils.getDeviceModel());
        params.put("os_type", "android");
        Logger.i(TAG, "apiPostDevices :: params =  " + params);
        // Outcomes are only logged; an error status logs the error body and nothing is retried.
        MiApi.getInstance().uploadDevices(params).enqueue(new Callback<UploadDevicesResponse>() {
            @Override
            public void onResponse(Call<UploadDevicesResponse> call, Response<UploadDevicesResponse> response) {
                if (response.isSuccessful()) {
                    Logger.i(TAG, "apiPostDevices :: onResponse " + response.body());
                } else {
                    Logger.i(TAG, "apiPostDevices :: onResponse " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<UploadDevicesResponse> call, Throwable t) {
                Logger.e(TAG, "apiPostDevices :: onFailure " + t.getMessage());
            }
        });
    }


}
