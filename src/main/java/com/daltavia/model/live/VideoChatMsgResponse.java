/*
 * Plain response model holding message content, push text and extra info.
 */
package com.daltavia.model.live;

import com.elvavik.model.BaseModel;
import com.daltavia.model.ExtendInfo;

public class VideoChatMsgResponse extends BaseModel {
    public String content;
    public String push_msg;
    public ExtendInfo ext;

}
