/*
 * Registers two members of sex 1 and signs in a third of sex 0, then opens MainActivity. Each of
 * the five tab indicators is looked up by tag and must show its title. The test waits for both
 * sex-1 nicknames on the home fragment, then switches to the me tab by its index constant. The me
 * fragment must then be attached, shown and displaying the signed-in member's nickname.
 */
package com.elvavik;

import android.content.Context;
import android.widget.TabHost;

import com.daltavia.activity.MainActivity;
import com.daltavia.fragment.DaltaviaMeFragment;
import com.daltavia.fragment.HomeFragment;
import com.elvavik.network.MiApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen opens on its tabs, shows the members the server holds, and switches tabs. */
public class MainScreenTest extends MemberTestBase {

    @Test
    public void homeListsMembersAndTabsSwitch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The MiApi instance is cleared before any member is made here.
        MiApi.clearInstance(context);
        register("小红", 1);
        register("小芳", 1);
        signIn(register("小明", 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each indicator view is taken from Robolectric's shadow of the TabHost spec, looked up by
        // tag.
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost keeps the tab specs itself, not in the TabWidget.
        String[] titles = {"首页", "相亲", "动态", "消息", "我的"};
        String[] tags = {"home", "live_love", "moment", "msg", "me"};
        // titles and tags are paired by index, so the two arrays must keep the same order.
        for (int i = 0; i < tags.length; i++) {
            assertTrue(shows(Shadows.shadowOf(Shadows.shadowOf(tabs).getSpecByTag(tags[i])).getIndicatorAsView(), titles[i]));
        }
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        waitFor(() -> shows(main.getWindow().getDecorView(), "小红") && shows(main.getWindow().getDecorView(), "小芳"));

        tabs.setCurrentTab(MainActivity.TAB_INDEX_ME);
        // The me fragment may be added only after the tab change, so its tag is awaited before its
        // type and visibility are checked.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("me") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("me") instanceof DaltaviaMeFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("me").getView().isShown());
        waitFor(() -> shows(main.getWindow().getDecorView(), "小明"));
    }
}
