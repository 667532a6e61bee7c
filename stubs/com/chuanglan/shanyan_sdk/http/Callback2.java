// Stand-in for the one-key login SDK's http Callback2 (not served on Maven Central): a ResponseHandler that hands the body on as text.
package com.chuanglan.shanyan_sdk.http;

public abstract class Callback2 extends ResponseHandler {
    public abstract void onSuccess(String response);

    @Override
    public void onSuccess(byte[] response) {
        onSuccess(new String(response));
    }
}
