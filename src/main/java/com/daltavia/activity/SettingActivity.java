/*
 * Builds the settings screen and wires each row to its action: opening the video and blacklist
 * screens, the guide, the agreement, logout confirmation and version checks. onCreate registers
 * the activity on the app bus and calls initView. Bus messages are shown as top notifications only
 * while this screen is on top. Tapping the version row starts an update request and also counts
 * taps: ten taps within ten seconds of the first open a bundled log page. A long press on that row
 * shows stored TempLog rows, newest first, in LogsAdapter. onDestroy cancels the pending count
 * reset and unregisters from the bus.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.elvavik.AgreementActivity;
import com.elvavik.DetailWebViewActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.sdk.Config;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.utils.StatusBarUtils;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.ABPostModel;
import com.daltavia.model.AppVersions;
import com.daltavia.model.TempLog;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.FragMeLineItem;
import com.daltavia.view.HintLocationSwitchButton;
import com.daltavia.view.TopNotificationQueueView;

import java.util.Collections;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置页面
 */
public class SettingActivity extends Activity {

    private final String TAG = SettingActivity.class.getSimpleName();

    private Context context;

    private ImageButton mBtnBack;
    private TextView mTextTitle;
    private FragMeLineItem lineVideo;
    private FragMeLineItem lineBlackList;
    private FragMeLineItem lineGuide;
    private FragMeLineItem lineUpdate;
    private FragMeLineItem lineLogout;
    private ListView listView;
    private TextView txtAgreement;

    private CustomDialog updateDialog;

    private CurrentMember currentMember;

    /**
     * Taps on the version row since the last reset. It only ranges from 0 to 9 between taps,
     * because reaching 10 opens the log page and sets it back to 0.
     */
    private int logNavClickCount = 0;
    /**
     * Resets logNavClickCount. It is posted on mLogHandler at the first tap of a series, so the
     * ten taps must all fall within its ten-second delay.
     */
    private Runnable mLogRunnable;
    private Handler mLogHandler = new Handler();

