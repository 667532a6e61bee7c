/*
 * Stops live streaming and video calls when the phone starts a call, and can restart streaming
 * when the line goes idle again. Each broadcast looks up the current LiveActivity,
 * LiveVideoActivity2 and VideoCallActivity from MiApplication, and any of them may be null. An
 * outgoing-call broadcast is handled on its own and returns early; every other broadcast is judged
 * by the TelephonyManager's current call state rather than by intent extras. isFirstIdle belongs
 * to the instance, so skipping the first IDLE applies to each receiver object separately.
 */
package com.elvavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.elvavik.MiApplication;
import com.elvavik.utils.Logger;
import com.daltavia.activity.LiveActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.VideoCallActivity;

/**
 * 通话状态监听器
 */
public class PhoneReceiver extends BroadcastReceiver {

    private static final String TAG = PhoneReceiver.class.getSimpleName();
    /**
     * The first IDLE this instance receives does not restart the live stream; later IDLE events
     * restart it.
     */
    private boolean isFirstIdle = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // getApplicationContext() must be the MiApplication instance, or the cast throws
        // ClassCastException.
        LiveActivity liveActivity = ((MiApplication) context.getApplicationContext()).getActivity(LiveActivity.class);

        LiveVideoActivity2 liveVideoActivity =
                ((MiApplication)context.getApplicationContext()).getActivity(LiveVideoActivity2.class);
        VideoCallActivity videoCallActivity =
                ((MiApplication)context.getApplicationContext()).getActivity(VideoCallActivity.class);
        // On an outgoing call the three activities are stopped, finished and hung up respectively,
        // and the call state is not read for this broadcast.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            // Outgoing call...
            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Logger.writeLog(TAG, "call OUT:" + phoneNumber);
            if (liveActivity != null) {
                liveActivity.stopLive();
            }
            if (liveVideoActivity != null) {
                liveVideoActivity.finish();
                Logger.writeLog(TAG, "call OUT:" + phoneNumber);

            }
            if (videoCallActivity != null) {
                videoCallActivity.hangUpVideoCall("");
            }
            return;
        }

        TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // getCallState() reports the line as it is at the moment of the query, not the state
        // carried by the intent.
        int state = tManager.getCallState();
        switch(state){
            // Ringing alone changes nothing; streams keep running until the call is answered.
            case TelephonyManager.CALL_STATE_RINGING:
                // Incoming call...

                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Answered call...
                if(liveActivity != null){
                    liveActivity.stopLive();
                }

                // Unlike the outgoing branch, LiveVideoActivity2 is stopped before it is finished
                // here.
                if (liveVideoActivity != null) {
                    liveVideoActivity.stopLive();
                    liveVideoActivity.finish();
                    Logger.writeLog(TAG , "incoming ACCEPT :");
                }
                if (videoCallActivity != null) {
                    videoCallActivity.hangUpVideoCall("");
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // Dropped call or rejected call
                if(!isFirstIdle && liveActivity != null){
                    liveActivity.startLive();
                }
                // Cleared after the first IDLE event, so every later IDLE event restarts the
                // live stream.
                isFirstIdle = false;
                break;
        }

    }
}
