/*
 * Shows the URLs from the "photoUrls" extra in a swipeable pager that starts at the
 * "currentPosition" extra. A page-change listener keeps an "n/total" label in step with the page
 * shown. The screen always reports RESULT_OK when it closes.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.elvavik.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

import me.daltavia.R;

/**
 * 大图浏览成员照片，从 currentPosition 开始
 */
public class BigPictureActivity extends Activity {
    private ArrayList<String> photoUrls;
    private TextView pageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_big_picture);
        photoUrls = getIntent().getStringArrayListExtra("photoUrls");
        // A missing extra becomes an empty list, so the adapter and the label still work with no
        // photos.
        if (photoUrls == null) {
            photoUrls = new ArrayList<>();
        }
        pageText = findViewById(R.id.pageText);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PhotoPagerAdapter(this, photoUrls));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setPageText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int position = getIntent().getIntExtra("currentPosition", 0);
        viewPager.setCurrentItem(position);
        // Set directly because selecting the page that is already current, such as position 0 at
        // start, does not call onPageSelected.
        setPageText(position);
        setResult(RESULT_OK);
    }

    private void setPageText(int position) {
        // Example: position 2 with five photos shows "3/5"; an empty list shows an empty label.
        pageText.setText(photoUrls.isEmpty() ? "" : (position + 1) + "/" + photoUrls.size());
    }
}
