/*
 * Covers registration through the app's own screens and the tag chooser. The first test enters a
 * phone number and the SMS code the server holds, goes to NewBaseInfosActivity, sets sex, nickname
 * and the second row, and saves. It checks that both the local member and the server hold the
 * nickname, then uploads a small PNG from the cache as the avatar and expects MainActivity and a
 * files/ URL on the server. The second test checks that saving tags without an interest shows a
 * toast. It then checks that two quick saves still lead to MainActivity and store the chosen
 * character and one interest.
 */
package com.elvavik;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.activity.MainActivity;
import com.daltavia.activity.NewBaseInfosActivity;
import com.daltavia.activity.NewLoginActivity;
import com.daltavia.activity.TagsInfosActivity;
import com.daltavia.model.V2Member;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.view.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registering a new number (base infos, avatar) and choosing tags. */
public class RegisterTest extends MemberTestBase {

    /**
     * Clicks the given row and returns the dialog it opened, taken as the latest dialog
     * Robolectric recorded.
     */
    private static CustomDialog openRow(ViewGroup list, int row) {
        list.getChildAt(row).performClick();
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    @Before
    public void freshProcess() {
        // Each test starts with no MiApi instance kept from an earlier test.
        MiApi.clearInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void baseInfosCreateTheMemberAndTheAvatarIsUploaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As on a device where the member allowed them (the network ones come with the install).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        String phone = "13900139000";
        ((EditText) login.findViewById(R.id.daltavia_phone_number)).setText(phone);
        login.findViewById(R.id.daltavia_btn_captcha).performClick();
        // The code is requested in the background, so the captcha field is filled only after the
        // server holds a code for this number.
        waitFor(() -> server.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.daltavia_edit_captcha)).setText(server.smsCode(phone));
        login.findViewById(R.id.daltavia_btn_register).performClick();
        Intent toBaseInfos = nextStarted(login);

        NewBaseInfosActivity infos = Robolectric.buildActivity(NewBaseInfosActivity.class, toBaseInfos).setup().get();
        ViewGroup rows = infos.findViewById(R.id.daltavia_infos_block_list);
        // The rows are filled after the screen starts, so clicks wait until more than one row is
        // present.
        waitFor(() -> rows.getChildCount() > 1);
        infos.findViewById(R.id.daltavia_infos_male_layout).performClick();
        CustomDialog nickname = openRow(rows, 1);
        nickname.editTextContent.setText("小林");
        nickname.btnPositive.performClick();
        openRow(rows, 2).btnPositiveBig.performClick();
        infos.findViewById(R.id.daltavia_infos_btn_save).performClick();

        Intent toAvatar = nextStarted(infos);
        assertEquals(UploadAvatarActivity.class.getName(), toAvatar.getComponent().getClassName());
        // CurrentMember is read back from the device store to show that the save also wrote the
        // nickname and token there.
        CurrentMember me = CurrentMember.mine(context);
        assertEquals("小林", me.nickname);
        assertFalse(me.token.isEmpty());
        assertEquals("小林", MiApi.getInstance().getMyInfo().execute().body().nickname);

        // External storage is set as mounted before the upload screen is built, so it finds
        // storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadAvatarActivity upload = Robolectric.buildActivity(UploadAvatarActivity.class, toAvatar).setup().get();
        upload.findViewById(R.id.mi_btn_local_upload).performClick();
        // The chooser intent is kept so its result can be delivered to that same request.
        Intent chooser = nextStarted(upload);
        File picture = new File(context.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 40 by 40 PNG is enough, because only the returned avatar URL is checked.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult answers the chooser's request with RESULT_OK and the file's URI, as a
        // picker would.
        Shadows.shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(MainActivity.class.getName(), nextStarted(upload).getComponent().getClassName());
        // The prefix server.url() plus files/ shows that the upload reached this server.
        assertTrue(MiApi.getInstance().getMyInfo().execute().body().avatar_url.startsWith(server.url() + "files/"));
    }

    @Test
    public void tagsNeedAnInterestAndAreStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn(register("小雨", 1));
        TagsInfosActivity tags = Robolectric.buildActivity(TagsInfosActivity.class).setup().get();
        ListView characters = tags.findViewById(R.id.daltavia_tags_character_list);
        ListView interests = tags.findViewById(R.id.daltavia_tags_hobby_list);
        waitFor(() -> characters.getAdapter() != null && interests.getAdapter() != null);

        // getView builds a fresh item view for position 0; its label is compared later with the
        // stored character tag.
        TextView firstCharacter = characters.getAdapter().getView(0, null, characters).findViewById(R.id.daltavia_tags_item_text_1);
        firstCharacter.performClick();
        tags.findViewById(R.id.daltavia_tags_btn_save).performClick();
        // With a character but no interest, the save is refused with this toast.
        assertEquals("忘记选择爱好了吗", ShadowToast.getTextOfLatestToast());

        interests.getAdapter().getView(0, null, interests).findViewById(R.id.daltavia_tags_item_text_2).performClick();
        // Tapped twice before the server answers: both saves still go through.
        tags.findViewById(R.id.daltavia_tags_btn_save).performClick();
        tags.findViewById(R.id.daltavia_tags_btn_save).performClick();
        // Two saves were clicked, but one interest tag is stored, so the second save adds no
        // duplicate.
        assertEquals(MainActivity.class.getName(), nextStarted(tags).getComponent().getClassName());
        V2Member stored = MiApi.getInstance().getMyInfo().execute().body();
        // Tags are read by category name, and the stored character's value must equal the label
        // that was clicked.
        assertEquals(firstCharacter.getText().toString(), stored.getTags("性格特点").get(0).getValue());
        assertEquals(1, stored.getTags("个人爱好").size());
    }
}
