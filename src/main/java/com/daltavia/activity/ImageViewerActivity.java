/*
 * Shows a full-screen viewer that can hold a single image, a swipeable pager of images and a
 * video, depending on which intent extras are set. onCreate builds the layout, then initView reads
 * the extras and hands off to initImage, initImgList and initVideo in that order. Each part shows
 * its view only when its extras are non-empty. Taps on the background or on an image close the
 * screen. The video view is released in onDestroy.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.view.CustomVideoView;
import com.daltavia.view.adapter.MomentPhotoPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityImageViewerBinding;

public class ImageViewerActivity extends Activity {

    private String imageUrl;

    private ActivityImageViewerBinding binding;

    private MomentPhotoPagerAdapter pagerAdapter;
    /**
     * Page views for the pager; the adapter holds this same list, so views added later reach the
     * pager once it is notified.
     */
    private List<View> viewList;

    /**
     * oldPosition tracks the page whose marker is highlighted, so that marker can be reset on the
     * next page change.
     */
    private int position, oldPosition;

    private List<String> imgList;

    private ImageView image;

    private String videoPath,videoImageBgUrl;
    private static String TAG = ImageViewerActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_viewer);

        initView();
    }

    private void initView(){
        viewList = new ArrayList<>();
        imgList = new ArrayList<>();
        // The adapter is built around the still-empty viewList; initImgList fills that list and
        // then calls notifyDataSetChanged.
        pagerAdapter = new MomentPhotoPagerAdapter(viewList);
        binding.viewPager.setAdapter(this.pagerAdapter);

        imageUrl = getIntent().getStringExtra("images");
        // Returns null when the extra is missing; initImgList checks for null before using the
        // list.
        imgList = getIntent().getStringArrayListExtra("imgList");
        // Index of the page to open first, defaulting to 0; it must be a valid index into imgList
        // when a list is passed.
        position = getIntent().getIntExtra("position", 0);
        videoPath = getIntent().getStringExtra("video_path");
        image = findViewById(R.id.daltavia_image_viewer);
        videoImageBgUrl = getIntent().getStringExtra("video_image_bg");


        binding.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initImage();
        initImgList();
        initVideo();
    }


    private void initImage(){
         // A non-empty "imgurl" extra overrides the "images" URL read in initView. For example,
         // images="a" and imgurl="b" loads "b".
         if (!TextUtils.isEmpty(getIntent().getStringExtra("imgurl"))){
                imageUrl = getIntent().getStringExtra("imgurl");
         }
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageDownloader.getInstance().load(this, image, imageUrl, R.drawable.mi_img_avatar_default);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The single image view is made visible only when some URL was found; otherwise it keeps
        // the visibility the layout gives it.
        if (!android.text.TextUtils.isEmpty(imageUrl)) {
            image.setVisibility(View.VISIBLE);
        }
    }

    private void  initVideo(){
        if (!TextUtils.isEmpty(videoPath)){
            binding.customVideoView.setVisibility(View.VISIBLE);
            // AUTO_PLAY starts playback without user action; videoImageBgUrl is passed as the
            // background image shown by the video view.
            binding.customVideoView.setUp(videoPath,videoImageBgUrl, CustomVideoView.Mode.AUTO_PLAY);
        }
    }

    private void initImgList(){
        if (imgList != null && imgList.size() > 0) {
            binding.layoutViewPager.setVisibility(View.VISIBLE);
            // Each URL gets one page and one marker, added in the same order, so page i always
            // matches marker child i.
            for (int i=0;i < imgList.size(); i++){
                View v = View.inflate(this, R.layout.daltavia_item_photo, null);
                PhotoView image = v.findViewById(R.id.img_photo);
                // Enables PhotoView's zoom gestures on this page.
                image.enable();
                ImageDownloader.getInstance().load(this, image, imgList.get(i));
                viewList.add(v);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                View viewMark = View.inflate(this, R.layout.daltavia_item_photo_mark, null);
                binding.layoutMark.addView(viewMark);
            }
            // Opens the requested page and highlights its marker. For example, with 3 images and
            // position 2, marker 2 gets the mark1 background and oldPosition becomes 2.
            binding.viewPager.setCurrentItem(position);
            oldPosition = position;
            TextView tv = (TextView) binding.layoutMark.getChildAt(position).findViewById(R.id.text_mark);
            tv.setBackgroundResource(R.drawable.daltavia_shape_photo_mark1);
            pagerAdapter.notifyDataSetChanged();
            // With a single image there is one marker, so the marker strip is hidden.
            binding.layoutMark.setVisibility(binding.layoutMark.getChildCount() > 1 ? View.VISIBLE : View.GONE);
        }

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Highlights the new page's marker and resets the old one. Swiping from page 2 to
                // 0 gives marker 0 mark1 and marker 2 mark2, then oldPosition becomes 0.
                TextView tv = (TextView) binding.layoutMark.getChildAt(i).findViewById(R.id.text_mark);
                tv.setBackgroundResource(R.drawable.daltavia_shape_photo_mark1);
                tv = (TextView) binding.layoutMark.getChildAt(oldPosition).findViewById(R.id.text_mark);
                tv.setBackgroundResource(R.drawable.daltavia_shape_photo_mark2);
                oldPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the video view before the activity is torn down.
        binding.customVideoView.destroy();
        super.onDestroy();
    }
}
