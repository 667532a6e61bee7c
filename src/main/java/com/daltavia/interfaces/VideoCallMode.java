/*
 * Says whether this side received the video call or sent it.
 */
package com.daltavia.interfaces;

public enum VideoCallMode {
    RECEIVE_CALL,

    SEND_CALL
}
