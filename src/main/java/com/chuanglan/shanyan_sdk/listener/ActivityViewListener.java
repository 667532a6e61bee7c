/*
 * Callbacks driven by LifecycleRegistrar: the two page-created methods fire from
 * onActivityCreated, and the view-found methods fire while each page's view tree is scanned on
 * resume.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.app.Activity;
import android.view.View;

public interface ActivityViewListener {
    void onOauthPageCreated(Activity activity);
    void onHelpViewFound(View helpView);
    void onLoginPageCreated(Activity activity);
    void onLogoViewFound(View logoView);
    void onSwitchViewFound(View switchView);
    void onCheckBoxFound(View checkBoxView);
    void onSecondLayoutFound(View secondLayout);
    void onThirdLayoutFound(View thirdLayout);
}
