/*
 * Shared base for the app's activities: it supplies an optional empty-state view, a user-id lookup
 * for statistics, and single-shot location requests backed by BaiduMapLocationUtil. Subclasses
 * implement getDataWithRefresh, which the empty-state view calls when tapped. Each location
 * request stores its callback in locationCallback, and onRequestPermissionsResult later reuses
 * that stored callback when it falls back to network-only location after a denied location
 * permission.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.BaiduMapLocationUtil;
import com.daltavia.utils.BaiduMapLocationUtil.BaiduMapLocationCallback;
import com.daltavia.view.EmptyDataView;

import me.daltavia.R;

public abstract class BaseActivity extends Activity {
    private final String TAG = BaseActivity.class.getSimpleName();
    protected EmptyDataView emptyDataView;
    /**
     * Holds the callback from the most recent location request; a later request overwrites it, and
     * only the network fallback in onRequestPermissionsResult reads it.
     */
    private BaiduMapLocationCallback locationCallback;

    //EmptyDataView点击刷新监听
    private EmptyDataView.OnClickViewListener emptyDataViewListener = new EmptyDataView.OnClickViewListener() {
        @Instrumented
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            getDataWithRefresh();
        }
    };

    /**
     * Subclasses reload their data here; the empty-data view calls it when tapped.
     */
    protected abstract void getDataWithRefresh();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Creates the empty view at most once; repeat calls do nothing, even with a different
     * container. With a null container the view is still created but never attached, and margin
     * offsets only its top edge.
     */
    protected void addEmptyDataView(RelativeLayout viewContainer, int margin) {
        if (emptyDataView == null) {
            emptyDataView = new EmptyDataView(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, margin, 0, 0);
            emptyDataView.setLayoutParams(lp);
            if (viewContainer != null) {
                viewContainer.addView(emptyDataView);
            }
        }
    }

    /**
     * Chooses the empty-state model from the message. An empty message gives NO_DATA, the timeout
     * or network-break strings give NETWORK_ERROR, and any other text gives REQUEST_ERROR. isEmpty
     * false hides the view, and nothing happens before addEmptyDataView.
     */
    protected void showEmptyDataView(boolean isEmpty, String errorMessage) {
        if (null != emptyDataView) {
            if (isEmpty) {
                EmptyDataView.Model model = EmptyDataView.Model.NO_DATA;
                if (!TextUtils.isEmpty(errorMessage)) {
                    if (getString(R.string.daltavia_toast_network_timeout).equals(errorMessage)
                            || getString(R.string.daltavia_toast_network_break).equals(errorMessage)) {
                        model = EmptyDataView.Model.NETWORK_ERROR;
                    } else {
                        model = EmptyDataView.Model.REQUEST_ERROR;
                    }
                }
                emptyDataView.setView(model, emptyDataViewListener);
            } else {
                emptyDataView.setVisibility(View.GONE);
            }
        }
    }

    public String getMyUserId() {
        // Reads the id from the current member record each time, so statistics always report
        // whoever is signed in now.
        CurrentMember mine = CurrentMember.mine(this);
        return mine.id;
    }


    protected void apiDataStat(Context context, String action) {
        StatUtil.stat(context, action, getMyUserId());
    }


    /**
     * These three variants differ only in the location source; each first stores the callback so a
     * later permission result can reach it.
     */
    public void getSingleTimeAddressByGPSOrNetwork(BaiduMapLocationCallback callback) {
        this.locationCallback = callback;
        BaiduMapLocationUtil.Companion.getSingleTimeAddressByGPSOrNetwork(this, callback);
    }

    protected void getSingleTimeAddressByGPS(BaiduMapLocationCallback callback) {
        this.locationCallback = callback;
        BaiduMapLocationUtil.Companion.getSingleTimeAddressByGPS(this, callback);
    }

    protected void getSingleTimeAddressByNetwork(BaiduMapLocationCallback callback) {
        this.locationCallback = callback;
        BaiduMapLocationUtil.Companion.getSingleTimeAddressByNetwork(this, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.i(TAG, "onRequestPermissionsResult :: requestCode = " + requestCode
                + ", grantResults length = " + grantResults.length + ", permissions length = " + permissions.length);
        // An empty results array, as Android delivers for a cancelled permission dialog, or a
        // context that no longer exists ends handling without starting any location request.
        if (!AppUtils.contextExist(this) || grantResults.length == 0 || permissions.length == 0) {
            return;
        }
        if (requestCode == BaiduMapLocationUtil.REQUEST_CODE_LOCA_NET_PERMISSION) {
            Logger.i(TAG, "onRequestPermissionsResult :: this is loca or net permission, and get single time address!");
            BaiduMapLocationUtil.Companion.getSingleTimeAddress(this);
        } else if (requestCode == BaiduMapLocationUtil.REQUEST_CODE_LOCATION_PERMISSION) {//百度地图定位权限申请，需要判断是否获取了权限， 未获取就走网络定位
            // One non-granted entry is enough to fall back; for example, {GRANTED, DENIED} reaches
            // the second entry and starts network location with the stored callback.
            for (int grantResult : grantResults) {
                Logger.i(TAG, "onRequestPermissionsResult :: this is location permission, grantResult = " + grantResult);
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Logger.i(TAG, "onRequestPermissionsResult :: location permission has granted, so get single time address by network!");
                    BaiduMapLocationUtil.Companion.getSingleTimeAddressByNetwork(this, locationCallback);
                    return;
                }
            }
            Logger.i(TAG, "onRequestPermissionsResult :: location permission has not granted, so get single time address!");
            // Reached only when every entry in grantResults was granted, so the full single-time
            // lookup runs.
            BaiduMapLocationUtil.Companion.getSingleTimeAddress(this);
        } else if (requestCode == BaiduMapLocationUtil.REQUEST_CODE_NETWORK_PERMISSION) {//只有网络定位
            Logger.i(TAG, "onRequestPermissionsResult :: this is network permission, and get single time address!");
            BaiduMapLocationUtil.Companion.getSingleTimeAddress(this);
        }
    }
}
