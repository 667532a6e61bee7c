// Stand-in for the NIM SDK's Observer (not served on Maven Central): a callback for one kind of event.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
