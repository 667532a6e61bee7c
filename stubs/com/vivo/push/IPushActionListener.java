// Stand-in for the Vivo push IPushActionListener (not served on Maven Central).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
