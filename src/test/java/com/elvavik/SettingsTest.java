/*
 * Two Robolectric tests of the settings and web screens, built on the helpers of MemberTestBase.
 * The first signs in a member, flips the hide-location switch, and checks the flag on the stored
 * member and again on a newly built SettingActivity. It then follows the agreement link into
 * AgreementActivity and waits for its text. The second hands DetailWebViewActivity a "url" extra
 * and checks that the WebView's shadow saw exactly that URL loaded.
 */
package com.elvavik;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.daltavia.activity.SettingActivity;
import com.elvavik.model.CurrentMember;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings keep a change; the agreement and web pages load what they are given. */
public class SettingsTest extends MemberTestBase {

    @Test
    public void hidingTheLocationIsKeptAndTheAgreementShows() throws Exception {
        signIn(register("Ivy", 1));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchButton hide = settings.findViewById(com.gxmilian.ddhl.R.id.switchButton);
        // Only an ACTION_DOWN at (1, 1) is dispatched; the wait on isChecked makes sure the switch
        // reacted before the stored member is read.
        hide.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor(hide::isChecked);
        assertTrue(CurrentMember.mine(settings).current_location.getHide());

        // A fresh activity reads its state anew, so a checked switch here shows the value was kept
        // and not just left in the first screen's view.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((SwitchButton) again.findViewById(com.gxmilian.ddhl.R.id.switchButton)).isChecked());

        again.findViewById(R.id.txt_agreement).performClick();
        Intent next = nextStarted(again);
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        View agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get().getWindow().getDecorView();
        // The expected text includes its four leading spaces, so texts must return it exactly as
        // written.
        waitFor(() -> texts(agreement).contains("    欢迎使用本应用。"));
    }

    @Test
    public void webPageLoadsTheUrlItWasHanded() {
        String url = server.url() + "pages/score";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailWebViewActivity.class).putExtra("url", url);
        DetailWebViewActivity page = Robolectric.buildActivity(DetailWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.mi_detail_webview);
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
