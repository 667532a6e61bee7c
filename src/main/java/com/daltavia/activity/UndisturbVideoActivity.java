/*
 * A single checkbox that stores the close_video_invite preference, recording a stat only when the
 * box is checked.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;

import me.daltavia.R;

/**
 * Do-not-disturb for video: turns blind-date video invites off or on.
 */
public class UndisturbVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_undisturb_video);
        ScreenBars.naviBar(this, "视频免打扰");
        CheckBox closeInvite = findViewById(R.id.closeInviteCheck);
        closeInvite.setText("关闭视频相亲邀请");
        // The stored value is applied before the listener is attached, so restoring it neither
        // rewrites the preference nor counts a click.
        closeInvite.setChecked(PrefUtils.getBoolean(this, "close_video_invite"));
        closeInvite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.putBoolean(UndisturbVideoActivity.this, "close_video_invite", isChecked);
                // Unchecking saves the preference but records no stat.
                if (isChecked) {
                    StatUtil.count(UndisturbVideoActivity.this, "click_close_video_invite", "page_undisturb_video");
                }
            }
        });
        StatUtil.viewPage(this, "page_undisturb_video");
    }
}
