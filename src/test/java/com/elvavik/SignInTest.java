/*
 * Signs in on NewLoginActivity with a phone number and the SMS code that the test server recorded
 * for it. A wrong code must bring the captcha error toast and leave auth_id null. The server's own
 * code must then start NewBaseInfosActivity with a non-empty auth_id stored.
 */
package com.elvavik;

import android.content.Context;
import android.widget.EditText;

import com.daltavia.activity.NewBaseInfosActivity;
import com.daltavia.activity.NewLoginActivity;
import com.elvavik.model.CurrentMember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Sign in with a phone number and the SMS code; a wrong code is refused. */
public class SignInTest extends AppTestBase {

    @Test
    public void phoneAndSmsCodeSignInAndStoreTheMember() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        String phone = "13800138000";
        ((EditText) login.findViewById(R.id.daltavia_phone_number)).setText(phone);
        login.findViewById(R.id.daltavia_btn_captcha).performClick();
        // Asking for the code does not finish at once, so the test waits until the server holds a
        // code for this phone.
        waitFor(() -> server.smsCode(phone) != null);

        EditText captcha = login.findViewById(R.id.daltavia_edit_captcha);
        // Picks a code that cannot match: if the server sent "0000" the test types "1111",
        // otherwise it types "0000".
        captcha.setText(server.smsCode(phone).equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.daltavia_btn_register).performClick();
        String refused = context.getString(R.string.mi_toast_captcha_error);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(CurrentMember.mine(context).auth_id);

        captcha.setText(server.smsCode(phone));
        login.findViewById(R.id.daltavia_btn_register).performClick();
        assertEquals(NewBaseInfosActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // A new phone gets an auth id to register with, and goes on to the base infos.
        assertFalse(CurrentMember.mine(context).auth_id.isEmpty());
    }
}
