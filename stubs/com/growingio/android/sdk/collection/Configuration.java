// Stand-in for GrowingIO's Configuration (not served on Maven Central): the start options, which nothing reads here.
package com.growingio.android.sdk.collection;

public class Configuration {
    public Configuration supportMultiProcessCircle(boolean support) {
        return this;
    }

    public Configuration setMutiprocess(boolean multiProcess) {
        return this;
    }

    public Configuration setDisabled(boolean disabled) {
        return this;
    }

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setChannel(String channel) {
        return this;
    }
}
