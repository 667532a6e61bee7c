// Stand-in for the one-key login SDK's OneKeyLoginListener (not served on Maven Central): receives the one-key login answer.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getPhoneCode(int code, String result);
}
