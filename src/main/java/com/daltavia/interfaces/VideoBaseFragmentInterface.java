/*
 * Operations a video fragment exposes to its activity: forwarding new messages, intents,
 * permission results and back presses, stopping the live session, and reading the room and the
 * exit dialog.
 */
package com.daltavia.interfaces;

import android.content.Intent;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.daltavia.model.Msg;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.CustomAcceptDialog;

public interface VideoBaseFragmentInterface {

    void onNewMsg(Msg msg);

    @Instrumented
    void onNewIntent(Intent intent);

    void activityFinished();

    void setPermissionResult(boolean result);

    void onBackPressed();

    void stopLive();

    VideoRoom getVideoRoom();

    CustomAcceptDialog getExitDialog();


}
