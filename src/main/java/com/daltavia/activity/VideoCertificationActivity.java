/*
 * Plays the certification video passed in the intent, if there is one, lets the member record a
 * new one with the system camera, and uploads it as a multipart form. The commit button stays
 * hidden until a recording comes back, which ensures videoFile is set and exists before upload
 * reads it. During the upload the button cannot be clicked and a loading view shows. A success
 * ends the screen, and a failure makes the button clickable again.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.VideoAuth;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.VideoPlayerView;

import java.io.File;

import me.daltavia.R;
import me.daltavia.databinding.ActivityVideoCertificationBinding;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Video certification: shows the video already sent, records a new one and uploads it.
 */
public class VideoCertificationActivity extends Activity {

    /**
     * Request code that ties the camera result back to this screen in onActivityResult.
     */
    private static final int REQUEST_VIDEO = 301;
    private ActivityVideoCertificationBinding self;
    /**
     * Target file of the recording, set each time recording starts, always to the same path in the
     * app's external movies folder.
     */
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_video_certification);
        ScreenBars.naviBar(this, self.titleBar.miNaviTitle, self.titleBar.miNaviLeftImg, "视频认证");
        VideoAuth videoAuth = (VideoAuth) getIntent().getSerializableExtra("videoAuth");
        if (videoAuth != null) {
            self.videoView.setUp(this, videoAuth.video_url, true, VideoPlayerView.Mode.NORMAL);
        }
        self.btnCommit.setVisibility(View.GONE);
        self.startVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording starts only when hasVideoPermission returns true.
                if (AppUtils.hasVideoPermission(VideoCertificationActivity.this, null)) {
                    videoFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video_auth.mp4");
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(videoFile));
                    // The capture activity is asked to stop after 15 seconds.
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                    startActivityForResult(intent, REQUEST_VIDEO);
                }
            }
        });
        self.btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        StatUtil.viewPage(this, "page_video_certification");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture whose file exists replaces the player's video, set to play at
        // once, and reveals the commit button.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && videoFile != null && videoFile.exists()) {
            self.videoView.setUp(this, videoFile.getPath(), true, VideoPlayerView.Mode.AUTO_PLAY);
            self.btnCommit.setVisibility(View.VISIBLE);
        }
    }

    private void upload() {
        self.loading.show();
        // Blocking clicks until a reply arrives keeps a second tap from starting a second upload.
        self.btnCommit.setClickable(false);
        // The whole file is sent with type video/mp4 under the form field video, keeping its file
        // name.
        RequestBody body = RequestBody.create(MediaType.parse("video/mp4"), videoFile);
        MiApi.getInstance().upLoadVideoAuth(MultipartBody.Part.createFormData("video", videoFile.getName(), body)).enqueue(new Callback<VideoAuth>() {
            @Override
            public void onResponse(Call<VideoAuth> call, Response<VideoAuth> response) {
                if (!AppUtils.contextExist(VideoCertificationActivity.this)) {
                    return;
                }
                self.loading.hide();
                self.btnCommit.setClickable(true);
                if (response.isSuccessful()) {
                    Toast.makeText(VideoCertificationActivity.this, "提交成功，等待审核", Toast.LENGTH_SHORT).show();
                    // Success needs only a successful HTTP status; the returned body is not read
                    // before the screen closes.
                    finish();
                } else {
                    MiApi.makeText(VideoCertificationActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<VideoAuth> call, Throwable t) {
                if (AppUtils.contextExist(VideoCertificationActivity.this)) {
                    self.loading.hide();
                    self.btnCommit.setClickable(true);
                    MiApi.makeExceptionText(VideoCertificationActivity.this, "上传失败", t);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The player is stopped before the activity goes away.
        if (self != null) {
            self.videoView.stop();
        }
        super.onDestroy();
    }
}
