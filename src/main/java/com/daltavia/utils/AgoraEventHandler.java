package com.daltavia.utils;

import com.elvavik.utils.Logger;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Base RTC engine handler: writes the channel life cycle and errors to the log under the given
 * tag; subclasses add the screen's own handling and call super first.
 */
public class AgoraEventHandler extends IRtcEngineEventHandler {

    private final String tag;

    /**
     * tag tells apart the lines each screen's handler writes to the shared log.
     */
    public AgoraEventHandler(String tag) {
        this.tag = tag;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Logger.writeLog(tag, "onJoinChannelSuccess :: channel = " + channel + ", uid = " + uid + ", elapsed = " + elapsed);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        // stats can be null here, so the duration falls back to 0.
        Logger.writeLog(tag, "onLeaveChannel :: duration = " + (stats != null ? stats.totalDuration : 0));
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Logger.writeLog(tag, "onUserJoined :: uid = " + uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Logger.writeLog(tag, "onUserOffline :: uid = " + uid + ", reason = " + reason);
    }

    @Override
    public void onError(int err) {
        // The raw code is logged next to the text from AgoraErrorMsgUtils.
        Logger.writeLog(tag, "onError :: err = " + err + ", " + AgoraErrorMsgUtils.getErrorMsg(err));
    }
}
