/*
 * Drives the basic-info screen of EditInfoActivity against the test server. It first signs in and
 * waits for the config that the service stores. An English nickname is then rejected with a toast
 * while the save button stays hidden. A Chinese nickname is accepted and saved, and after saving,
 * a freshly opened screen shows the new name.
 */
package com.elvavik;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.network.MiApi;
import com.elvavik.service.DaltaviaService;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A nickname edited on the profile screen is stored by the server and shown when the screen opens again. */
public class EditProfileTest extends MemberTestBase {

    /**
     * The rows are filled in after the member's info loads. Waiting for more than one row
     * guarantees that index 1 exists before editNickname clicks it.
     */
    private static EditInfoActivity open(Context context) throws Exception {
        Intent basic = new Intent(context, EditInfoActivity.class).setAction("edit.member.basic");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, basic).setup().get();
        ViewGroup rows = edit.findViewById(R.id.list_basic);
        waitFor(() -> rows.getChildCount() > 1);
        return edit;
    }

    /**
     * Clicks the second row of the list, types the name into the dialog that opens, and confirms.
     */
    private static void editNickname(EditInfoActivity edit, String nickname) {
        ((ViewGroup) edit.findViewById(R.id.list_basic)).getChildAt(1).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.editTextContent.setText(nickname);
        dialog.btnPositive.performClick();
    }

    @Test
    public void nicknameEditIsStoredAndShownBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Drops the cached API client so that the requests go to this test's server.
        MiApi.clearInstance(context);
        signIn(register("小明", 0));
        Robolectric.buildService(DaltaviaService.class).create().startCommand(0, 1);
        // Starting the service fetches the config; the test waits until that config is stored
        // before opening the screen.
        waitFor(() -> PrefUtils.getConfig(context) != null);

        EditInfoActivity edit = open(context);
        assertTrue(shows(edit.findViewById(R.id.list_basic), "小明"));
        editNickname(edit, "Tom");
        // "Tom" fails the rule of Chinese only, at most 8 characters. Nothing changes, so the save
        // button stays GONE.
        assertEquals("请输入8个字以内的中文", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, edit.findViewById(R.id.btn_save).getVisibility());

        editNickname(edit, "小亮");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving ends the screen once the server accepts the change, so a finishing activity means
        // the save went through.
        waitFor(edit::isFinishing);
        assertTrue(shows(open(context).findViewById(R.id.list_basic), "小亮"));
    }
}
