/*
 * Picks images with the camera or the system picker, or images and videos when the "features"
 * extra is "video". At most imageCounts items are taken. The "type" extra can launch the camera or
 * picker at once, but only on first creation. The camera file path is saved across re-creation so
 * the result can find the photo. A cancel or an empty result closes without extras. Images come
 * back as a Uri list in the result and through the static listener. A video returns the file path
 * of the first item.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.utils.FileUtils;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LogUploader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.daltavia.R;

/**
 * 拍照或从相册选取多张图片（features=video 时也可选视频），结果经 Intent 和 listener 返回
 */
public class ChosePhotoActivity extends Activity implements View.OnClickListener {
    private static final int CAMERA_RESULT = 1;
    private static final int LOCAL_RESULT = 2;
    /**
     * Static, so a caller sets it before starting the screen; it is cleared only when the screen
     * finishes.
     */
    public static ChoosePhotoListener listener;
    private String imagePath;
    /**
     * Upper limit on items taken, default 1; above 1 the picker is asked to allow several.
     */
    private int imageCounts;

    public interface ChoosePhotoListener {
        void choosePhotoComplte(ArrayList<Uri> uriList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_send_photo);
        imageCounts = getIntent().getIntExtra("imageCounts", 1);
        if (savedInstanceState != null) {
            // The activity can be recreated while the camera app runs, and the saved path lets
            // onActivityResult still find the photo file.
            imagePath = savedInstanceState.getString("img_path");
        }
        setButton(R.id.daltavia_btn_choose_camera, "拍照");
        setButton(R.id.daltavia_btn_choose_local, "从相册选择");
        setButton(R.id.daltavia_btn_cancel, "取消");
        // Launching only when there is no saved state keeps a recreated screen from opening the
        // camera or picker a second time.
        if (savedInstanceState == null) {
            String type = getIntent().getStringExtra("type");
            if ("camera".equals(type)) {
                camera();
            } else if ("photo".equals(type)) {
                local();
            }
        }
    }

    private void setButton(int id, String text) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.daltavia_btn_choose_camera) {
            camera();
        } else if (v.getId() == R.id.daltavia_btn_choose_local) {
            local();
        } else {
            finish();
        }
    }

    private void camera() {
        // If either permission check fails, nothing is launched.
        if (!AppUtils.checkStoragePermission(this) || !AppUtils.hasCameraPermission(this, null)) {
            return;
        }
        // A timestamped name under "camera/" gives each shot its own file; the path must be set
        // before launch because the camera writes there and returns no data.
        imagePath = LogUploader.getInstance().getSDDataPath() + "camera/" + System.currentTimeMillis() + ".jpg";
        try {
            File out = new File(imagePath);
            // The directory and an empty file exist before the camera app is told to write into
            // them.
            out.getParentFile().mkdirs();
            out.createNewFile();
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
            startActivityForResult(intent, CAMERA_RESULT);
        } catch (IOException | ActivityNotFoundException e) {
            Toast.makeText(this, "启动系统摄像头失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void local() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if ("video".equals(getIntent().getStringExtra("features"))) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        // Multi-select is requested only when more than one item is allowed; the result loop still
        // enforces the limit.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, imageCounts > 1);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择图片"), LOCAL_RESULT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法打开系统相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("img_path", imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from either picker closes without calling setResult, so the caller gets
        // RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (requestCode == CAMERA_RESULT && imagePath != null) {
            uris.add(Uri.fromFile(new File(imagePath)));
        } else if (requestCode == LOCAL_RESULT && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // Multiple picks arrive as ClipData and are capped at imageCounts; for example,
                // five picks with imageCounts 3 keep the first three.
                for (int i = 0; i < clipData.getItemCount() && uris.size() < imageCounts; i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            finish();
            return;
        }
        Intent intent = new Intent();
        // Only the first item's type decides the branch; if it is a video, only that one path is
        // returned and any other picks are dropped.
        String mimeType = getContentResolver().getType(uris.get(0));
        if (mimeType != null && mimeType.startsWith("video/")) {
            intent.putExtra("camera_type", "video_path");
            intent.putExtra("video_path", FileUtils.getPath(this, uris.get(0)));
        } else {
            intent.putExtra("camera_type", "image_uri");
            intent.putParcelableArrayListExtra("image_uri", uris);
            // The listener is called only for images, never for a video.
            if (listener != null) {
                listener.choosePhotoComplte(uris);
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when finishing, so a listener survives a configuration-change re-creation.
        if (isFinishing()) {
            listener = null;
        }
    }
}
