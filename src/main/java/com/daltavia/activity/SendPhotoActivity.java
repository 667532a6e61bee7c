/*
 * Lets the user pick a picture from the camera or from a local gallery, compress it, and either
 * send it back to the caller or upload it. The intent action sets the mode:
 * "action.send.image.msg" returns the picture Uri as the activity result, "action.photo.auth"
 * hides the chooser, opens the camera at once and uploads to the photo-auth endpoint, and any
 * other action uploads to the picture endpoint. A picker result goes through afterOpenCamera or
 * afterChosePicture into the uri field, then through postImage and apiPostImage to a Retrofit
 * call. The postResult callback deletes the uploaded file and finishes, and onDestroy posts
 * whether a Uri was obtained.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.FileUtils;
import com.elvavik.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.ApiResult;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LogUploader;

import java.io.File;
import java.io.IOException;

import me.daltavia.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendPhotoActivity extends Activity implements View.OnClickListener {
	private final String TAG = SendPhotoActivity.class.getSimpleName();
	private TextView mBtnCameraUpload, mBtnLocalUpload, mBtnCancel;
	private TextView mTitle;

	/**
	 * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
	 */
	private final int CAMERA_UPLOAD_RESULT = 1;
	private final int LOCAL_UPLOAD_RESULT = 2;
	/**
	 * Path of the file the camera app writes into; it survives recreation through "img_path" in
	 * the saved state.
	 */
	private String imagePaths;
	/**
	 * The file handed to the last upload, kept so postResult can delete it when the call ends.
	 */
	private File file;
	private int closeEnterAnimation;
	private int closeExitAnimation;
	/**
	 * Last picture Uri obtained; onDestroy reads it, so it outlives any single result.
	 */
	private Uri uri = null;
	private int quality = 80;//压缩质量
	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daltavia_activity_send_photo);
		Window window = this.getWindow();
		WindowManager.LayoutParams attr = window.getAttributes();
		attr.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Stretches the window to the full screen width, whatever width the layout's theme gives
		// it.
		window.setAttributes(attr);
		recycleActivityStyle();
		action = getIntent().getAction();

		if (savedInstanceState != null) {
			// Restores the capture path so a result that arrives after the activity is recreated
			// still finds the camera file.
			imagePaths = savedInstanceState.getString("img_path");
		}
		initView();
		initListener();
		initData();
	}

	private void recycleActivityStyle() {
		// Looks up the theme's window animation style first, then reads that style's
		// activity-close animations for finish to apply.
		TypedArray typedArray = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
		int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
		typedArray.recycle();
		typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
				new int[] { android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation, });
		closeEnterAnimation = typedArray.getResourceId(0, 0);
		closeExitAnimation = typedArray.getResourceId(1, 0);
		typedArray.recycle();
	}

	private void initView() {
		mBtnCameraUpload = findViewById(R.id.daltavia_btn_choose_camera);
		mBtnLocalUpload = findViewById(R.id.daltavia_btn_choose_local);
		mBtnCancel = findViewById(R.id.daltavia_btn_cancel);
		mTitle = findViewById(R.id.title);
	}

	private void initListener() {
		mBtnCameraUpload.setOnClickListener(this);
		mBtnLocalUpload.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	private void initData() {
		String title = getIntent().getStringExtra("title");
		// The compression quality comes from the "id_card" extra and falls back to 80 when the
		// extra is absent.
		quality = getIntent().getIntExtra("id_card", 80);
		if (!TextUtils.isEmpty(title)) {
			mTitle.setText(title);
		}
		// In auth mode the chooser buttons are never shown, so the camera is the only way in.
		if ("action.photo.auth".equals(action)) {
			findViewById(R.id.rootLayout).setVisibility(View.GONE);
			// A path restored from the saved state means a capture is already pending.
			if (TextUtils.isEmpty(imagePaths)) {
				cameraUpload();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.daltavia_btn_cancel:
			onBackPressed();
			break;
		case R.id.daltavia_btn_choose_camera:
			cameraUpload();
			break;
		case R.id.daltavia_btn_choose_local:
			localUpload();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查系统SD卡是否挂载
	 * @return
	 */
	public final boolean checkSDcard() {
		// True only when external storage reports MEDIA_MOUNTED; any other state shows a toast and
		// blocks both pickers.
		boolean flag = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (!flag) {
			Toast.makeText(SendPhotoActivity.this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * 相机上传
	 */
	private void cameraUpload() {
		Logger.i(TAG, "cameraUpload() ::");
		// Storage, storage permission and camera permission must all pass; if any fails, nothing
		// is launched and imagePaths keeps its old value.
		if (checkSDcard() && AppUtils.checkStoragePermission(this) && AppUtils.hasCameraPermission(this, null)) {
			Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 1->前置   0->后置
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				// These extra keys ask for the front camera; a camera app that does not read them
				// ignores them.
				intent_camera.putExtra("android.intent.extras.CAMERA_FACING", 1);
				intent_camera.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
				intent_camera.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
			} else {
				intent_camera.putExtra("android.intent.extras.CAMERA_FACING", 1);
			}
			// A fresh name such as "<dataPath>camera/<millis>.jpg" on each call, so one capture
			// does not overwrite another.
			imagePaths = LogUploader.getInstance().getSDDataPath() + "camera/" + System.currentTimeMillis() + ".jpg";
			try {
				File out = new File(imagePaths);
				if (out.exists()) {
					out.delete();
				}
				// Creates the parent folders and an empty target file before the camera app is
				// asked to write into it.
				out.getParentFile().mkdirs();
				out.createNewFile();

				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder.build());

				Uri uri = Uri.fromFile(out);
				Logger.i(TAG, "cameraUpload() :: cameraUri = " + uri);
				intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent_camera, CAMERA_UPLOAD_RESULT);
				Logger.i(TAG, "cameraUpload() :: imagePaths = " + imagePaths);
			} catch (IOException e) {
				// On an I/O failure the camera is never started and no message is shown.
				e.printStackTrace();
			} catch (ActivityNotFoundException anf) {
				try {
					// 改用安全拍照动作重试
					intent_camera.setAction("android.media.action.IMAGE_CAPTURE_SECURE");
					startActivityForResult(intent_camera, CAMERA_UPLOAD_RESULT);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, "启动系统摄像头失败", Toast.LENGTH_SHORT).show();
					anf.printStackTrace();
				}
			}
		}
	}

	/**
	 * 本地上传
	 */
	private void localUpload() {
		Logger.i(TAG, "localUpload() ::");
		if (checkSDcard()) {
			try {
				Intent intent_upload = new Intent(Intent.ACTION_GET_CONTENT);
				intent_upload.addCategory(Intent.CATEGORY_OPENABLE);
				intent_upload.setType("image/*");
				Intent wrapperIntent = Intent.createChooser(intent_upload, "选择图片");
				// Wraps the chooser in a second chooser; any exception while launching is turned
				// into a toast.
				wrapperIntent = Intent.createChooser(wrapperIntent, null);
				startActivityForResult(wrapperIntent, LOCAL_UPLOAD_RESULT);
			} catch (Exception e) {
				Toast.makeText(SendPhotoActivity.this, "无法打开系统相册", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.i(TAG, "onSaveInstanceState :: imagePaths = " + imagePaths);
		// Only a non-empty capture path is saved, so onCreate gets null when no capture was
		// started.
		if (!TextUtils.isEmpty(imagePaths)) {
			outState.putString("img_path", imagePaths);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.i(TAG, "onActivityResult :: requestCode = " + requestCode + ", resultCode = " + resultCode + ", intent = " + data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case CAMERA_UPLOAD_RESULT:
				Logger.i(TAG, "onActivityResult :: CAMERA_UPLOAD_RESULT ");
				uri = afterOpenCamera();
				break;
			case LOCAL_UPLOAD_RESULT:
				Logger.i(TAG, "onActivityResult :: LOCAL_UPLOAD_RESULT " + data);
				if (data != null) {
					// With no result intent, uri keeps whatever value it already held.
					uri = afterChosePicture(data);
				}
				// Removes any leftover camera file, since a gallery pick makes it unused.
				deleteFile();
				break;
			default:
				break;
			}
			// Send mode hands the Uri, which may be null, back to the caller instead of uploading
			// it.
			if ("action.send.image.msg".equals(action)) {
				Intent intent = new Intent();
				intent.putExtra("uri", uri);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				postImage(uri);
			}
		} else {
			// On cancel or failure the pending camera file is removed; auth mode has no visible
			// UI, so it also closes.
			deleteFile();
			if ("action.photo.auth".equals(getIntent().getAction())) {
				finish();
			}
		}
	}

	/**
	 * 上传图片
	 * @param uri
	 */
	private void postImage(Uri uri) {
		if (uri == null) {
			Toast.makeText(SendPhotoActivity.this, "获取图片失败，请重新选择或选择其他图片", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		File file = null;
		if (uri.toString().contains("file://")) {
			file = new File((uri.toString()).replace("file://", ""));
		} else {
			file = new File(FileUtils.getPath(this, uri));
		}
		apiPostImage(file);
	}
	
	private void apiPostImage(final File file) {
		if (null == file) {
			finish();
			return;
		}
		RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		
		// MultipartBody.Part is used to send also the actual file name
		MultipartBody.Part body = null;
		// The multipart field name depends on the mode: "content[content]" for photo auth,
		// "picture" otherwise.
		if ("action.photo.auth".equals(action)) {
			body = MultipartBody.Part.createFormData("content[content]", file.getName(), requestFile);
		} else {
			body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
		}
		
		if (body == null) {
			Toast.makeText(this, "不能发送空的内容!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		final CurrentMember mCurrentMember = CurrentMember.mine(SendPhotoActivity.this);
		// Stored for postResult, which has no other way to reach the uploaded file.
		this.file = file;
		if ("action.photo.auth".equals(action)) { //照片审核
			// Photo auth sends only the member id, while the picture upload also sends the member
			// token.
			MiApi.getInstance().photoAuth(mCurrentMember.id, body).enqueue(postResult);
		} else {
			MiApi.getInstance().postPictures(mCurrentMember.id, mCurrentMember.token, body).enqueue(postResult);
		}
	}
	
	private Callback<ApiResult> postResult = new Callback<ApiResult>() {
		
		@Override
		public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
			// The uploaded file is deleted whatever the response; success and HTTP failure differ
			// only in the toast.
			deleteFile(file);
			if (response.isSuccessful()) { //成功
				Toast.makeText(SendPhotoActivity.this, "图片上传成功，请等待审核", Toast.LENGTH_SHORT).show();
			} else { //失败
				Toast.makeText(SendPhotoActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
			}
			finish();
		}
		
		@Override
		public void onFailure(Call<ApiResult> call, Throwable t) {
			deleteFile(file);
			Toast.makeText(SendPhotoActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	/**
	 * 删除未处理的图片
	 */
	private void deleteFile() {
		if (!TextUtils.isEmpty(imagePaths)) {
			File file = new File(imagePaths);
			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	private void deleteFile(File file) {
		if (null != file && file.exists()) {
			file.delete();
		}
	}

	/**
	 * 拍照以后图片完成后的处理
	 */
	private Uri afterOpenCamera() {
		Logger.i(TAG, "afterOpenCamera :: imagePaths = " + imagePaths);
		Uri uri = null;
		if (TextUtils.isEmpty(imagePaths)) {
			return uri;
		}
		try {
			String compressPath = LogUploader.getInstance().getSDDataPath() + "compress/" + System.currentTimeMillis() + ".jpg";
			FileUtils.delFile(compressPath);//删除压缩的图片
			Logger.i(TAG, "afterOpenCamera :: imagePaths = " + imagePaths);
			Logger.i(TAG, "afterOpenCamera :: compressPath = " + compressPath);
			try {
				// Compresses the capture to a new timestamped path at the configured quality; on
				// OutOfMemoryError a toast is shown and null is returned.
				File newFile = FileUtils.compressFile(null, imagePaths, compressPath, quality);
				uri = Uri.fromFile(newFile);
			} catch (OutOfMemoryError ex) {
				Toast.makeText(SendPhotoActivity.this, "您的磁盘空间不足, 暂时无法使用该功能!", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uri;
	}

	/**
	 * 本地选择图片完成后的处理
	 * @param data
	 */
	private Uri afterChosePicture(Intent data) {
		final Uri imgUri = data.getData();
		Logger.i(TAG, "afterChosePicture :: imgUri = " + imgUri);
		if (imgUri == null) {
			return null;
		}
		final File file;
		// The path is taken the same way as in postImage; a content Uri that FileUtils cannot
		// resolve ends the pick with null.
		if (imgUri.toString().contains("file://")) {
			file = new File((imgUri.toString()).replace("file://", ""));
		} else {
			final String path = FileUtils.getPath(this, imgUri);
			if (com.elvavik.notification.utils.TextUtils.isEmpty(path)) {
				return null;
			}
			file = new File(path);
		}
		//判断图片格式
		String filepath = file.getPath().toLowerCase();
		// The extension check is case-insensitive: "photo.JPG" becomes "photo.jpg" and passes,
		// while "a.gif" is rejected with a toast.
		if (!filepath.endsWith("jpg") && !filepath.endsWith("png") && !filepath.endsWith("jpeg") && !filepath.endsWith("bmp")) {
			Toast.makeText(this, this.getString(R.string.mi_img_type_error), Toast.LENGTH_SHORT).show();
			return null;
		}
		// An empty file is rejected before compression is attempted.
		if (0 == file.length()) {
			Toast.makeText(this, this.getString(R.string.mi_img_size_is_zero), Toast.LENGTH_SHORT).show();
			return null;
		}
		//压缩图片，回传压缩之后的文件
		Uri uri = null;
		String compressPath = LogUploader.getInstance().getSDDataPath() + "compress";
		try {
			// Here compressFile gets the activity and only the "compress" directory path, unlike
			// the camera branch, which passes a full file name.
			File newFile = FileUtils.compressFile(SendPhotoActivity.this, file.getPath(), compressPath, quality);
			Logger.i(TAG, "afterChosePicture :: newFile = " + newFile);
			// Decoding and re-parsing turns percent-escapes in the file Uri back into plain path
			// characters, so postImage's string stripping gives a usable path.
			uri = Uri.parse(Uri.decode(Uri.fromFile(newFile).toString()));
		} catch (OutOfMemoryError ex) {
			Logger.i(TAG, "afterChosePicture :: catch file = " + file);
			// If compression runs out of memory, the original picked file is uploaded
			// uncompressed.
			uri = Uri.parse(Uri.decode(Uri.fromFile(file).toString()));
		}
		return uri;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch event that reaches the activity, not just a touch on a button, closes it.
		finish();
		return super.onTouchEvent(event);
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
	public void finish() {
		super.finish();
		// Every exit path goes through here, so the theme's close animations read in
		// recycleActivityStyle always apply.
		overridePendingTransition(closeEnterAnimation, closeExitAnimation);
	}

	@Override
	protected void onDestroy() {
		// True whenever a picture Uri was obtained, whether or not the upload then succeeded.
		Boolean isSuccess = uri == null ? false : true;
		AppBus.getInstance().post(isSuccess);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Closes at once without calling super, so the custom close animation in finish is used.
		finish();
	}
}