    /**
     * Starts as null. It holds whatever AppBus.receiveTopNotificationMessage returns, so later
     * messages reuse the same notification queue.
     */
    private TopNotificationQueueView topNotificationQueueView;
    private HintLocationSwitchButton switchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_setting);
        StatusBarUtils.initActivityStatusBarColor(this);
        context = this;

        // Registration must be matched by the unregister in onDestroy, or the bus keeps delivering
        // to a finished activity.
        AppBus.getInstance().register(this);

        // 点击计数在10秒后清零
        mLogRunnable = new Runnable() {
            @Override
            public void run() {
                logNavClickCount = 0;
            }
        };


        initView();
        StatUtil.viewPage(this, "page_setting");
    }

    /**
     * Otto delivers each posted ABPostModel here.
     */
    @Subscribe
    public void receiveAppBusMessage(ABPostModel abPostModel) {

        Logger.i(TAG, "receiveAppBusMessage :: context = " + context
                + ", abPostModel = " + abPostModel);

        if (context != null && abPostModel != null) {
            // A message is shown only when this activity is the top one, so a settings screen
            // covered by another activity does not add a notification to itself.
            Activity activity = AppUtils.getTopActivity(this);
            if (activity instanceof SettingActivity) {
                this.topNotificationQueueView = AppBus.receiveTopNotificationMessage(this, abPostModel, topNotificationQueueView, (RelativeLayout) findViewById(com.gxmilian.ddhl.R.id.baseLayout));
            }
        }
    }

    private void initView() {
        mBtnBack = findViewById(R.id.daltavia_navi_left_img);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mTextTitle = findViewById(R.id.daltavia_navi_title);
        mTextTitle.setText("设置");

        // 向导
        lineGuide = findViewById(R.id.guide_item);
        lineUpdate = findViewById(R.id.update_item);
        // 账号退出
        lineLogout = findViewById(R.id.logout);
        // 视频通话设置
        lineVideo = findViewById(R.id.close_video_item);
        // 黑名单
        lineBlackList = findViewById(R.id.black_list);

        //隐身模式开关
        switchButton = findViewById(com.gxmilian.ddhl.R.id.switchButton);

        listView = findViewById(R.id.listview);
        listView = findViewById(R.id.listview);
        // This may be null. The hide-state check below tests it before reading current_location.
        currentMember = CurrentMember.mine(context);

        // 初始化隐身状态
        boolean switchStatus = false;
        // The switch stays unchecked when there is no member or no current location. Otherwise it
        // mirrors getHide().
        if (currentMember != null && currentMember.current_location != null) {
            switchStatus = currentMember.current_location.getHide();
        }
        Logger.i(TAG, "initView :: switchStatus = " + switchStatus);

        switchButton.setChecked(switchStatus);

        lineVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(SettingActivity.this, UndisturbVideoActivity.class);
                startActivity(intent);
            }
        });
        lineBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, BlackListActivity.class);
                startActivity(intent);
            }
        });
        // The guide row gets no click listener here, only the Intent stored in its clickIntent
        // field.
        lineGuide.clickIntent = new Intent(this, com.elvavik.GuideActivity.class);
        // The logout row hides its title and arrow, leaving only centred text.
        lineLogout.txtTitle.setVisibility(View.GONE);
        lineLogout.txtCenter.setText("退出登录");
        lineLogout.txtCenter.setTextSize(16);
        lineLogout.imgRight.setVisibility(View.GONE);
        lineLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                logout();
            }
        });

        String version = DeviceUtils.getVersionName(this);
        lineUpdate.txtRight.setText(getString(R.string.mi_app_version, version));
        lineUpdate.txtRight.setTextColor(getResources().getColor(R.color.daltavia_complement_blue_color));
        lineUpdate.imgRight.setVisibility(View.GONE);
        lineUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Every tap requests a version check, including taps that only advance the log
                // counter.
                apiCheckUpdate();

                // Worked trace: tap 1 sees 0 and schedules the reset. Taps 2 to 5 see 1 to 4 and
                // show nothing. Tap 6 sees 5 and reports 4 taps left, down to tap 9 reporting 1.
                // Tap 10 sees 9 and shows the entering message.
                if (logNavClickCount == 0) {
                    mLogHandler.postDelayed(mLogRunnable, 10000);
                } else if (logNavClickCount == 9) {
                    Toast toast = Toast.makeText(SettingActivity.this, "即将进入修改日志界面", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else if (logNavClickCount >= 5) {
                    Toast toast = Toast.makeText(SettingActivity.this, String.format("还差%1$d次可查看修改日志", 9 - logNavClickCount), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                // The counter is incremented after the checks above, so they test the value before
                // this tap.
                logNavClickCount++;
                // On the tenth tap this opens the bundled logs.html asset in the web view activity
                // and resets the counter. The reset already posted on mLogHandler stays queued.
                if (logNavClickCount == 10) {
                    Intent intent = new Intent(SettingActivity.this, DetailWebViewActivity.class);
                    intent.putExtra("url", "file:///android_asset/logs.html");
                    startActivity(intent);
                    logNavClickCount = 0;
                }
            }
        });
        txtAgreement = findViewById(R.id.txt_agreement);
        txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(SettingActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
        });

        // A long press on the agreement text opens the same logout confirmation as the logout row.
        // Returning false leaves the event unconsumed.
        txtAgreement.setOnLongClickListener(view -> {
            logout();
            return false;
        });

        lineUpdate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listView.setVisibility(View.VISIBLE);
                // Every id is at least 0, so this loads the whole TEMP_LOG table in ascending id
                // order. The reverse then puts the highest id first.
                List<TempLog> logs = TempLog.findWithQuery(TempLog.class, "select * from TEMP_LOG WHERE ID>=? ORDER BY ID ASC", "0");
                Collections.reverse(logs);
                // A new adapter is built on each long press, so the list shows the table as it is
                // at that moment.
                listView.setAdapter(new LogsAdapter(logs));
                return false;
            }
        });
    }

    private void logout() {
        CustomDialog dialog = new CustomDialog(SettingActivity.this, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {

                // Logout runs only on the positive button. The activity then finishes, and the
                // negative button only closes the dialog.
                AppUtils.logout(SettingActivity.this);
                finish();
            }

            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {

            }
        });
        dialog.textContent.setText("是否退出当前账号？");
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    //版本更新
    private void apiCheckUpdate() {
        Logger.i("apiCheckUpdate() :", "begin");
        String version = DeviceUtils.getVersionName(this);
        String api_key = Config.getMiApiKey(this);
        String channel = "market_gxzhifubaotest";


        // The request sends the installed version name, the configured API key and a fixed channel
        // string. Retrofit runs the call asynchronously and calls back on the main thread.
        Call<AppVersions> call = MiApi.getInstance().getAppVersions(version, api_key, channel);
        call.enqueue(new Callback<AppVersions>() {

            @Override
            public void onResponse(Call<AppVersions> call, Response<AppVersions> response) {

                // The callback can arrive after the screen has gone, so a context that no longer
                // exists stops it before any dialog or toast is shown.
                if (!AppUtils.contextExist(context))
                    return;

                AppVersions result = response.body();
                // A successful response with a body means an update exists, and its desc and url
                // go to the dialog. A successful empty body means the app is up to date. An
                // unsuccessful response shows nothing.
                if (response.isSuccessful() && result != null) {
                    checkUpdate(result.desc, result.url);
                } else if (response.isSuccessful() && result == null) {
                    Toast toast = Toast.makeText(SettingActivity.this, "当前已是最新版", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }

            @Override
            public void onFailure(Call<AppVersions> call, Throwable t) {
            }
        });
    }

    //版本更新弹框
    private void checkUpdate(String message, String url) {
        // The update dialog is created once and reused, so repeated checks fill the same dialog
        // instead of stacking new ones.
        if (updateDialog == null)
            updateDialog = new CustomDialog(context, null, new CustomDialog.CustomDialogCallback() {

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    // The positive button only requests install permission here. What happens with
                    // url after that is left to the dialog and AppUtils.
                    AppUtils.requestInstallPermission(SettingActivity.this);
                }

                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {

                }
            });
        // The dialog gets 0 as its first argument, along with the server message and download url.
        updateDialog.checkUpdateDialog(0, message, url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks drops a pending counter reset, so it cannot run after the
        // activity is destroyed.
        mLogHandler.removeCallbacksAndMessages(null);
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Backs the long-press log list. It holds the list it was given and does not requery.
     */
    class LogsAdapter extends BaseAdapter {
        private List<TempLog> logs;

        public LogsAdapter(List<TempLog> logs) {
            this.logs = logs;
        }

        @Override
        public int getCount() {
            return logs.size();
        }

        @Override
        public Object getItem(int position) {
            return logs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, since rows have no other stable key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh from the platform's single-line layout, and convertView
            // is not used.
            View view = LayoutInflater.from(SettingActivity.this).inflate(android.R.layout.simple_list_item_1, null);
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(12);
            TempLog log = logs.get(position);
            // Each row shows the creation time and content separated by a spaced dash, in white
            // 12sp text.
            textView.setText(log.created_at + "  -  " + log.content);
            return view;
        }
    }
}
