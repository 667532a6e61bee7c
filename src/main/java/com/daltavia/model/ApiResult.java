/*
 * Generic API response model carrying status codes, message texts and a few optional payload
 * fields such as token, url and result.
 */
package com.daltavia.model;

import com.elvavik.model.BaseModel;
import com.elvavik.notification.utils.TextUtils;

public class ApiResult extends BaseModel {
    public int code;
    public int errcode;
    public String error;
    public String msg;
    public String errmsg;
    public String info;
    public String status;

    public String token;
    public boolean huawei_pay;

    public String url;
    public String result;

    /**
     * Checks error, then msg, then errmsg, and returns the first that is non-empty. If all three
     * are null or empty the result is null, so callers must handle a missing message.
     */
    public String getError() {
        if (!TextUtils.isEmpty(error)) {
            return error;
        }
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        if (!TextUtils.isEmpty(errmsg)) {
            return errmsg;
        }
        return null;
    }
}
