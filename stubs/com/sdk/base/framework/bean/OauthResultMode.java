// Stand-in for the one-key login SDK's OauthResultMode (not served on Maven Central): the outcome of an auth request.
package com.sdk.base.framework.bean;

import java.io.Serializable;

public class OauthResultMode implements Serializable {
    private final int code;
    private final String msg;
    private final int status;
    private final Object object;
    private final String seq;

    public OauthResultMode(int code, String msg, int status, Object object, String seq) {
        this.code = code;
        this.msg = msg;
        this.status = status;
        this.object = object;
        this.seq = seq;
    }

    public OauthResultMode(int code, String msg, int status) {
        this(code, msg, status, null, null);
    }

    public String getSeq() {
        return seq;
    }

    @Override
    public String toString() {
        return "OauthResultMode{code=" + code + ", msg=" + msg + ", status=" + status + ", object=" + object + ", seq=" + seq + "}";
    }
}
