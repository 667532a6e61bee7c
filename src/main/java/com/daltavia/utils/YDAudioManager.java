/*
 * Keeps one shared wrapper around the system AudioManager to choose where sound plays and to step
 * the music-stream volume. getManager stores the application context and reruns initAudioManager
 * on every call. That resets the audio mode to normal and routes output to a detected headset, or
 * else to the speaker, replacing any earlier earpiece choice. currentMode records only the last
 * route chosen through the change methods, and every volume change acts on STREAM_MUSIC.
 */
package com.daltavia.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.elvavik.utils.Logger;

public class YDAudioManager {

    /**
     * Values returned by getCurrentMode; they are separate from AudioManager's own mode constants.
     */
    public static final int MODE_SPEAKER = 0;//扬声器
    public static final int MODE_HEADSET = 1;//耳机
    public static final int MODE_EARPIECE = 2;//听筒

    private static final String TAG = YDAudioManager.class.getSimpleName();

    private static YDAudioManager playerManager;
    private Context context;
    private AudioManager audioManager;

    private int currentMode = MODE_SPEAKER;


    public static YDAudioManager getManager(Context context) {
        if (playerManager == null) {
            synchronized (YDAudioManager.class) {
                playerManager = new YDAudioManager();
            }
        }
        // The application context is kept, so the shared instance does not hold on to an Activity
        // a caller passes in.
        playerManager.context = context.getApplicationContext();
        playerManager.initAudioManager();
        return playerManager;
    }


    private void initAudioManager() {

        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }

            audioManager.setMode(AudioManager.MODE_NORMAL);

            if (!isHeadsetOn()) {
                changeToSpeakerMode();
            } else {
                changeToHeadsetMode();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @TargetApi(23)
    public boolean isHeadsetOn() {
        boolean result = false;
        // From API 23 the output device list is scanned for wired or Bluetooth headphones and
        // headsets; on older releases the wired-headset and A2DP flags are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] audioDeviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (int i = 0; i < audioDeviceInfos.length; i++) {
                AudioDeviceInfo devInfo = audioDeviceInfos[i];
                if (devInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP //蓝牙耳机
                        || devInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES //有线耳机
                        || devInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO //蓝牙耳机
                        || devInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    result = true;
                    break;
                }
            }
        } else {
            result = audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
        }

        return result;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void changeToEarpieceMode() {
        currentMode = MODE_EARPIECE;
        // Earpiece routing needs a call mode with the speakerphone off: API 11 and later use
        // MODE_IN_COMMUNICATION, older releases MODE_IN_CALL. Afterwards the music stream is set
        // to a maximum level, which before API 11 is taken from the ring stream's maximum.
        audioManager.setMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } else {
            int volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    public void changeToHeadsetMode() {
        currentMode = MODE_HEADSET;
        audioManager.setSpeakerphoneOn(false);
    }

    public void changeToSpeakerMode() {
        currentMode = MODE_SPEAKER;
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Has the same effect as changeToHeadsetMode.
     */
    public void changeToHeadMode() {
        currentMode = MODE_HEADSET;
        audioManager.setSpeakerphoneOn(false);
    }

    public void raiseVolume() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Adjusts by one system step with the volume UI shown, and only while below the maximum;
        // lowerVolume mirrors this and stops at 0.
        if (current < max) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    public void lowerVolume() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (current > 0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    public void raiseVolume(Context context) {
        setVolume(context, true);
    }

    public void lowerVolume(Context context) {
        setVolume(context, false);
    }

    /**
     * Computes the level one step up or down and applies it only if it stays within 0 and the
     * maximum. With a maximum of 15, raising from 15 gives 16, so nothing is changed.
     */
    private void setVolume(Context context, boolean upVolume) {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (upVolume) {
            volume++;
        } else {
            volume--;
        }

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (volume >= 0 && volume <= maxVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
            Logger.e(TAG, String.format("%s->volume:%d,maxVolume:%d", upVolume ? "upVolume" : "downVolume", volume, maxVolume));
        }

    }

    public void setMaxMusicVolume(Context context) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Jumps straight to the maximum, showing the volume UI and playing the feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }


}
