/*
 * Watches every activity in the application and reports the carrier login pages to a single static
 * ActivityViewListener. When a page is created it reports the page itself. When a page resumes it
 * flattens the window's view tree and hands selected views to the listener: views with known ids
 * on one page, and the check box plus the second and third RelativeLayouts on the other. The
 * listener is read at callback time, so a later register call redirects every callback set
 * registered earlier.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.R;
import com.chuanglan.shanyan_sdk.utils.L;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.sdk.mobile.ui.OauthActivity;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistrar {
    /**
     * Shared by every callback set; replaced on each register call.
     */
    private static ActivityViewListener listener = null;
    private static  String TAG = "InterfaceStateListener";

    /**
     * The context must be an Application instance or the cast throws, and l must be non-null
     * because onActivityCreated calls it without a check. Each call adds another callback set, so
     * calling twice makes every event reach the listener twice.
     */
    public static void register(Context context, ActivityViewListener l) {
        listener = l;

        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.e(TAG, activity + "onActivityCreated");

                // Only the two carrier pages are reported; all other activities are just logged.
                if (activity instanceof OauthActivity) {
                    listener.onOauthPageCreated(activity);
                } else if (activity instanceof LoginAuthActivity) {
                    listener.onLoginPageCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.e(TAG, activity + "onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                L.e(TAG, activity + "onActivityResumed");
                if (activity instanceof OauthActivity) {
                    // Views are looked up on resume rather than on create, when the page's layout
                    // is in place; the whole tree is searched by resource id.
                    List<View> childrenView = collectViews(activity.getWindow().getDecorView());

                    for (View view : childrenView) {
                        if (R.id.iv_oauth_help == view.getId()) {
                            if (listener != null) {
                                listener.onHelpViewFound(view);
                            }
                        } else if (R.id.oauth_logo == view.getId()) {
                            if (listener != null) {
                                listener.onLogoViewFound(view);
                            }
                        } else if (R.id.cucc_switch_button == view.getId()) {
                            if (listener != null) {
                                listener.onSwitchViewFound(view);
                            }
                        }
                    }
                } else if (activity instanceof LoginAuthActivity) {
                    // The RelativeLayouts are told apart only by their order in the depth-first
                    // list from collectViews, so a change in the page layout shifts which views
                    // are reported.
                    List<View> childrenView = collectViews(activity.getWindow().getDecorView());
                    // Counts RelativeLayouts seen so far; it starts again at zero on every resume.
                    int i = 0;
                    for (View view : childrenView) {
                        if (view instanceof CheckBox) {
                            if (listener != null) listener.onCheckBoxFound(view);
                        } else if (view instanceof RelativeLayout) {
                            i++;
                            // Example: the third RelativeLayout in the list sets i to 3 and goes
                            // to onThirdLayoutFound. The first, the fourth and any after the
                            // fourth are passed over. Since nothing follows the switch, continue
                            // and break both move to the next view.
                            switch (i) {
                                case 1:
                                    // 忽略第一个RelativeLayout
                                    continue;
                                case 2:
                                    if (listener != null) listener.onSecondLayoutFound(view);
                                    break;
                                case 3:
                                    if (listener != null) listener.onThirdLayoutFound(view);
                                    break;
                                case 4:
                                    // 忽略第四个RelativeLayout
                                    continue;
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.e(TAG, activity + "onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.e(TAG, activity + "onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.e(TAG, activity + "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.e(TAG, activity + "onActivityDestroyed");
            }
        });
    }

    /**
     * Returns every descendant of view, not the view itself, in depth-first pre-order: for a root
     * with children A (which holds B) and C, the list is A, B, C. A view that is not a ViewGroup
     * yields an empty list.
     */
    private static List<View> collectViews(View view) {
        List<View> childrenView = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                childrenView.add(child);
                childrenView.addAll(collectViews(child));
            }
        }
        return childrenView;
    }
}
