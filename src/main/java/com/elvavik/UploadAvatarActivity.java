/*
 * Lets the member pick a new avatar from a FaceUnity capture, the system camera or a gallery
 * image, then uploads it as a multipart request and routes to the next screen. A click starts one
 * of the capture routes and records the target in imagePaths where needed. onActivityResult then
 * turns the result into a compressed local file and hands it to apiUploadAvatar, which deletes the
 * temporary files in both callbacks. For the "daltavia" app in the "register" flow the screen also
 * shows progress, a skip action and an exit dialog, and after upload it goes to MainActivity or
 * the reception-room lookup instead of returning a result.
 */
package com.elvavik;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.faceunity.FUManager;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.UploadAvatarResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ExitDialogUtils;
import com.elvavik.utils.FileUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MatchMakerReceptionActivity;
import com.daltavia.activity.TagsInfosActivity;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.ApiUtils;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LogUploader;
import com.daltavia.view.Loading;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadAvatarActivity extends Activity implements View.OnClickListener {

    /**
     * Log tag shared by every Logger and Log call in this screen.
     */
    private final String TAG = UploadAvatarActivity.class.getSimpleName();

    private ImageButton mBtnBack;

    private TextView mTextTitle;

    private TextView mBtnCameraUpload;

    private TextView mBtnLocalUpload;

    private Loading mLoading;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on these three values to
     * pick how the returned image is read.
     */
    private final int CAMERA_UPLOAD_RESULT = 1;

    private final int LOCAL_UPLOAD_RESULT = 2;

    private final int FECEU_CAMERA_UPLOAD_RESULT = 3;

    /**
     * Absolute path of the file the system camera writes into; set by cameraUpload, kept across
     * recreation under "img_path", and deleted after a cancel or an upload.
     */
    private String imagePaths;

    private CurrentMember currentMember;

    private TextView yTextBarRight;
    private String page;
    /**
     * Read only by onBackPressed to choose the exit-dialog message.
     */
    private boolean skipUploadAvatar = true;
    private Handler handler;
    private ExitDialogUtils exitDialogUtils;
    private String appType;
    private String fromPage;// 上传头像来源页

    /**
     * Public read access to the source page taken from the "upload_avatar_from" extra; null when
     * the launching intent did not carry it.
     */
    public String getFromPage() {
        return fromPage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_upload_avatar);
        StatusBarUtils.initActivityStatusBarColor(this);

        if (savedInstanceState != null) {
            // Restores the pending camera path first, so a camera result that arrives after the
            // activity was recreated can still find its output file.
            imagePaths = savedInstanceState.getString("img_path");
        }
        currentMember = CurrentMember.mine(this);
        // appType and fromPage must be read before initView and getSkipUploadAvatarFromAB, because
        // both branch on them.
        appType = getIntent().getStringExtra("app_type");
        fromPage = getIntent().getStringExtra("upload_avatar_from");
        initView();
        initListener();
        PrefUtils.putBoolean(this, "entered_upload", true);
        // Any non-empty fromPage, not only "register", selects the "upload_avatar_register" page
        // name used by every later StatUtil call.
        page = TextUtils.isEmpty(fromPage) ? "upload_avatar" : "upload_avatar_register";
        StatUtil.viewPage(this, page);
        AppUtils.checkStoragePermission(this);
        // Removed again with all its pending messages in onDestroy.
        handler = new Handler();
        getSkipUploadAvatarFromAB();
    }

    private void initView() {
        mBtnBack = findViewById(R.id.mi_navi_left_img);
        mBtnBack.setVisibility(View.GONE);
        mTextTitle = findViewById(R.id.mi_navi_title);
        mTextTitle.setText("上传头像");
        yTextBarRight = findViewById(R.id.mi_navi_right);
        // The progress bar, skip button and exit dialog appear only for the "daltavia" app in the
        // register flow.
        if ("daltavia".equals(appType) && "register".equals(fromPage)) {
            RelativeLayout yLayoutProgress = findViewById(R.id.daltavia_upload_progress);
            yLayoutProgress.setVisibility(View.VISIBLE);
            TextView mTextTop = findViewById(R.id.mi_upload_top_text);
            // Adding 0.5f before the int cast rounds the pixel size to the nearest integer, e.g.
            // 12.6f becomes 13.1f and then 13.
            int top = (int) (getResources().getDimension
                    (R.dimen.daltavia_upload_avatar_padding_top) + 0.5f);
            mTextTop.setPadding(0, top, 0, 0);
            View yView3st = findViewById(R.id.daltavia_infos_progress_3st_view);
            View yViewRight = findViewById(R.id.daltavia_infos_progress_right_view);
            TextView yTextRight = findViewById(R.id.daltavia_infos_progress_right_text);
            // For a member whose sex is 0 the third step and right-hand label of the progress bar
            // are hidden.
            if (currentMember.sex == 0) {
                yView3st.setVisibility(View.GONE);
                yViewRight.setVisibility(View.GONE);
                yTextRight.setVisibility(View.GONE);
            }
            ApiUtils.getInstance(this).apiUploadPushId(true);
        }
        // These lookups run for every app type, so the buttons exist before initListener registers
        // them.
        mBtnCameraUpload = findViewById(R.id.mi_btn_camera_upload);
        mBtnLocalUpload = findViewById(R.id.mi_btn_local_upload);
        mLoading = findViewById(R.id.mi_loading_bar);
        // Hidden until apiUploadAvatar starts a request; each upload callback hides it again.
        mLoading.hide();
    }

    private void initListener() {
        mBtnCameraUpload.setOnClickListener(this);
        mBtnLocalUpload.setOnClickListener(this);
    }

    /**
     * 获取上传头像页面测试结果
     */
    private void getSkipUploadAvatarFromAB() {
        if ("daltavia".equals(appType) && "register".equals(fromPage)) {
            // The skip label is only made visible and wired in the register flow; it gets its own
            // lambda instead of going through onClick.
            yTextBarRight.setVisibility(View.VISIBLE);
            yTextBarRight.setText("跳过");
            yTextBarRight.setOnClickListener(v -> {
                StatUtil.countOnSelected(this, "click_skip", page);
                // Members whose sex is 0 go straight to MainActivity and count as registered; all
                // others go through getReceptionVideoRoom with an empty intent.
                if (currentMember.sex == 0) {
                    Intent intent = new Intent(this, MainActivity.class);
                    MobclickAgent.onEvent(this, "member_register_success");
                    startActivity(intent);
                    finish();
                } else {
                    getReceptionVideoRoom(new Intent());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mi_btn_camera_upload:
                StatUtil.countOnSelected(this, "camera", page);
                // From API 18 the FaceUnity capture is used; older devices fall back to the system
                // camera intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    uploadAvatar();
                } else {
                    cameraUpload();
                }
                break;

            case R.id.mi_btn_local_upload:
                StatUtil.countOnSelected(this, "album", page);
                localUpload();
                break;

            case R.id.mi_navi_right:
                StatUtil.countOnSelected(this, "click_skip", page);
                MobclickAgent.onEvent(this, "member_register_success");
                Intent skipIntent = new Intent(this, MainActivity.class);
                startActivity(skipIntent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when external storage is mounted; otherwise it shows a toast and returns
     * false, so callers can simply return.
     */
    public final boolean checkSDcard() {
        boolean flag;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            flag = true;
        } else {
            flag = false;
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }

        return flag;
    }

    private void cameraUpload() {
        Logger.i(TAG, "cameraUpload() ::");

        // Each precondition returns quietly after its own check shows feedback, so the camera
        // opens only with storage mounted and both permissions held.
        if (!checkSDcard()) {
            return;
        }

        if (!AppUtils.checkStoragePermission(this)) {
            return;
        }

        if (!AppUtils.hasCameraPermission(this, null)) {
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Several extras asking for the front camera are set because camera apps differ in which
        // one they read; older versions get only the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        } else {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }

        // A timestamped name keeps every capture in its own file under the app's SD data
        // directory, e.g. ".../camera/1700000000000.jpg".
        imagePaths = LogUploader.getInstance().getSDDataPath() + "camera/" + System.currentTimeMillis() + ".jpg";
        try {
            File vFile = new File(imagePaths);
            if (vFile.exists()) {
                vFile.delete();
            }
            // The parent directory and an empty target file are created before the camera starts,
            // so the camera app has a file to write into.
            vFile.getParentFile().mkdirs();
            vFile.createNewFile();

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Uri cameraUri = Uri.fromFile(vFile);

            Logger.i(TAG, "cameraUpload() :: cameraUri = " + cameraUri);

            // "output" is the value of MediaStore.EXTRA_OUTPUT, so the photo is written to
            // imagePaths and the result intent carries no image.
            intent.putExtra("output", cameraUri);
            startActivityForResult(intent, CAMERA_UPLOAD_RESULT);
            Logger.i(TAG, "cameraUpload() :: imagePaths = " + imagePaths);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException ex) {
            // When no app handles ACTION_IMAGE_CAPTURE, the same intent is retried with the
            // secure-capture action under the same request code; a second failure only shows a
            // toast.
            try {
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE_SECURE);
                startActivityForResult(intent, CAMERA_UPLOAD_RESULT);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "启动系统摄像头失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    private void uploadAvatar() {
        if (!checkSDcard()) {
            return;
        }

        if (!AppUtils.checkStoragePermission(this)) {
            return;
        }

        if (!AppUtils.hasCameraPermission(this, null)) {
            return;
        }
        // 使用FaceUnity拍照上传头像
        FUManager.getInstance(this).takePhotoOrRecordVideo(this, 3, false);
    }

    /**
     * Needs mounted storage and storage permission but no camera permission; the chosen image
     * comes back under LOCAL_UPLOAD_RESULT.
     */
    private void localUpload() {
        Logger.i(TAG, "localUpload() ::");
        if (!checkSDcard()) {
            return;
        }

        if (!AppUtils.checkStoragePermission(this)) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // The GET_CONTENT intent is wrapped in a chooser titled "选择图片", and that chooser is
            // wrapped again in an untitled one before launch.
            Intent destIntent = Intent.createChooser(intent, "选择图片");
            Intent intentChoose = Intent.createChooser(destIntent, null);
            startActivityForResult(intentChoose, LOCAL_UPLOAD_RESULT);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开系统相册", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.i(TAG, "onSaveInstanceState :: imagePaths = " + imagePaths);
        // Only a non-empty path is saved, so onCreate restores nothing when no camera capture is
        // pending.
        if (!TextUtils.isEmpty(imagePaths)) {
            outState.putString("img_path", imagePaths);
        }
    }

    /**
     * Holds the URI of the last processed result; onActivityResult resets it to null before each
     * result.
     */
    Uri uri = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.i(TAG, "onActivityResult :: requestCode = " + requestCode + ", resultCode = " + resultCode
                + ", intent = " + intent);
        uri = null;

        // A cancelled or failed result skips uploading and only deletes the empty file
        // cameraUpload may have created at imagePaths.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_UPLOAD_RESULT:
                    // afterOpenCamera may return null; apiUploadAvatar(Uri) then shows the "get
                    // picture failed" toast.
                    uri = afterOpenCamera();
                    apiUploadAvatar(uri);
                    break;

                case LOCAL_UPLOAD_RESULT:
                    Logger.i(TAG, "onActivityResult :: LOCAL_UPLOAD_RESULT " + intent);
                    // A null result intent for the gallery route is ignored without a message.
                    if (intent != null) {
                        Uri imageUri = intent.getData();
                        uri = afterChosePicture(imageUri);
                        apiUploadAvatar(uri);
                    }
                    break;

                case FECEU_CAMERA_UPLOAD_RESULT:
                    // The FaceUnity route already gives a file path, so it skips URI handling and
                    // compression and uploads that file directly.
                    String path = intent.getStringExtra("path");
                    Logger.i(TAG, "onActivityResult ::path=" + path);
                    File file=new File(path);
                    apiUploadAvatar(file);
                    break;
            }
        } else {
            if (!TextUtils.isEmpty(imagePaths)) {
                File file = new File(imagePaths);
                deleteFile(file);
            }
        }
    }

    private void apiUploadAvatar(Uri uri) {
        if (uri == null) {
            Toast.makeText(this, "获取图片失败，请重新选择或选择其他图片", Toast.LENGTH_SHORT).show();
        } else {
            File file;
            if (uri.toString().contains("file://")) {
                String fileImgPath = uri.toString().replace("file://", "");
                file = new File(fileImgPath);
            } else {
                file = new File(FileUtils.getPath(this, uri));
            }

            Logger.i(TAG, uri + "");
            Logger.i(TAG, file.getAbsolutePath());
            apiUploadAvatar(file);

        }
    }

    private void apiUploadAvatar(File file1) {
        // A null or missing file ends the upload silently, without a toast or the loading bar.
        if (file1 == null || !file1.exists()) {
            return;
        }

        mLoading.show();
        Map<String, String> params = new HashMap<>();
        // The member id and token travel as form parameters, and the id is also passed to
        // uploadAvatar as its own argument.
        params.put("id", CurrentMember.mine(this).id);
        params.put("token", CurrentMember.mine(this).token);
        final File file = file1;
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);
        MiApi.getInstance().uploadAvatar(CurrentMember.mine(this).id, body, params).enqueue(new Callback<UploadAvatarResponse>() {
            @Override
            public void onResponse(Call<UploadAvatarResponse> call, Response<UploadAvatarResponse> response) {
                // Any HTTP response, success or error, hides the loader and deletes both the
                // uploaded file and the camera file, so a retry starts a new capture.
                mLoading.hide();
                deleteFile(file);
                if (imagePaths != null) {
                    deleteFile(new File(imagePaths));
                }

                if (response.isSuccessful()) {
                    Toast.makeText(UploadAvatarActivity.this,
                            "头像上传成功，请等待审核", Toast.LENGTH_SHORT).show();
                    // When the upload began from the "tab_me_upload" route, that flag is cleared
                    // and replaced by "tab_me_upload_success".
                    if (PrefUtils.getBoolean(UploadAvatarActivity.this, "tab_me_upload")) {
                        PrefUtils.putBoolean(UploadAvatarActivity.this, "tab_me_upload_success", true);
                        PrefUtils.putBoolean(UploadAvatarActivity.this, "tab_me_upload", false);
                    }

                    StatUtil.stat(UploadAvatarActivity.this, "upload_avatar", null);
                    Intent intent = new Intent();
                    if ("daltavia".equals(appType) && "register".equals(fromPage)) {
                        // In the register flow a member whose sex is 1 waits for the
                        // reception-room lookup, and all others open MainActivity and log the
                        // registration event.
                        if (currentMember.sex == 1) {
                            getReceptionVideoRoom(intent);
                        } else {
                            intent.setClass(UploadAvatarActivity.this, MainActivity.class);
                            MobclickAgent.onEvent(UploadAvatarActivity.this, "member_register_success");
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // Outside the register flow the caller receives the server's avatar URL
                        // and type "avatar" through setResult, and this screen closes.
                        String responseImgUrl = response.body().avatar;
                        intent.putExtra("responese_img_url", responseImgUrl);
                        intent.putExtra("upload_img_type", "avatar");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    Logger.i(TAG, "apiUploadAvatar :: onResponse " + response.errorBody());
                    // Error replies are shown through MiApi.makeErrorText, and the screen stays
                    // open so the member can try again.
                    MiApi.makeErrorText(UploadAvatarActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<UploadAvatarResponse> call, Throwable t) {
                Log.e(TAG, "apiUploadAvatar :: onFailure " + t.getMessage() + t.toString());
                mLoading.hide();
                // A network failure also deletes the temporary files, so a retry needs a new pick
                // or capture.
                deleteFile(file);
                if (imagePaths != null) {
                    deleteFile(new File(imagePaths));
                }

                Toast.makeText(UploadAvatarActivity.this, "请求超时", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Deletes only a non-null file that exists, and ignores the delete result.
     */
    private void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private Uri afterOpenCamera() {
        Logger.i(TAG, "afterOpenCamera :: imagePaths = " + imagePaths);
        // Without a recorded camera path, as when the activity was recreated before
        // onSaveInstanceState ran, there is nothing to compress.
        if (TextUtils.isEmpty(imagePaths)) {
            return null;
        }

        try {
            // The compressed copy gets its own timestamped name under "compress/", separate from
            // the raw capture that the upload callbacks delete later.
            String compressPath = LogUploader.getInstance().getSDDataPath() + "compress/"
                    + System.currentTimeMillis() + ".jpg";

            FileUtils.delFile(compressPath);// 删除可能存在的文件

            Logger.i(TAG, "afterOpenCamera :: imagePaths = " + imagePaths);
            Logger.i(TAG, "afterOpenCamera :: compressPath = " + compressPath);

            try {
                File file = FileUtils.compressFile(null, imagePaths, compressPath, 80);
                return Uri.fromFile(file);
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "您的磁盘空间不足, 暂时无法使用该功能!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.e(TAG, "afterOpenCamera :: e = " + e1.getMessage());
        }

        return null;
    }

    private Uri afterChosePicture(Uri imageUri) {
        Logger.i(TAG, "afterChosePicture :: imgUri = " + imageUri);
        if (imageUri == null) {
            return null;
        }

        File file;

        // The picked URI becomes a local file path, either by removing the file scheme or through
        // FileUtils.getPath; an unresolvable URI returns null.
        if (imageUri.toString().contains("file://")) {
            String fileImgPath = imageUri.toString().replace("file://", "");
            file = new File(fileImgPath);
        } else {
            String path = FileUtils.getPath(this, imageUri);
            if (TextUtils.isEmpty(path)) {
                return null;
            } else {
                file = new File(path);
            }
        }

        // The check is case-insensitive by extension only, so "IMG.JPEG" passes and "photo.webp"
        // is rejected with a toast.
        String fileName = file.getPath().toLowerCase();
        // 判断图片格式是否正确
        if (!fileName.endsWith("jpg") && !fileName
                .endsWith("png") && !fileName.endsWith("jpeg") && !fileName.endsWith("bmp")) {
            Toast.makeText(this, getString(R.string.mi_img_type_error), Toast.LENGTH_SHORT).show();
            return null;
        }

        // An empty file is rejected before compression is attempted.
        if (file.length() == 0) {
            Toast.makeText(this, getString(R.string.mi_img_size_is_zero), Toast.LENGTH_SHORT)
                    .show();
            return null;
        }

        // Unlike afterOpenCamera, only the "compress" directory is passed here, with no file name.
        String compressPath = LogUploader.getInstance().getSDDataPath() + "compress";
        File newFile = FileUtils.compressFile(this, file.getPath(), compressPath, 80);
        Uri picUri = Uri.fromFile(newFile);
        picUri = Uri.parse(Uri.decode(picUri.toString()));
        return picUri;
    }

    /**
     * The target activity depends on the reply: a room in the body opens
     * MatchMakerReceptionActivity, an error code or a network failure opens TagsInfosActivity. A
     * successful reply with an empty body also opens TagsInfosActivity.
     */
    private void getReceptionVideoRoom(Intent intent) {
        MiApi.getInstance().getRoomReception().enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                if (response.isSuccessful()) {// 接待房存在
                    VideoRoom videoRoom = response.body();
                    // The room object travels to MatchMakerReceptionActivity as the "video_room"
                    // extra on the caller's intent.
                    if (videoRoom != null) {
                        intent.putExtra("video_room", videoRoom);
                        intent.setClass(UploadAvatarActivity.this, MatchMakerReceptionActivity.class);
                    } else {
                        intent.setClass(UploadAvatarActivity.this, TagsInfosActivity.class);
                    }
                } else {
                    intent.setClass(UploadAvatarActivity.this, TagsInfosActivity.class);
                }
                // Every branch, including failure, starts a screen and finishes this one, so the
                // register flow always moves on.
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                intent.setClass(UploadAvatarActivity.this, TagsInfosActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The "entered_upload" flag is written again when the screen is destroyed, not only in
        // onCreate.
        PrefUtils.putBoolean(this, "entered_upload", true);
        if (handler != null) {
            // Clears every pending callback before the reference is dropped, so nothing posted to
            // it runs after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so MobclickAgent sees this screen's visible time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // In the register flow, back never leaves the screen directly; it opens a reused exit
        // dialog instead.
        if ("daltavia".equals(appType) && "register".equals(fromPage)) {
            if (exitDialogUtils == null) {
                exitDialogUtils = new ExitDialogUtils(this, R.style.mi_custom_dialog);
            }
            exitDialogUtils.show();
            // The message is set after show; members whose sex is 1 are told registration is
            // unfinished, and others get a plain exit prompt.
            if (skipUploadAvatar) {
                if (currentMember.sex != 1) {
                    exitDialogUtils.mTextContent.setText("确定退出?");
                } else {
                    exitDialogUtils.mTextContent.setText("未完成注册，是否退出?");
                }
            } else {
                exitDialogUtils.mTextContent.setText("未完成注册，是否退出?");
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays, as when a request is interrupted, end here before index 0 is read.
        if (grantResults.length == 0 || permissions.length == 0) return;
        Logger.i(TAG, "onRequestPermissionsResult:" + requestCode + "," + grantResults[0] + "," + permissions[0]);
        // Only a granted storage request whose first permission is WRITE_EXTERNAL_STORAGE creates
        // the LogUploader directories for "" and "glide_cache".
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_PERMISSION_STORAGE
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && "android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[0])) {
            LogUploader.getInstance().mkdirs("");
            LogUploader.getInstance().mkdirs("glide_cache");
        }
    }
}
