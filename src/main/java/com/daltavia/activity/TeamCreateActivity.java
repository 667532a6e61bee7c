/*
 * Lets the user create a new team or edit one passed in through the "team" and "team_edit" intent
 * extras, then submits the form through MiApi. onCreate reads the extras, prepares the region data
 * and builds the form; in edit mode refreshView pre-fills the fields from the existing team. The
 * form fields, the public/private toggles, the region list and the avatar picker
 * (SendPhotoActivity, answered in onActivityResult) each set shared fields: imgUri, teamStatus,
 * locationId and cityId. The commit button reads those fields. It then sends either a create
 * request, which requires a picture, or an update request, which attaches the avatar only when a
 * new one was picked.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.Option;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.BlockListView;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Team;
import com.daltavia.model.region.City;
import com.daltavia.model.region.Province;
import com.daltavia.utils.RegionsTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamCreateBinding;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建或者修改我的群圈
 */
public class TeamCreateActivity extends Activity implements View.OnClickListener {

    private static final String TAG = TeamCreateActivity.class.getSimpleName();
    private CurrentMember currentMember;
    private Team team;
    /**
     * Set from the "team_edit" extra; when true, the commit button sends an update instead of a
     * create.
     */
    private boolean isTeamEdit = false;//是否是群圈修改
    private Context context;
    private ActivityTeamCreateBinding self;
    /**
     * Assigned from every successful picker result, even a null one; its path is turned straight
     * into a File by both request methods.
     */
    private Uri imgUri;//图片的uri
    /**
     * Rebuilt from imgUri on each commit and deleted only after a successful request, so a failed
     * request keeps the file for a retry.
     */
    private File imgFile;
    /**
     * Holds "visible" or "invisible"; after construction only setTeamStatus changes it, and the
     * value is sent unchanged with create and update.
     */
    private String teamStatus = "visible";//是否公开群圈
    /**
     * Province value and city value sent with both requests; both stay 0 unless refreshView
     * matches the existing team's region or the user picks a city.
     */
    private int locationId;
    private int cityId;//所在位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_team_create);
        // team is null when creating; refreshView then does nothing, and apiUpdateTeamInfo returns
        // early without a request.
        isTeamEdit = getIntent().getBooleanExtra("team_edit", false);
        team = (Team) getIntent().getSerializableExtra("team");
        // Runs before initView, so the region lookups in refreshView and initProvince come after
        // the copy.
        RegionsTool.Companion.copyDBfromRaw(this);
        initView();
        StatUtil.viewPage(this, "page_team_creat");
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

    private void initView() {
        context = this;
        // May be null, in which case both request methods return without feedback.
        currentMember = CurrentMember.mine(context);
        self.imgPrivate.setOnClickListener(this);
        self.imgPublic.setOnClickListener(this);
        self.titleBar.setLeftImg(0).setLeftMainTitleText("填写群资料");
        self.titleBar.binding.leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        self.btnCommit.setOnClickListener(this);
        self.imgAddTeamAvatar.setOnClickListener(this);
        // refreshView runs before initProvince, so the ids found from the existing team stay until
        // the user picks another city.
        refreshView();
        initProvince();
        // Closes the keyboard and clears focus on both text fields so the form opens without an
        // active input.
        hideSoftInput();
    }

