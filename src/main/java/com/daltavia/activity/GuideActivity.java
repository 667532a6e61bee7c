/*
 * Entry screen for signing in, with WeChat and phone login always wired, Huawei login only when
 * HuaweiUtils allows it, and a link to the agreement page. onCreate wires each button, starts the
 * background animation after 200 ms, and finally posts the device id, either straight away or,
 * when AppUtils.isYDTT matches, only if the phone permission is already held. Permission results
 * feed into the same device-id post and into creating log directories. Back must be pressed twice
 * within TIME_INTERVAL to leave.
 */
package com.daltavia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.elvavik.AgreementActivity;
import com.elvavik.common.CommonDefine;
import com.elvavik.sdk.Config;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.presenter.AppStateManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.HuaweiUtils;
import com.daltavia.utils.LogUploader;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityGuideBinding;

public class GuideActivity extends Activity {

    private static final String TAG = GuideActivity.class.getSimpleName();
    /**
     * Window in milliseconds for the second back press: two presses within 2000 ms exit.
     */
    private static final int TIME_INTERVAL = 2000; // 再点一次退出程序时间设置
    private DaltaviaActivityGuideBinding self;
    /**
     * Time of the last back press that only showed the hint; it starts at 0, so the first press
     * never exits.
     */
    private long mBackPressed;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        self = DataBindingUtil.setContentView(this, R.layout.daltavia_activity_guide);
        context = this;

        ApplicationUtils.guestOnUmengEvent(this, "on_guide_start");

        // 不支持微信时隐藏登录按钮
        if (!Config.isSupportWx(this)) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            self.wechatLogin.setVisibility(View.INVISIBLE);
        }

        // The package name picks which one of the two logos is shown, so one layout serves each
        // package.
        boolean isDaltaVia = "me.daltavia".equals(getPackageName());
        self.logo1.setVisibility(isDaltaVia ? View.VISIBLE : View.GONE);
        self.logo2.setVisibility(isDaltaVia ? View.GONE : View.VISIBLE);

        String url = "https://img.host.example/webview/page/auth/get_token.html";
        // The embedded web view loads a fixed page as soon as the screen opens.
        self.curWebview.setWebUrl(url, context);

        self.wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only starts the WeChat auth request; nothing in this activity waits for its
                // result.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                ApplicationUtils.initWxApi(GuideActivity.this).sendReq(req);
                Toast.makeText(GuideActivity.this, "正在跳转到微信", Toast.LENGTH_SHORT).show();
                MobclickAgent.onEvent(GuideActivity.this, "click_btn_wechat_login");
                StatUtil.count(GuideActivity.this, "click_wechat", "page_guide");

                // Records the app entry time when the WeChat attempt starts, as the successful
                // Huawei path does after sign-in.
                AppStateManager.Companion.getInstance().setEnterAppTime();
            }
        });

        self.phoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this, NewLoginActivity.class);
                startActivity(intent);
                StatUtil.count(GuideActivity.this, "click_phone_login", "page_guide");
            }
        });

        StatUtil.viewPage(this, "page_guide");

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation translateAnim = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.translate_anim);
                self.bg.startAnimation(translateAnim);
            }
        }, 200);

        if (HuaweiUtils.Companion.getInstance().showLogin(this)) {
            self.huaweiLogin.setVisibility(View.VISIBLE);
            // Any earlier Huawei session is logged out before the button is offered, so each
            // sign-in starts fresh.
            HuaweiUtils.Companion.getInstance().huaweiLogout();
            self.huaweiLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    HMSAgent.Hwid.signIn(true, new SignInHandler() {
                        @Override
                        public void onResult(int rtnCode, SignInHuaweiId signInResult) {
                            // Return code 0 with a non-null result counts as success; the access
                            // token and display name go to daltaviaLogin.
                            if (rtnCode == 0 && signInResult != null) {
                                //登录、授权成功
                                Toast.makeText(GuideActivity.this, "登录中…", Toast.LENGTH_SHORT).show();
                                HuaweiUtils.Companion.getInstance().daltaviaLogin(GuideActivity.this, signInResult.getAccessToken(), signInResult.getDisplayName());
                                AppStateManager.Companion.getInstance().setEnterAppTime();
                            } else {
                                //登录、授权失败
                                Toast.makeText(GuideActivity.this, "华为授权失败：" + rtnCode, Toast.LENGTH_SHORT).show();
                                // On failure the Huawei session is logged out again so the next
                                // tap starts over; the code is shown in the toast.
                                HuaweiUtils.Companion.getInstance().huaweiLogout();

                            }
                        }
                    });
                }
            });

            // 检查华为服务是不是需要升级
            HuaweiUtils.Companion.getInstance().connectUpdate(this);

        } else {
            self.huaweiLogin.setVisibility(View.GONE);
        }

        // 注册协议点击事件
        self.txtAgreement.setText(Html.fromHtml(getString(R.string.register_protocol_tip)));
        // The whole text view is one click target that opens the agreement page, whatever part of
        // the HTML text is tapped.
        self.txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
        });

        // Runs last in onCreate, after the UI is wired.
        checkPermissions();
    }

    /**
     * When isYDTT matches, the device id is posted here only if the phone permission is already
     * held, and otherwise nothing is posted from this method. For every other case it is posted
     * immediately.
     */
    private void checkPermissions() {
        boolean isYDTT = AppUtils.isYDTT(this);
        Logger.i("AppUtils", "GuideActivity -> checkPermissions :: isYDTT = " + isYDTT);

        if (isYDTT) {
            boolean hasPhonePermission = AppUtils.hasPhonePermission(this);
            Logger.i("AppUtils", "GuideActivity -> checkPermissions :: current is matching market, has phone permission? = " + hasPhonePermission);

            if (hasPhonePermission) {
                AppUtils.postDeviceId(this);
            }
        } else {
            AppUtils.postDeviceId(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores that time; a second press before 12000 ms exits,
        // while a later one shows the hint again and restarts the window.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Logger.i(TAG, "onRequestPermissionsResult :: requestCode = " + requestCode + ", grantResults length = " + grantResults.length + ", permissions length = " + permissions.length);

        // An interrupted request can return empty arrays; returning here also keeps the index-0
        // reads below in range.
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }

        Logger.i(TAG, "onRequestPermissionsResult:" + requestCode + "," + grantResults[0] + "," + permissions[0]);
        // Only the first entry is checked: a granted storage permission creates the log root
        // directory and its cache subdirectory.
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_PERMISSION_STORAGE
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
            LogUploader.getInstance().mkdirs("");
            LogUploader.getInstance().mkdirs("glide_cache");
        }

        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_PERMISSION) {
            // The two arrays are parallel, so index i pairs each permission with its result.
            for (int i = 0; i < permissions.length; i++) {
                String permissionName = permissions[i];
                int grantResult = grantResults[i];
                Logger.i("AppUtils", "GuideActivity -> onRequestPermissionsResult :: REQUEST_CODE_PERMISSION -> permissionName = " + permissionName + ", grantResult = " + grantResult);
                if (Manifest.permission.READ_PHONE_STATE.equals(permissionName)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        // A grant clears the stored check date; the device id is posted whether
                        // the phone permission was granted or not.
                        PrefUtils.putString(context, "checked_phone_permission_date", "");
                    }
                    AppUtils.postDeviceId(context);
                }
            }
        }
    }
}
