// Stand-in for the one-key login SDK's KInfo (not served on Maven Central): one SIM identity.
package com.sdk.base.framework.bean;

public class KInfo {
    private final boolean idfd;
    private final String is;
    private final String ic;

    public KInfo(boolean idfd, String is, String ic) {
        this.idfd = idfd;
        this.is = is;
        this.ic = ic;
    }

    public boolean isIdfd() {
        return idfd;
    }

    public String getIs() {
        return is;
    }

    public String getIc() {
        return ic;
    }
}
