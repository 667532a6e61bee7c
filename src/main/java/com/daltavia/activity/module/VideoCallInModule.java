/*
 * Plays and stops a video-call sound through a single MediaPlayer field that startMusic fills and
 * stopMusic clears. startMusic does nothing during the quiet hours from 23:00 to 05:59 or when the
 * context no longer exists. Type 1 builds a looping player from a bundled raw resource, routed to
 * a headset when one is on. Type 2 builds a player with MediaPlayer.create. stopMusic stops and
 * releases whatever player is held.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.elvavik.notification.utils.DateUtils;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.YDAudioManager;

import java.util.Date;

import me.daltavia.R;

/**
 * Video Call Module
 */
public class VideoCallInModule {

    private Context context;
    /**
     * Null until startMusic assigns a player, and null again after stopMusic releases it.
     */
    private MediaPlayer mediaPlayer;

    public VideoCallInModule(Context context) {
        this.context = context;
    }

    /**
     * 播放音乐
     *
     * @param type 播放音乐的类型 => ( type == 1 : 拨打 / 接通铃声)
     */
    public void startMusic(int type) {
        // The "HH" pattern gives a two-digit 24-hour string, so 9 p.m. reads "21" and 5 a.m. reads
        // "05", which parses to 5.
        String time = DateUtils.formatDate(new Date(), "HH");
        boolean isDrop = false;  //消除音乐
        // The silent window covers hours 0 to 5 and hour 23: a call at 23:30 or 04:10 plays
        // nothing, while a call at 06:00 or 22:59 plays.
        if (Integer.parseInt(time) < 6 || Integer.parseInt(time) >= 23) {
            isDrop = true;
        }
        if (isDrop || !AppUtils.contextExist(context)) {
            return;
        }
        try {
            if (type == 1) {
                mediaPlayer = new MediaPlayer();
                // Builds an android.resource URI from the package name and raw resource id, so
                // setDataSource can load the bundled sound.
                Uri uri = Uri.parse("android.resource://" + AppUtils.getAppPackageName(context) + "/" + R.raw.videocalled);
                mediaPlayer.setDataSource(context, uri);
                mediaPlayer.setLooping(true);
                // Uses the ring stream by default; with a headset on, it switches to the music
                // stream and headset routing, all before prepare so the settings take effect.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                if (YDAudioManager.getManager(context).isHeadsetOn()) {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    YDAudioManager.getManager(context).changeToHeadMode();
                }
                mediaPlayer.prepare();
            } else if (type == 2) {
                // MediaPlayer.create returns an already prepared player
                mediaPlayer = MediaPlayer.create(context, R.raw.playend);
            }
            // Errors from setDataSource, prepare or start are printed in the catch below and not
            // rethrown, so the caller is not told that no sound plays.
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing once the field is null, so repeated calls after the first are harmless.
     */
    public void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
