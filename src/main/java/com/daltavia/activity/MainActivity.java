/*
 * Builds a five-tab host from four parallel arrays indexed by the TAB_INDEX_ constants. onCreate
 * may return before any UI exists if SchemaIntentModule takes over the launch. The launch intent
 * and every later intent go through handleIntent. tabItems is shared by the selection styling and
 * the messages badge, which is refreshed on each onResume. While created, the activity listens on
 * AppBus and shows incoming ABPostModel messages in a lazily added top notification view.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.item.TabItem;
import com.elvavik.service.PushNotifyService;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.DynamicShortcutsModule;
import com.daltavia.activity.module.SchemaIntentModule;
import com.daltavia.fragment.DaltaviaMeFragment;
import com.daltavia.fragment.HomeFragment;
import com.daltavia.fragment.MomentFragment;
import com.daltavia.fragment.TabConversationFragment;
import com.daltavia.fragment.TabCupidFragment;
import com.daltavia.model.ABPostModel;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.DaltaviaTabHost;
import com.daltavia.view.TopNotificationQueueView;

import java.util.Map;

import me.daltavia.R;

/**
 * The main screen: home, live, moments, messages and me as tabs. It selects the tab named by
 * "tab_index", hands notification and splash extras on to PushNotifyService and shows the unread
 * counts on the messages tab.
 */
public class MainActivity extends FragmentActivity implements TabHost.OnTabChangeListener {
    /**
     * Positions into TAB_TAGS, TAB_TITLES, TAB_FRAGMENTS and TAB_ICONS, so all four arrays must
     * keep the same order and length.
     */
    public static final int TAB_INDEX_HOME = 0;
    public static final int TAB_INDEX_LIVE_LOVE = 1;
    public static final int TAB_INDEX_MOMENT = 2;
    public static final int TAB_INDEX_MSG = 3;
    public static final int TAB_INDEX_ME = 4;

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * The tag strings also find the messages fragment again through findFragmentByTag in
     * getConversationFragment.
     */
    private static final String[] TAB_TAGS = {"home", "live_love", "moment", "msg", "me"};
    private static final String[] TAB_TITLES = {"首页", "相亲", "动态", "消息", "我的"};
    private static final Class<?>[] TAB_FRAGMENTS = {HomeFragment.class, TabCupidFragment.class,
            MomentFragment.class, TabConversationFragment.class, DaltaviaMeFragment.class};
    private static final int[] TAB_ICONS = {R.drawable.daltavia_img_shortcut_home, R.drawable.daltavia_img_shortcut_live,
            R.drawable.daltavia_img_shortcut_moment, R.drawable.daltavia_img_shortcut_msg, R.drawable.mi_user_default_avatar};

