/*
 * Base for Sugar ORM records that also act as NIM message attachments. toString and toJson both
 * serialize the whole object with CommonUtils.gson(), and toJson ignores its boolean argument.
 */
package com.daltavia.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.orm.SugarRecord;
import com.elvavik.common.CommonUtils;

import java.io.Serializable;

public class SugarRecordBaseModel extends SugarRecord implements Serializable, MsgAttachment {
    @Override
    public String toString() {
        return CommonUtils.gson().toJson(this);
    }

    @Override
    public String toJson(boolean b) {
        return CommonUtils.gson().toJson(this);
    }

}
