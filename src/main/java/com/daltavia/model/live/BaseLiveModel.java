/*
 * Base for message attachments: toJson serializes every field with a fresh Gson, ignoring send,
 * and toString returns that JSON.
 */
package com.daltavia.model.live;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public abstract class BaseLiveModel implements MsgAttachment, Serializable {
    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson(false);
    }
}
