/*
 * Collects a new member's basic profile (sex, nickname, age, height, marriage, salary) and submits
 * it to create the account. onCreate looks up the views, fetches configuration whose successful
 * arrival fills the list through initData, and requests one location fix in the background. Row
 * listeners write choices straight into memberCreate and body; the save button checks them per
 * sex, fills a salary default and calls apiCreateMembers, which on success stores the member,
 * uploads location and device data, then opens the avatar upload screen. Back presses open an exit
 * confirmation instead of leaving.
 */
package com.daltavia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.elvavik.BaseActivity;
import com.elvavik.UploadAvatarActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.MemberCreate;
import com.elvavik.model.MemberCreateResponseBody;
import com.elvavik.model.Option;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.sdk.Config;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.ExitDialogUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.utils.StatusBarUtils;
import com.elvavik.view.BlockListView;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.MatchingLocationModule;
import com.daltavia.model.Configuration;
import com.daltavia.model.Register;
import com.daltavia.model.region.City;
import com.daltavia.model.region.Province;
import com.daltavia.utils.ApiUtils;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.BaiduMapLocationUtil;
import com.daltavia.utils.PushUtils;
import com.daltavia.utils.RegionsTool;
import com.daltavia.view.Loading;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.daltavia.R;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewBaseInfosActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = NewBaseInfosActivity.class.getSimpleName();

    private Context context;
    private ImageButton yBtnBack;
    private Button yBtnSave;
    private TextView yTextTitle;
    private BlockListView yBlockList;
    private RelativeLayout yRadioMale;
    private RelativeLayout yRadioFemale;
    private ImageView yImgMale;
    private ImageView yImgFemale;
    private Loading yBarLoading;
    /**
     * Request envelope: holds the marriage and salary picked here, plus the credentials and tokens
     * filled in apiCreateMembers; memberCreate is attached as its member just before sending.
     */
    private MemberCreateResponseBody body = new MemberCreateResponseBody();
    private MemberCreate memberCreate = new MemberCreate();
    private Configuration configuration;
    private CurrentMember currentMember;
    /**
     * Chosen age in years; 0 means none picked yet, and the save check rejects 0 for either sex.
     */
    private int age = 0;
    private LinearLayout yLayoutMale;
    private LinearLayout yLayoutFemale;
    private ExitDialogUtils exitDialogUtils;
    private View yView3st;
    private View yViewRight;
    private TextView yTextRight;
    /**
     * Guards initData so the list rows are added only once even if it is invoked again.
     */
    private boolean dataInited = false;
    /**
     * Last location from the one-shot request; still null if no fix has arrived by save time, and
     * passed as is to the location upload.
     */
    private BDLocation mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_new_base_infos);
        StatusBarUtils.initActivityStatusBarColor(this);
        // Supplies the nickname and auth_id that initData and apiCreateMembers read later.
        currentMember = CurrentMember.mine(this);
        context = this;

        RegionsTool.Companion.copyDBfromRaw(this);// 拷贝数据库

        // initView must run first: getSex and initListenr use the layouts and button it looks up.
        initView();
        getSex();
        initListenr();
        // The loading bar is hidden again in both callbacks of apiGetConfigurations.
        yBarLoading.show();
        AppUtils.postDeviceId(this);
        apiGetConfigurations();// 获取配置
        // 获取单次定位信息
        getSingleTimeAddressByGPSOrNetwork(new BaiduMapLocationUtil.BaiduMapLocationCallback() {
            @Override
            public void getLocation(@Nullable BDLocation location) {
                Logger.i(TAG, "onCreate :: getLocation :: location = " + location);
                // The fix is stored only when AppUtils.contextExist reports the context as
                // present.
                if (AppUtils.contextExist(context)) {
                    mLocation = location;
                }
            }
        });
        StatUtil.viewPage(this, "basic_info_register");
    }

    @Override
    protected void getDataWithRefresh() {

    }

    /**
     * 匹配地址
     * @param mProvince
     * @param mCity
     */
    private void matchingLocation(String mProvince, String mCity) {
        Logger.i(TAG, "matchingLocation :: mProvince = " + mProvince + ", mCity = " + mCity);
        if (!TextUtils.isEmpty(mProvince)) {
            String subProvince = mProvince;
            if (mProvince.length() > 2) {//大于两就去掉市
                subProvince = mProvince.substring(0, 2);
            }
            Province province = Province.Companion.queryProvinceByVague(context, subProvince);// 省
            Logger.i(TAG, "matchingLocation :: subProvince = " + subProvince + ", query province = " + province);
            if (province != null) {
                memberCreate.location_id = province.getValue();
                if (!TextUtils.isEmpty(mCity)) {
                    String subCity = mCity;
                    if (mCity.length() > 2) {//大于两就去掉市
                        subCity = mCity.substring(0, 2);
                    }
                    City city = Province.Companion.queryCityByVague(context, province, subCity);// 市
                    Logger.i(TAG, "matchingLocation :: subCity = " + subCity + ", query city = " + city);
                    if (city != null) {
                        memberCreate.city_id = city.getValue();
                    }
                }
            }
        }
    }

    /**
     * Only a successful response stores configuration and runs initData; on an error code or
     * failure the list stays empty and configuration stays null.
     */
    private void apiGetConfigurations() {
        MiApi.getInstance().getConfigurations()
                .enqueue(new Callback<Configuration>() {
                    @Override
                    public void onResponse(Call<Configuration> call, Response<Configuration> response) {
                        // Hidden before the success check so the bar also disappears on error
                        // responses.
                        yBarLoading.hide();
                        if (response.isSuccessful()) {
                            configuration = response.body();
                            initData();
                        } else {
                            MiApi.makeErrorText(context, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Configuration> call, Throwable t) {
                        MiApi.makeExceptionText(context, "请求失败", t);
                        yBarLoading.hide();
                    }
                });
    }

    /**
     * The navigation back arrow is hidden, so leaving goes through the system back button and
     * onBackPressed.
     */
    private void initView() {

        // 退出
        yBtnBack = findViewById(R.id.mi_navi_left_img);
        yBtnBack.setVisibility(View.GONE);

        // 保存
        yBtnSave = findViewById(R.id.daltavia_infos_btn_save);

        // title
        yTextTitle = findViewById(R.id.mi_navi_title);
        yTextTitle.setText("基本信息");

        // listview
        yBlockList = findViewById(R.id.daltavia_infos_block_list);
        yBlockList.getHeaderLayout().setVisibility(View.GONE);

        // 性别
        yRadioMale = findViewById(R.id.daltavia_infos_male_radio_layout);
        yImgMale = findViewById(R.id.daltavia_infos_male_radio);
        yRadioFemale = findViewById(R.id.daltavia_infos_female_radio_layout);
        yImgFemale = findViewById(R.id.daltavia_infos_female_radio);

        // 加载
        yBarLoading = findViewById(R.id.daltavia_infos_loading);

        yView3st = findViewById(R.id.daltavia_infos_progress_3st_view);
        yViewRight = findViewById(R.id.daltavia_infos_progress_right_view);
        yTextRight = findViewById(R.id.daltavia_infos_progress_right_text);

        yLayoutMale = findViewById(R.id.daltavia_infos_male_layout);
        yLayoutFemale = findViewById(R.id.daltavia_infos_female_layout);
    }

    /**
     * synchronized plus dataInited make the row setup run once. Rows are added in a fixed order
     * (nickname, age, height, marriage, salary), sex starts at -1 meaning unselected, and
     * hideMaleItem(0) applies the male row visibility as the starting state.
     */
    private synchronized void initData() {
        if (!dataInited) {
            memberCreate.sex = -1;// 默认
            memberCreate.nickname = currentMember.nickname;
            // The row starts from the current member's nickname, which memberCreate also takes, so
            // an unedited non-empty name satisfies the nickname check at save.
            yBlockList.addItem("昵称", currentMember.nickname, new BlockListView.TextListener() {
                @Override
                public boolean onTextChanged(String changedText) {

                    boolean result;
                    // Accepts 1 to 8 characters in the range U+4E00 to U+9FA5 only; a 9-character
                    // name, Latin letters or an empty string fail, a toast is shown and false is
                    // returned, leaving memberCreate.nickname unchanged.
                    Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]{1,8}$");//1至8个字
                    Matcher matcher = pattern.matcher(changedText);
                    if (!matcher.matches()) {
                        Toast.makeText(context, "请输入8个字以内的中文", Toast.LENGTH_SHORT).show();
                        result = false;
                    } else {
                        StatUtil.countOnSelected(context, "nickname", "basic_info_register");
                        memberCreate.nickname = changedText;
                        result = true;
                    }
                    return result;

                }
            });
            // The "24" shown is only default text; age and birthday change only when onChanged
            // runs. The option text must be a plain integer, since parseInt throws otherwise.
            yBlockList.addItem("年龄", null, "24", configuration.getAge(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    StatUtil.countOnSelected(context, "age", "basic_info_register");
                    age = Integer.parseInt(option.getText());
                    // birthday is derived from the age in years by DateUtils.getBirthday.
                    memberCreate.birthday = DateUtils.getBirthday(age);
                }
            });

            // For a male this height is overwritten with 170 at save time.
            yBlockList.addItem("身高", null, "170", configuration.getHeights(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    StatUtil.countOnSelected(context, "height", "basic_info_register");
                    memberCreate.height = option.getValue();
                }
            });

            yBlockList.addItem("婚姻状况", null, "未婚", configuration.getMarriages(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    StatUtil.countOnSelected(context, "marriage", "basic_info_register");
                    // Marriage and salary go on body, not memberCreate; salary 0 means unset and
                    // is defaulted at save.
                    body.marriage = option.getValue();
                }
            });

            yBlockList.addItem("收入", null, "4000-6000", configuration.getSalarys(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    StatUtil.countOnSelected(context, "salary", "basic_info_register");
                    body.salary = option.getValue();
                }
            });
            dataInited = true;
            hideMaleItem(0);
        }
    }

    private void initListenr() {
        yBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.count(context, "click_save", "basic_info_register");
                Logger.i(TAG, "initListenr :: onClick :::: sex = " + memberCreate.sex
                        + ", location_id = " + memberCreate.location_id + "， city_id = " + memberCreate.city_id);
                // Male: only nickname and age are required, and height is forced to 170. The else
                // branch also catches sex -1 (no choice yet), which it rejects, and for female
                // additionally requires a height.
                if (memberCreate.sex == 0) {// male
                    if (TextUtils.isEmpty(memberCreate.nickname) || age == 0) {
                        Toast.makeText(context, R.string.mi_toast_infos_save_not_complete, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        memberCreate.height = 170;// 男生 默认 170
                    }
                } else {// female
                    if (TextUtils.isEmpty(memberCreate.nickname)
                            || age == 0
                            || memberCreate.height == 0
                            || memberCreate.sex == -1) {
                        Toast.makeText(context, R.string.mi_toast_infos_save_not_complete, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Salary falls back to the value of the third configured option when more than two
                // exist, else to 3; e.g. with five salary options the value at index 2 is used,
                // and with configuration null it is 3.
                if (body.salary == 0) {
                    body.salary = (configuration != null && configuration.getSalarys() != null && configuration.getSalarys().size() > 2) ? configuration.getSalarys().get(2).getValue() : 3;
                }
                apiCreateMembers();// 根据条件创建账号
            }
        });

        yLayoutMale.setOnClickListener(this);
        yLayoutFemale.setOnClickListener(this);

    }

    /**
     * Both sex layouts restyle the radios and set memberCreate.sex through changeViewStyle, then
     * reapply row visibility for that sex.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.daltavia_infos_male_layout:
                changeViewStyle(v);
                hideMaleItem(0);
                break;
            case R.id.daltavia_infos_female_layout:
                changeViewStyle(v);
                hideMaleItem(1);
                break;
            default:
                break;
        }

    }

    private void changeViewStyle(View v) {

        if (v.getId() == R.id.daltavia_infos_male_layout) {// male
            yRadioMale.setBackgroundResource(R.drawable.daltavia_shape_yellow_ring_s);
            yImgMale.setImageResource(R.drawable.daltavia_icon_sex_select);
            yRadioFemale.setBackgroundResource(0);
            yImgFemale.setImageResource(R.drawable.daltavia_shape_gray_ring_s);
            yView3st.setVisibility(View.GONE);
            yViewRight.setVisibility(View.GONE);
            yTextRight.setVisibility(View.GONE);
            // 0 is male, 1 female; the -1 set in initData means unselected.
            memberCreate.sex = 0; // 默认 0 男 1 女
        } else {
            yRadioFemale.setBackgroundResource(R.drawable.daltavia_shape_yellow_ring_s);
            yImgFemale.setImageResource(R.drawable.daltavia_icon_sex_select);
            yRadioMale.setBackgroundResource(0);
            yImgMale.setImageResource(R.drawable.daltavia_shape_gray_ring_s);
            // The extra progress views appear only for female.
            yView3st.setVisibility(View.VISIBLE);
            yViewRight.setVisibility(View.VISIBLE);
            yTextRight.setVisibility(View.VISIBLE);
            memberCreate.sex = 1;
        }

        // Only the default text of the height row changes, 160 for female and 170 for male; the
        // chosen height itself is kept.
        yBlockList.changeHeightDefaultText(true, memberCreate.sex == 1 ? "160" : "170");

    }

    /**
     * Completes body from the API key, current auth id and stored tokens, attaches memberCreate,
     * then posts it.
     */
    private void apiCreateMembers() {

        body.api_key = Config.getMiApiKey(this);
        body.channel_key = "market_gxzhifubaotest";
        body.auth_id = currentMember.auth_id;
        // Empty when no push client id was saved.
        memberCreate.push_id = PrefUtils.getString(this, "getui_cid", "");
        memberCreate.push_channel = "getui";
        body.member = memberCreate;
        body.ua_token = PrefUtils.getString(this, "ua_token");
        body.web_umid_token = PrefUtils.getString(this, "web_umid_token");
        Logger.i(TAG, "apiCreateMembers :: member = " + memberCreate);

        Toast.makeText(context, "正在保存当前修改", Toast.LENGTH_SHORT).show();
        MiApi.getInstance().newCreateMember(body)
                .enqueue(new Callback<Register>() {
                    @Override
                    public void onResponse(Call<Register> call, Response<Register> response) {
                        if (response.isSuccessful()) {

                            Register register = response.body();
                            // A successful response with an empty body does nothing: no toast, and
                            // the screen stays.
                            if (register != null) {
                                Logger.i(TAG, "apiCreateMembers :: onResponse " + register);
                                // These flags and the saved member are written before leaving,
                                // since finish() below ends this screen once the avatar screen
                                // starts.
                                PrefUtils.putBoolean(context, "getui_cid_uploaded", true);
                                PrefUtils.putBoolean(context, "finish_base_infos", true);
                                if (register.register_at != null) {
                                    PrefUtils.putString(context, "user_register_at", register.register_at);
                                    Log.i(TAG, "apiCreateMembers : register_at :: " + register.register_at);
                                }

                                register.doSave();
                                CurrentMember.save(context, register);
                                // mLocation may still be null here if the one-shot location
                                // request has not answered.
                                new MatchingLocationModule().uploadLocation(context, mLocation);

                                ApiUtils.getInstance(NewBaseInfosActivity.this).apiPostDevices(NewBaseInfosActivity.this,
                                        register.user_id);
                                PushUtils.initGetui(context);
                                MobclickAgent.onEvent(NewBaseInfosActivity.this, "create_member_success");
                                // 跳转到上传头像
                                Intent intent = new Intent(context, UploadAvatarActivity.class);
                                // Extras tell the avatar screen the app type and that it was
                                // opened from registration.
                                intent.putExtra("app_type", "daltavia");
                                intent.putExtra("upload_avatar_from", "register");
                                startActivity(intent);
                                // finish() removes this screen, so back from the avatar screen
                                // does not return here.
                                finish();
                            }

                        } else if (response.code() == 408) {
                            // HTTP 408 gets its own timeout message; other error codes go to
                            // makeErrorText.
                            Toast.makeText(context, R.string.mi_register_request_timeout, Toast.LENGTH_SHORT).show();
                        } else {
                            MiApi.makeErrorText(context, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Register> call, Throwable t) {
                        Logger.e(TAG, "apiRegister :: onFailure " + t.getMessage());
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                });
    }

    /**
     * Does not call super, so back never closes the screen directly; the dialog is built once and
     * reused, and its text is set after show().
     */
    @Override
    public void onBackPressed() {

        if (exitDialogUtils == null) {
            exitDialogUtils = new ExitDialogUtils(this, R.style.mi_custom_dialog);
        }
        exitDialogUtils.show();
        exitDialogUtils.mTextContent.setText("未完成注册，是否退出?");
    }

    /**
     * Pairs the analytics session start here with the pause call in onPause.
     */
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

    private void getSex() {

        // Only the exact value "female" hides and disables the male option; any other value, or
        // null, keeps it shown and clickable.
        String channel = DeviceUtils.getMetaValue(context, "SEX");

        if ("female".equals(channel)) {
            yLayoutMale.setVisibility(View.GONE);
            yLayoutMale.setClickable(false);
        } else {
            yLayoutMale.setVisibility(View.VISIBLE);
            yLayoutMale.setClickable(true);
        }
    }

    /**
     * 隐藏无用的item
     */
    private void hideMaleItem(int sex) {

        // Both headers are hidden again on every call; with no children yet, as before initData,
        // nothing else changes.
        yBlockList.getHeaderLayout().setVisibility(View.GONE);
        yBlockList.getHeaderTopLayout().setVisibility(View.GONE);
        if (yBlockList.getChildCount() == 0)
            return;

        for (int i = 0; i < yBlockList.getChildCount(); i++) {
            if (sex == 0) {
                // Male keeps children 0 to 3 and 7 visible, so e.g. indexes 4 and 5 are hidden;
                // female shows every child except index 6.
                yBlockList.getChildAt(i).setVisibility(i > 3 && i != 7 ? View.GONE : View.VISIBLE);
            } else {
                yBlockList.getChildAt(i).setVisibility(i != 6 ? View.VISIBLE : View.GONE);
            }
        }
    }

}
