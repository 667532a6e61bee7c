/*
 * Checks where SplashActivity routes at start, depending on what is stored in preferences.
 * routeFromSplash builds the splash and returns the class name of the next started intent.
 * storeMember saves a CurrentMember with only id, nickname and sex set. With nothing stored the
 * guide opens, and an empty id goes to base infos. A stored id with sex 1 and the
 * finish_base_infos flag goes to tags.
 */
package com.elvavik;

import android.content.Context;
import android.content.Intent;

import com.daltavia.activity.GuideActivity;
import com.daltavia.activity.NewBaseInfosActivity;
import com.daltavia.activity.TagsInfosActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The start, from the manifest's application to SplashActivity's routing. */
public class StartTest extends AppTestBase {

    private static String routeFromSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        return next.getComponent().getClassName();
    }

    private static void storeMember(String id, String nickname, int sex) {
        Context context = RuntimeEnvironment.getApplication();
        CurrentMember member = new CurrentMember();
        member.id = id;
        member.nickname = nickname;
        member.sex = sex;
        CurrentMember.saveMemberToPref(context, member);
    }

    @Test
    public void freshInstallOpensTheGuide() throws Exception {
        // Also confirms that the application Robolectric created from the manifest is
        // MiApplication.
        assertEquals(MiApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals(GuideActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void memberWithoutBaseInfosOpensBaseInfos() throws Exception {
        storeMember("", "Lin", 0);
        assertEquals(NewBaseInfosActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void femaleWithoutTagsOpensTags() throws Exception {
        storeMember("m1", "Lin", 1);
        // Besides the non-empty id and sex 1, this flag is what separates this case from the
        // base-infos one.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "finish_base_infos", true);
        assertEquals(TagsInfosActivity.class.getName(), routeFromSplash());
    }
}