    /**
     * 初始化地区选择
     */
    private void initProvince() {
        self.listLocation.setIncludeNationwide(true);
        // The first label shows the team's city when editing and the nationwide text when
        // creating; options come from the province-to-city map.
        self.listLocation.addTwinStageItem("地区", team==null?"全国":team.getLocationCity(), Province.Companion.citiesMap(this),
                new BlockListView.SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        // The cast assumes every selectable option is a City; one pick updates
                        // both the province id and the city id.
                        City city = (City) option;
                        locationId = city.getProvince().getValue();
                        cityId = city.getValue();
                    }
                });
        self.listLocation.setLeftImgVisible(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                if (isTeamEdit)
                    apiUpdateTeamInfo();
                else
                    apiCreatTeam();
                // Counted on every commit click, including ones that later fail validation.
                StatUtil.count(context, "click_team_creat", "page_team_creat");
                break;
            case R.id.img_add_team_avatar:
                uploadPhoto();
                break;
            case R.id.img_public:
                setTeamStatus(true);
                break;
            case R.id.img_private:
                setTeamStatus(false);
                break;
        }
    }

    /**
     * 创建群圈
     */
    private void apiCreatTeam() {
        if (currentMember == null)
            return;
        // Creating needs a picked image and a non-blank name and description; a name of only
        // spaces counts as empty because of trim.
        if (imgUri != null
                && imgUri.getPath() != null
                && self.editTeamName.getText().toString().trim().length() != 0
                && self.editTeamDesc.getText().toString().trim().length() != 0) {
            imgFile = new File(imgUri.getPath());
            // Catches a Uri whose path does not name an existing local file, which gets its own
            // message rather than the incomplete-form one.
            if (imgFile != null && imgFile.exists()) {
                self.loading.show();
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-homeData"), imgFile);
                MultipartBody.Part body = MultipartBody.Part.createFormData("avatar_url", imgFile.getName(), requestFile);

                // Name and description are sent untrimmed here, while the update path trims them.
                MiApi.getInstance().apiCreatTeam(currentMember.id, self.editTeamName.getText().toString(), self.editTeamDesc.getText().toString(),
                        body, locationId, cityId, teamStatus)
                        .enqueue(new Callback<Team>() {
                            @Override
                            public void onResponse(Call<Team> call, Response<Team> response) {
                                // Loading is hidden before branching, so both success and server
                                // error clear it.
                                self.loading.hide();
                                if (response.isSuccessful()) {
                                    deleteFile(imgFile);
                                    finish();
                                } else {
                                    MiApi.makeErrorText(context, response);
                                }
                            }

                            @Override
                            public void onFailure(Call<Team> call, Throwable t) {
                                self.loading.hide();
                                MiApi.makeExceptionText(context, "请求失败", t);
                            }
                        });
            } else {
                Toast.makeText(context, "照片路径不存在", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "请填写完整资料!!!", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadPhoto() {
        Intent intent = new Intent(this, SendPhotoActivity.class);
        intent.putExtra("title", "选择图片");
        intent.putExtra("id_card", 95);
        intent.setAction("action.send.image.msg");
        startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored, leaving any earlier imgUri in
        // place.
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getParcelableExtra("uri");
                // Assigned before the null check, so a null result clears an earlier pick and a
                // later create reports the form as incomplete.
                imgUri = uri;
                if (uri == null) {
                    Toast.makeText(this, "获取图片失败，请选择重新拍照或选择其他图片", Toast.LENGTH_SHORT).show();
                } else {
                    getResultData(uri);
                }
            } else {
                Toast.makeText(this, "获取图片文件出错", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getResultData(Uri uri) {
        Bitmap bitmap;
        try {
            // Decodes the full image only for the preview; a null bitmap leaves the old preview
            // unchanged without a message.
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            if (bitmap != null) {
                self.imgTeamAvatar.setImageBitmap(bitmap);
                self.imgAddTeamAvatar.setImageResource(R.drawable.daltavia_icon_team_add_avatar2);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "显示图片出错", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // In create mode nothing is pre-filled and the ids keep their default of 0.
        if (team == null)
            return;

        // Appending an empty string hands the loader a String even when avatar_url is null.
        ImageDownloader.getInstance().load(context, self.imgTeamAvatar, team.avatar_url + "", R.drawable.mi_user_default_avatar);
        self.imgAddTeamAvatar.setImageResource(R.drawable.daltavia_icon_team_add_avatar2);
        if (!TextUtils.isEmpty(team.name)) {
            self.editTeamName.setText(team.name);
            // Puts the cursor at the end of the pre-filled name.
            self.editTeamName.setSelection(team.name.length());
        }
        if (!TextUtils.isEmpty(team.desc)) {
            self.editTeamDesc.setText(team.desc);
        }
        // Any status other than "visible", including null, is shown and stored as private.
        if ("visible".equals(team.status)) {
            setTeamStatus(true);
        } else {
            setTeamStatus(false);
        }

        List<Province> provinces = Province.Companion.queryAll(context);
        if (!TextUtils.isEmpty(team.location)) {
            for (Province province : provinces) {
                // Matches in both directions, so a stored location "Hebei" matches a province text
                // "Hebei Province" and the reverse; the first province that matches wins.
                if (province.getText().contains(team.location) || team.location.contains(province.getText())) {
                    locationId = province.getValue();
                    if (!TextUtils.isEmpty(team.city)) {
                        City city = Province.Companion.queryCity(context, province, team.city);
                        // If the city lookup fails, cityId keeps its earlier value, 0 on first
                        // load.
                        cityId = city != null ? city.getValue() : cityId;
                    }
                    break;
                }
            }
        }
    }

    private void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }


    /**
     * 修改群圈
     */
    private void apiUpdateTeamInfo() {
        if (currentMember == null || team == null)
            return;
        RequestBody requestFile;
        MultipartBody.Part body = null;

        // On update the image is optional: body stays null when nothing was picked, and the
        // request without an avatar is used instead.
        if (imgUri != null
                && imgUri.getPath() != null) {
            imgFile = new File(imgUri.getPath());
            requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-homeData"), imgFile);
            body = MultipartBody.Part.createFormData("avatar_url", imgFile.getName(), requestFile);
        }

        // Checked after the image part is built, so a blank field still shows a message without
        // any request.
        if (self.editTeamName.getText().toString().trim().length() == 0
                || self.editTeamDesc.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请填写完整群资料", Toast.LENGTH_SHORT).show();
        } else {
            String teamName = self.editTeamName.getText().toString().trim();
            String teamDesc = self.editTeamDesc.getText().toString().trim();
            self.loading.show();
            if (body != null) {
                MiApi.getInstance().updateTeamInfo(String.valueOf(team.id), currentMember.id, teamName, teamDesc, locationId, cityId, teamStatus, body)
                        .enqueue(new Callback<Team>() {
                            @Override
                            public void onResponse(Call<Team> call, Response<Team> response) {
                                self.loading.hide();
                                if (response.isSuccessful()) {
                                    // imgFile is null when no image was ever picked; deleteFile
                                    // checks for that before deleting.
                                    deleteFile(imgFile);
                                    // A successful response with an empty body neither shows a
                                    // message nor closes the screen; it only hides the loading
                                    // view.
                                    if (response.body() != null) {
                                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } else {
                                    self.loading.hide();
                                    MiApi.makeErrorText(context, response);
                                }
                            }

                            @Override
                            public void onFailure(Call<Team> call, Throwable t) {
                                self.loading.hide();
                                MiApi.makeExceptionText(context, "请求失败", t);
                            }
                        });
            } else {
                // Same fields as the request above, minus the avatar part.
                MiApi.getInstance().updateTeamInfo2(String.valueOf(team.id), currentMember.id, teamName, teamDesc, locationId,
                        cityId, teamStatus).enqueue(new Callback<Team>() {
                    @Override
                    public void onResponse(Call<Team> call, Response<Team> response) {
                        self.loading.hide();
                        if (response.isSuccessful()) {
                            deleteFile(imgFile);
                            if (response.body() != null) {
                                Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            MiApi.makeErrorText(context, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Team> call, Throwable t) {
                        self.loading.hide();
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                });
            }
        }
    }

    /**
     * 收起虚拟键盘
     */
    private void hideSoftInput() {
        View v = this.getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        self.editTeamDesc.clearFocus();
        self.editTeamName.clearFocus();
    }

    /**
     * Keeps the two toggles exclusive: the chosen one gets the selected icon, the other the
     * unselected one, and teamStatus follows.
     */
    private void setTeamStatus(boolean status_public) {
        self.imgPublic.setImageResource(status_public ?
                R.drawable.daltavia_icon_team_status : R.drawable.daltavia_icon_team_status2);
        self.imgPrivate.setImageResource(!status_public ?
                R.drawable.daltavia_icon_team_status : R.drawable.daltavia_icon_team_status2);
        teamStatus = status_public ? "visible" : "invisible";
    }
}
