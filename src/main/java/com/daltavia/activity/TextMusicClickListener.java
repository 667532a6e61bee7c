package com.daltavia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.utils.PrefUtils;

/**
 * The accompaniment button of the audio room: plays the chosen local music into the channel, or
 * stops it while it plays.
 */
public class TextMusicClickListener implements View.OnClickListener {
    private final LiveBaseActivity activity;

    public TextMusicClickListener(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView textMusic = (TextView) v;
        if (activity.agoraManager == null) {
            return;
        }
        if ("播放中".equals(textMusic.getText().toString())) {
            activity.agoraManager.stopMusic();
            textMusic.setText("伴奏");
            return;
        }
        String music = PrefUtils.getString(activity, "local_music");
        if (TextUtils.isEmpty(music)) {
            Toast.makeText(activity, "暂无伴奏", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.agoraManager.getRtcEngine().startAudioMixing(music, false, false, 1);
        textMusic.setText("播放中");
    }
}
