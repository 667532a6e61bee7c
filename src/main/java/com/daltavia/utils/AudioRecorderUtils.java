/*
 * Keeps at most one MediaRecorder and one MediaPlayer: recorder is non-null only between a
 * successful start and its stop or cancel, and player only while a clip plays. filePath outlives
 * stop, so play replays the last clip until cancel or the next start replaces it.
 */
package com.daltavia.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.elvavik.utils.PrefUtils;
import com.daltavia.interfaces.RecordImpl;

import java.io.File;

/**
 * Records a voice clip with MediaRecorder into the cache folder and stores its path under the
 * "voice_path" preference, where AudioRecordButton reads it back; also plays the last clip.
 */
public class AudioRecorderUtils implements RecordImpl {

    private final Context context;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private String filePath;
    private long startTime;

    public AudioRecorderUtils(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        // Drops a recorder left from an earlier start, so only one is held at a time.
        release();
        // The millisecond clock keeps each clip's name apart, and the .aac name matches the ADTS
        // output chosen below.
        filePath = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
        PrefUtils.putString(context, "voice_path", filePath);
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs the source, format, encoder and file set in this order before
            // prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            // Leaves recorder null, so stop and getAmplitude then return 0.
            release();
        }
    }

    /**
     * Recorded length in milliseconds; 0 when nothing was being recorded.
     */
    @Override
    public long stop() {
        if (recorder == null) {
            return 0;
        }
        // The length is taken before stop: a start at 1000 and a stop at 4500 gives 3500.
        long time = System.currentTimeMillis() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when no valid audio was captured, such as a stop right
            // after start, and the clip then counts as 0.
            time = 0;
        }
        release();
        return time;
    }

    @Override
    public void cancel() {
        release();
        if (filePath != null) {
            new File(filePath).delete();
            PrefUtils.putString(context, "voice_path", "");
            filePath = null;
        }
    }

    @Override
    public double getAmplitude() {
        return recorder != null ? recorder.getMaxAmplitude() : 0;
    }

    @Override
    public void play() {
        stopPlay();
        if (filePath == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(filePath);
            // A clip that plays to its end releases the player itself.
            player.setOnCompletionListener(mp -> stopPlay());
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlay();
        }
    }

    @Override
    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
