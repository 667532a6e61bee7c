/*
 * Toggles accompaniment in the audio room, using the button's own text as the play state. When the
 * label reads as playing, it stops the music and resets the label. Otherwise it scans the device
 * for songs and opens a picker dialog. The chosen song's path is saved to preferences and mixed
 * into the channel through the activity's agoraManager.
 */
package com.daltavia.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.utils.PrefUtils;
import com.daltavia.model.Song;
import com.daltavia.utils.ScanMusicUtils;
import com.daltavia.view.MusicDialog;
import com.daltavia.view.adapter.MusicAdapter;

import java.util.ArrayList;

/**
 * The accompaniment button of the audio room: stops the music while it plays, otherwise lists the
 * device's songs and plays the chosen one into the channel.
 */
public class TextMusicClickListener implements View.OnClickListener {
    private final LiveActivity activity;

    public TextMusicClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final TextView textMusic = (TextView) v;
        // Nothing happens until the activity has an agoraManager, since both branches need it.
        if (activity.agoraManager == null) {
            return;
        }
        if ("播放中".equals(textMusic.getText().toString())) {
            activity.agoraManager.stopMusic();
            textMusic.setText("伴奏");
            return;
        }
        ArrayList<Song> songs = new ArrayList<>(ScanMusicUtils.Companion.getMusicData(activity));
        if (songs.isEmpty()) {
            Toast.makeText(activity, "暂无伴奏", Toast.LENGTH_SHORT).show();
            return;
        }
        MusicDialog dialog = new MusicDialog(activity, songs, new MusicAdapter.ClickMusicListerer() {
            @Override
            public void clickMusic(Song song) {
                PrefUtils.putString(activity, "local_music", song.getPath());
                // Plays the chosen file once (the last argument), mixed with the microphone rather
                // than replacing it, and heard by the channel rather than only locally.
                activity.agoraManager.getRtcEngine().startAudioMixing(song.getPath(), false, false, 1);
                textMusic.setText("播放中");
            }
        });
        activity.setMusicDialog(dialog);
        dialog.show();
    }
}
