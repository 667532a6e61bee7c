package com.elvavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.daltavia.activity.SendPhotoActivity;
import com.daltavia.activity.TeamCreateActivity;
import com.daltavia.fragment.TeamFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;

/** Job 9: a team filled in on TeamCreateActivity is stored by the server and listed under my teams. */
public class TeamsTest extends MemberTestBase {

    @Test
    public void teamCreatedOnTheScreenIsListedAsMine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn(register("Qiang", 2));

        TeamCreateActivity create = Robolectric.buildActivity(TeamCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.edit_team_name)).setText("周末爬山群");
        ((EditText) create.findViewById(R.id.edit_team_desc)).setText("每周六一起去爬山");
        // Without an avatar the screen asks for the whole form.
        create.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写完整资料!!!", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.img_add_team_avatar).performClick();
        Intent pick = Shadows.shadowOf(create).getNextStartedActivity();
        assertEquals(SendPhotoActivity.class.getName(), pick.getComponent().getClassName());
        File png = new File(context.getCacheDir(), "team.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("uri", Uri.fromFile(png)));
        create.findViewById(R.id.btn_commit).performClick();
        waitFor(create::isFinishing);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TeamFragment()).commit();
        waitFor(() -> shows(host.getWindow().getDecorView(), "周末爬山群"));
    }
}