    private DaltaviaTabHost tabHost;
    /**
     * Sized from TAB_TAGS so the same index constants address tab views.
     */
    private final TabItem[] tabItems = new TabItem[TAB_TAGS.length];
    private RelativeLayout baseLayout;
    private TopNotificationQueueView topNotificationQueueView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SchemaIntentModule schemaIntentModule = new SchemaIntentModule(this);
        // When this returns early there is no content view and no bus registration, and tabHost
        // stays null. onDestroy checks for exactly that.
        if (schemaIntentModule.checkSaveSchema(this) || !schemaIntentModule.checkLaunchSchema(this)) {
            return;
        }
        setContentView(R.layout.daltavia_activity_main);
        baseLayout = findViewById(R.id.baseLayout);
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realTabContent);
        for (int i = 0; i < TAB_TAGS.length; i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.daltavia_item_main_tab, null);
            TabItem item = new TabItem(tabView);
            item.defaultImgId = TAB_ICONS[i];
            item.pressedImgId = TAB_ICONS[i];
            item.tabItemText.setText(TAB_TITLES[i]);
            tabItems[i] = item;
            tabHost.addTab(tabHost.newTabSpec(TAB_TAGS[i]).setIndicator(tabView), TAB_FRAGMENTS[i], null);
        }
        // The listener is attached only after every tab is added, so the initial selection is
        // drawn by the direct refreshTabItems call that follows.
        tabHost.setOnTabChangedListener(this);
        refreshTabItems();
        // Stores the messages tab index, 3, under "tab_index_msg".
        PrefUtils.putInt(this, "tab_index_msg", TAB_INDEX_MSG);
        AppBus.getInstance().register(this);
        AppUtils.clearOtherActivities(this);
        // The dynamic shortcut API is only available from Android 7.1 (API 25) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            new DynamicShortcutsModule(this).createDynamicShortcuts();
        }
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent instead of the launch
        // one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // The default of -1 fails the range check. A tab index of 3 selects messages, while 5 or a
        // missing extra leaves the current tab unchanged.
        int tabIndex = intent.getIntExtra(CommonDefine.INTENT_KEY_TAB_INDEX, -1);
        Logger.i(TAG, "handleIntent :: action = " + intent.getAction() + ", tabIndex = " + tabIndex);
        if (tabIndex >= 0 && tabIndex < TAB_TAGS.length) {
            tabHost.setCurrentTab(tabIndex);
        }
        // Every intent, with or without a tab index, also goes to PushNotifyService and then to a
        // fresh SchemaIntentModule check.
        PushNotifyService.Companion.statClickNotify(intent, this);
        PushNotifyService.Companion.continueIntent(intent, this);
        new SchemaIntentModule(this).check();
    }

    @Override
    public void onTabChanged(String tabId) {
        refreshTabItems();
        TabConversationFragment conversationFragment = getConversationFragment();
        // The messages fragment is told only when its tab becomes current and its view already
        // exists.
        if (TAB_TAGS[TAB_INDEX_MSG].equals(tabId) && conversationFragment != null) {
            conversationFragment.notifyDataSetTabChanged();
        }
    }

    private void refreshTabItems() {
        for (int i = 0; i < tabItems.length; i++) {
            // Only the current tab gets the selected look, and every other tab is reset.
            if (i == tabHost.getCurrentTab()) {
                tabItems[i].setSelected(this);
            } else {
                tabItems[i].resetTabRes(this);
            }
        }
    }

    private TabConversationFragment getConversationFragment() {
        TabConversationFragment fragment = (TabConversationFragment) getSupportFragmentManager().findFragmentByTag(TAB_TAGS[TAB_INDEX_MSG]);
        // A fragment that has no view yet counts as absent, so callers never touch an unbuilt UI.
        return fragment != null && fragment.getView() != null ? fragment : null;
    }

    /**
     * Shows the server's unread conversation count on the messages tab, or a dot when only an
     * audio blind-date conversation is waiting.
     */
    public void notifyConversationUnreadCount() {
        CommonUtils.getConversationUnreadCount(new CommonUtils.ConversationUnreadCountListener() {
            @Override
            public void onBack(int count) {
                // The count can arrive after the activity is gone.
                if (!AppUtils.contextExist(MainActivity.this)) {
                    return;
                }
                TabItem item = tabItems[TAB_INDEX_MSG];
                // A count of 150 shows "99+", and a count of 0 hides the badge.
                item.tabItemUnread.setText(count > 99 ? "99+" : String.valueOf(count));
                item.tabItemUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                boolean hasAudioBlindDateConversation = PrefUtils.getInt(MainActivity.this, CommonDefine.PREF_KEY_ABD_CONVERSATION_COUNT, 0) > 0;
                // The dot only shows when the badge is hidden, so the number badge and the dot
                // never appear together.
                item.tabItemUnreadSmall.setVisibility(count <= 0 && hasAudioBlindDateConversation ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Passes a team's new unread count to the groups list and the total to the groups tab title.
     */
    public void refreshTeamFragmentUnreadCount(String tid, int unreadCount) {
        TabConversationFragment fragment = getConversationFragment();
        if (fragment == null) {
            return;
        }
        fragment.refreshTeamUnreadCount(tid, unreadCount);
        // "TeamsUnread" holds a JSON map of counts. Gson returns null for the empty default, which
        // the check below handles.
        Map<String, Integer> counts = new Gson().fromJson(PrefUtils.getString(this, "TeamsUnread", ""),
                new TypeToken<Map<String, Integer>>() {}.getType());
        int total = 0;
        if (counts != null) {
            for (Integer count : counts.values()) {
                // The map {"a":2,"b":5} gives a total of 7.
                total += count;
            }
        }
        fragment.refreshTeamTotalUnreadCounts(total);
    }

    @Subscribe
    public void receiveAppBusMessage(ABPostModel abPostModel) {
        if (abPostModel == null) {
            return;
        }
        // The notification only shows while MainActivity itself is the top activity.
        Activity topActivity = AppUtils.getTopActivity(this);
        if (topActivity instanceof MainActivity) {
            // The view is created once and placed below the status bar through a top margin equal
            // to the status bar height.
            if (topNotificationQueueView == null) {
                topNotificationQueueView = new TopNotificationQueueView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, PrefUtils.getStatusBarHeight(this), 0, 0);
                topNotificationQueueView.setLayoutParams(params);
                baseLayout.addView(topNotificationQueueView);
            }
            // The field keeps whichever view AppBus returns for later messages.
            topNotificationQueueView = AppBus.receiveTopNotificationMessage(this, abPostModel, topNotificationQueueView, baseLayout);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The unread badge is refreshed every time the screen comes back to the foreground.
        notifyConversationUnreadCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null tabHost means onCreate returned early and never registered on the bus.
        if (tabHost != null) {
            AppBus.getInstance().unregister(this);
        }
    }
}
