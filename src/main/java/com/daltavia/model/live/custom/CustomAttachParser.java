/*
 * Turns the JSON text of a custom chat attachment into a CustomMsg with Gson, for the messaging
 * SDK's attachment parsing.
 */
package com.daltavia.model.live.custom;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.elvavik.utils.Logger;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String TAG = CustomAttachParser.class.getSimpleName();

    @Override
    public MsgAttachment parse(String s) {
        CustomMsg attachment = null;
        try {
            Logger.i(TAG, s);
            Gson gson = new Gson();
            attachment = gson.fromJson(s, CustomMsg.class);
        } catch (Exception e) {
           e.printStackTrace();
        }

        return attachment;
    }
}
