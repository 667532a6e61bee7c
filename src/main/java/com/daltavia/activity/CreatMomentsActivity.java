/*
 * Lets the user compose a post of text plus either up to nine images or one video, then sends it
 * as a multipart request. chosePhoto opens the picker. onActivityResult turns each result into a
 * thumbnail in list and records the image URI or videoPath. upLoadMoment then either builds one
 * part per image file, or runs CompressAsyncTask, which shrinks large videos before upLoadVideo
 * sends them. Both paths end in callback, which posts "creatMoment" on AppBus and finishes the
 * screen. isLoading blocks a second submit while a request is running, and the progress bar stops
 * at 90 until the server answers.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.iceteck.silicompressorr.SiliCompressor;
import com.iceteck.silicompressorr.videocompression.VideoController;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Moment;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.FileRequestBodyUtils;
import com.daltavia.utils.LogUploader;
import com.daltavia.utils.VideoToImageUtils;
import com.daltavia.view.adapter.MomentPhotoAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityCreatMomentsBinding;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives upload progress for image parts, because upLoadMoment passes this as the listener of
 * each image request body.
 */
public class CreatMomentsActivity extends Activity implements FileRequestBodyUtils.UpdateProgressListener {
    private final String TAG = CreatMomentsActivity.class.getSimpleName();
    private ActivityCreatMomentsBinding self;
    private InputMethodManager inputMethodManager;
    /**
     * Grid thumbnails. A trailing null entry is the add-photo cell, which is dropped when nine
     * images or a video are shown.
     */
    private List<Bitmap> list;
    private MomentPhotoAdapter adapter;
    /**
     * Image URIs in the same order as the non-null thumbnails. Its size is also used to split the
     * progress bar.
     */
    private List<Uri> fileList = new ArrayList<>();
    private List<File> files = new ArrayList<>();

    /**
     * Set when an upload starts and cleared by the callbacks and early returns, so repeated taps
     * on either publish control are ignored.
     */
    private boolean isLoading = false;

    /**
     * Multipart parts for the request being built; cleared before each build.
     */
    private ArrayList<MultipartBody.Part> tempList = new ArrayList<>();

    /**
     * Launch mode from the intent. It is forwarded to the picker once, then cleared so later picks
     * open normally.
     */
    private String type = "";
    private String videoPath;
    private Context context;
    private CustomDialog customDialog;
    /**
     * True when the selection is a video. It selects the compress path in upLoadMoment and the
     * delayed finish in callback.
     */
    private boolean isVideo;

    private Handler handler;

    /**
     * Output directory for compressed video, deleted after a successful response.
     */
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_creat_moments);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        context = this;
        handler = new Handler();

        // Registered here and unregistered in onDestroy.
        AppBus.getInstance().register(this);

        type = getIntent().getStringExtra("type");

        initView();

        // Launched with camera or photo type, the screen opens the picker at once instead of
        // waiting for a tap on the add cell.
        if ("camera".equals(getIntent().getStringExtra("type")) || "photo".equals(getIntent().getStringExtra("type")))
            chosePhoto();
    }

    private void initView() {
        list = new ArrayList<>();

        adapter = new MomentPhotoAdapter(context, list);

        self.titleBar.setLeftImg(0).setLeftMainTitleText("发布动态").binding.rightButton.setVisibility(View.VISIBLE);
        self.titleBar.binding.rightButton.setText("发布");

        self.progress.setMax(100);

        // The button and its surrounding layout both publish; the isLoading check in upLoadMoment
        // keeps a double tap from sending twice.
        self.titleBar.binding.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadMoment();
            }
        });

        self.titleBar.binding.leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        self.titleBar.binding.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upLoadMoment();
            }
        });

        self.layoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMethodManager != null)
                    inputMethodManager.toggleSoftInput(0, 2);
            }
        });

        self.gridView.setAdapter(adapter);
        adapter.setListener(new MomentPhotoAdapter.ClickListener() {
            @Override
            public void clickDelete(int position) {
                // Restores the add cell before removing: a grid of nine images has no null slot,
                // and a video selection drops it too. Example: nine images plus delete at 3 gives
                // ten entries, then removal leaves eight images plus the add cell. A video
                // thumbnail [thumb] becomes [thumb, null], then [null].
                if (((list.size() == 9 && list.get(list.size() - 1) != null) || isVideo))
                    list.add(null);
                if (isVideo) {
                    isVideo = false;
                    videoPath = null;
                }
                if (position >= 0 && position < list.size())
                    list.remove(position);
                // For images the grid index matches the URI index; for a video fileList is empty
                // and the bounds check skips removal.
                if (position >= 0 && position < fileList.size())
                    fileList.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void clickAddPhoto() {
                chosePhoto();
            }
        });

        // Starts with only the add cell.
        list.add(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs after compression with the compressed or original path. A null path means the video was
     * rejected or compression failed, so the lock is released.
     */
    private void upLoadVideo() {
        if (videoPath == null) {
            isLoading = false;
            return;
        }
        tempList.clear();
        File f = new File(videoPath);
        Logger.i(TAG, "upLoadVideo: " + (f != null) + " exists= " + f.exists() + " length " + f.length());
        if (f != null && f.exists()) {
            Logger.i(TAG, "upLoadVideo:  video length :  " + f.length());
            // Accepts 1 KB up to 8 MB inclusive. Otherwise it shows a toast and deletes the file
            // at videoPath.
            if (f.length() != 0 && f.length() <= 8 * 1024 * 1024 && f.length() >= 1024) {
                Logger.writeLog(TAG, "upLoadVideo :: fileLength = " + f.length());
                RequestBody requestFile = new FileRequestBodyUtils(MediaType.parse("multipart/form-data"), f,
                        new FileRequestBodyUtils.UpdateProgressListener() {
                            @Override
                            public void onUpdateProgress(int progress) {
                                // Compression shows 0 to 50 on the bar. A compressed upload at 40
                                // percent maps to 40/2+50 = 70, and every value is held at 90;
                                // callback later sets 95 and 100.
                                Log.i(TAG, "onUpdateProgress: " + progress + "  isCompress: " + isCompress);
                                // After compression the upload fills the second half of the bar
                                if (isCompress)
                                    self.progress.setProgress((progress / 2 + 50) < 90 ? (progress / 2 + 50) : 90);
                                else
                                    self.progress.setProgress(progress < 90 ? progress : 90);
                            }
                        });
                // Sent under the form field "video", with the file's own name.
                MultipartBody.Part body = MultipartBody.Part.createFormData("video", f.getName(), requestFile);
                tempList.add(body);
                CommonUtils.hintSoftInput(this,null);
                if (tempList == null || tempList.size() == 0) {
                    MiApi.getInstance().creatMoments(self.editContent.getText().toString()).enqueue(callback);
                } else {
                    MiApi.getInstance().creatMoment(self.editContent.getText().toString(), tempList).enqueue(callback);
                }
            } else {
                Toast.makeText(context, "上传文件不得超过8M", Toast.LENGTH_SHORT).show();
                if (f != null)
                    f.delete();
                isLoading = false;
            }

        }
    }

    private void chosePhoto() {
        Intent intent = new Intent(this, ChosePhotoActivity.class);
        // Video is offered only while list holds at most the add cell, that is, before anything is
        // chosen.
        if (list.size() <= 1)
            intent.putExtra("features", "video");
        intent.putExtra("type", type);
        // list includes the add cell, so with three images (size 4) the picker allows six more,
        // nine in total.
        intent.putExtra("imageCounts", 10 - list.size());
        startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE);
        type = "";
    }

    private void setBitmap(Uri imgUri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode reads only the bounds. The stream is opened twice because that
            // decode consumes the first one.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imgUri), null, opts);
            int target = context.getResources().getDisplayMetrics().widthPixels;
            opts.inSampleSize = 1;
            // Doubles the sample size until the longer side fits the screen width. Example:
            // 4000x3000 on a 1080 px wide screen gives 4000, 2000, then 1000, so inSampleSize is
            // 4.
            while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > target)
                opts.inSampleSize *= 2;
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imgUri), null, opts);
            addBitmap(bitmap);
            fileList.add(imgUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "显示图片出错", Toast.LENGTH_SHORT).show();
        }
    }

    private void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Inserts before the trailing add cell so that cell stays last.
            list.add(list.size() - 1, bitmap);
            // Drops the trailing entry once ten entries exist (nine images plus the add cell) or a
            // video is shown. Example: eight images plus the cell, add one, giving size 10, then
            // the cell is removed.
            if (list.size() == 10 || isVideo) list.remove(list.size() - 1);
            Logger.i(TAG, "onActivityResult:   videoPath : : " + videoPath + "   " + list.size());
            adapter.notifyDataSetChanged();
        } else Toast.makeText(context, "选择照片出错，请重新选择", Toast.LENGTH_SHORT).show();
    }

    private void upLoadMoment() {
        // Text is required even when media is attached.
        if (TextUtils.isEmpty(self.editContent.getText().toString().trim())) {
            Toast.makeText(context, "请输入动态内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isLoading) return;

        isLoading = true;
        tempList.clear();
        if (isVideo) {
            if (videoPath == null) {
                isLoading = false;
                return;
            }
            // Compressed output goes in a folder under the log uploader's SD data path.
            videoFile = new File(LogUploader.getInstance().getSDDataPath() + "compressVideo");
            if (videoFile.mkdirs() || videoFile.isDirectory()) {
                Toast.makeText(context, "上传中，请稍等...", Toast.LENGTH_SHORT).show();
                // Passes the source video and the output folder. The task continues into
                // upLoadVideo, so this method returns without sending anything itself.
                new CompressAsyncTask().execute(new String[]{videoPath, videoFile.getPath()});
                Logger.i(TAG, "onActivityResult:   f.mkdirs() || f.isDirectory()");
            }
            return;
        }
        files.clear();

        Logger.i(TAG, "upLoadMoment:  fileList:  " + fileList.size());
        if (fileList != null && !fileList.isEmpty()) {
            for (int i = 0; i < fileList.size(); i++) {
                // Built from the URI path; entries whose path names no existing file are skipped,
                // not uploaded.
                File f = new File(fileList.get(i).getPath());
                if (f != null && f.exists()) {
                    RequestBody requestFile =
                            new FileRequestBodyUtils(MediaType.parse("multipart/form-data"), f, this);
                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("images[image" + i + "]", f.getName(), requestFile);
                    self.progress.setVisibility(View.VISIBLE);

                    tempList.add(body);
                    files.add(f);
                }
            }
        }
        CommonUtils.hintSoftInput(this,null);
        // With no usable images it calls the text-only endpoint and shows the loading indicator,
        // which only this branch shows.
        if (tempList == null || tempList.size() == 0) {
            self.loading.show();
            MiApi.getInstance().creatMoments(self.editContent.getText().toString()).enqueue(callback);
        } else {
            MiApi.getInstance().creatMoment(self.editContent.getText().toString(), tempList).enqueue(callback);
        }
    }

    private void deleteFiles(List<File> fileList) {
        if (fileList != null && fileList.size() > 0) {
            for (File f : fileList) f.delete();
        }
    }

    private Callback<Moment> callback = new Callback<Moment>() {
        @Override
        public void onResponse(Call<Moment> call, Response<Moment> response) {
            // Every response hides the indicators, whether it succeeded or not.
            self.loading.hide();
            self.progress.setProgress(95);
            self.progress.setVisibility(View.GONE);
            if (response.isSuccessful() && response.body() != null) {
                if (videoFile != null) videoFile.delete();
                // Images finish at once. A video shows 100 after 700 ms and finishes at 1500 ms,
                // and the publish controls are disabled so the cleared lock cannot allow a resend
                // in that gap.
                if (!isVideo) {
                    Toast.makeText(context, "动态发布成功", Toast.LENGTH_SHORT).show();
                    AppBus.getInstance().post("creatMoment");
                    finish();
                    return;
                } else {
                    if (handler != null)
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                self.progress.setProgress(100);
                                Toast.makeText(context, "动态发布成功", Toast.LENGTH_SHORT).show();
                            }
                        }, 700);
                    if (handler != null)
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppBus.getInstance().post("creatMoment");
                                finish();
                            }
                        }, 1500);
                }
                self.titleBar.binding.rightButton.setEnabled(false);
                self.titleBar.binding.rightLayout.setEnabled(false);
            } else {
                // Non-success responses are reported to the user by MiApi.makeErrorWithVideoAuth.
                MiApi.makeErrorWithVideoAuth(context, response);
            }
            isLoading = false;
        }

        @Override
        public void onFailure(Call<Moment> call, Throwable t) {
            MiApi.makeExceptionText(context, "请求失败", t);
            self.progress.setVisibility(View.GONE);
            self.loading.hide();
            // Releases the lock so the user can retry.
            isLoading = false;
        }
    };

    private void showDialog() {
        // The dialog is built once and reused; if it is already showing, nothing happens.
        if (customDialog == null || !customDialog.isShowing()) {
            if (customDialog == null) {
                customDialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {
                        // Confirming leaves the screen without publishing; the negative button
                        // only closes the dialog.
                        CreatMomentsActivity.this.finish();
                    }

                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {
                    }
                });
            }
            customDialog.textContent.setText(context.getString(R.string.creat_moment_exit));
            customDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
            customDialog.btnPositive.setText(context.getString(R.string.live_video_exit_dialog_negative));
            customDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing directly.
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
        // A null handler stops callback from scheduling the delayed finish after destruction;
        // runnables already posted stay queued.
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session for this screen; onPause ends it.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE && data != null) {
            // This local type holds the picker's result kind and hides the type field.
            String type = data.getStringExtra("camera_type");
            if ("video_path".equals(type)) {
                videoPath = data.getStringExtra("video_path");
                if (!TextUtils.isEmpty(videoPath)) {
                    isVideo = true;
                    // The thumbnail is produced asynchronously; addBitmap then drops the add cell
                    // because isVideo is already true.
                    adapter.setVideo(isVideo, videoPath);
                    VideoToImageUtils.getBitmap(videoPath, new VideoToImageUtils.AsyncTaskListener() {
                        @Override
                        public void getBitmap(Bitmap bitmap) {
                            addBitmap(bitmap);
                        }
                    });
                } else {
                    Toast.makeText(context, "获取视频失败", Toast.LENGTH_SHORT).show();
                }
                Logger.i(TAG, "onActivityResult:   videoPath : : " + videoPath);
            } else if ("image_uri".equals(type)) {
                ArrayList<Uri> uriList = data.getParcelableArrayListExtra("image_uri");
                if (uriList != null && uriList.size() != 0) {
                    for (int i = 0; i < uriList.size(); i++) {
                        Uri imgUri = uriList.get(i);
                        if (imgUri != null) {
                            // Choosing images resets video mode, and each URI is decoded in order
                            // so thumbnails and fileList stay aligned.
                            isVideo = false;
                            adapter.setVideo(isVideo, "");
                            setBitmap(imgUri);
                        } else Toast.makeText(context, "获取照片失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }

    /**
     * Runs in the background. It rejects clips shorter than 1000 ms, compresses files missing or
     * over 8 MB, and otherwise passes the original path through. A null result, from rejection or
     * any exception, makes upLoadVideo release the lock.
     */
    class CompressAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... paths) {
            String filePath = null;
            try {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                // Reads the videoPath field, which holds the same value as paths[0].
                retr.setDataSource(videoPath);
                String playtime = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String w = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String h = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                Logger.i(TAG, "playtime: " + playtime + " w= " + w + " h= " + h);
                File videoFile = new File(videoPath);
                if (videoFile != null) {
                    Logger.writeLog(TAG, "selectVideo :: videoFileExist = "
                            + videoFile.exists() + " duration = " + playtime + " fileLength = " + videoFile.length());
                }
                // Duration is in milliseconds; missing metadata makes parseInt throw, which the
                // catch turns into a null result.
                if (Integer.parseInt(playtime) < 1000) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "请重新选择视频", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return filePath;
                }
                if (videoFile == null || !videoFile.exists() ||
                        8 * 1024 * 1024 < videoFile.length()) {
                    // Written here and read by the upload progress listener in upLoadVideo to
                    // choose the bar mapping.
                    isCompress = true;

                    float tempScale = 0.0f;
                    int outW, outH;

                    // The shorter side becomes 360, the longer one keeps the aspect ratio
                    boolean isPortrait = Integer.parseInt(w) < Integer.parseInt(h);
                    // Example: 1920x1080 is landscape, so the scale is about 1.78, giving 640x360;
                    // 1080x1920 is portrait, giving 360x640.
                    if (!isPortrait) {
                        tempScale = Float.parseFloat(w) / Float.parseFloat(h);
                    } else {
                        tempScale = Float.parseFloat(h) / Float.parseFloat(w);

                    }
                    outW = (int) (isPortrait ? (360f) : (360f * tempScale));
                    outH = (int) (isPortrait ? (360f * tempScale) : (360f));
                    Logger.i(TAG, "playtime: " + playtime + " w= " + w + " h= " + h + " outWidth:  " + outW + "  outHeight:   " + outH + "  scale ：" + tempScale);
                    // Writes the compressed file into the folder in paths[1] and returns its path,
                    // which becomes the upload source.
                    filePath = SiliCompressor.with(context).compressVideo(paths[0], paths[1], outW, outH, 0, new VideoController.CompressProgressListener() {
                        @Override
                        public void onProgress(final float percent) {
                            Logger.i(TAG, "onProgress: " + percent);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Compression fills the first half of the bar; 80 percent
                                    // shows as 40.
                                    self.progress.setProgress((int) percent / 2);
                                }
                            });
                        }
                    });
                } else {
                    isCompress = false;
                    // Small files are uploaded as they are, without compression.
                    filePath = CreatMomentsActivity.this.videoPath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return filePath;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.i(TAG, "onPostExecute: compressedFilePath: " + s + " videoPath:  " + videoPath);
            // The result replaces videoPath so upLoadVideo reads the compressed file; null ends
            // the upload.
            videoPath = s;
            upLoadVideo();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            self.progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared between the compression task and the upload progress listener.
     */
    private boolean isCompress;

    @Override
    public void onUpdateProgress(final int progress) {
        // Called for image parts only. Each part reports 0 to 100 on its own, and currProgress
        // counts parts that reached 100.
        if (fileList != null && fileList.size() > 0)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.i(TAG, " fileList.size() : : " + fileList.size() + " currProgress: " + currProgress + "  progress :" + progress);
                    Logger.i(TAG, " setProgress : : " + ((100 / fileList.size() * currProgress) + (progress / fileList.size())));
                    self.progress.setVisibility(View.VISIBLE);
                    // Each finished image adds an equal share of the bar
                    int result = ((100 / fileList.size() * currProgress) + (progress / fileList.size()));
                    self.progress.setProgress(result < 90 ? result : 90);
                    // Counting a part as finished only at exactly 100 relies on the multipart body
                    // writing its parts one after another.
                    if (progress == 100) currProgress++;
                }
            });
    }

    /**
     * Number of image parts fully sent in the current upload, read and updated on the UI thread.
     */
    int currProgress = 0;
}
