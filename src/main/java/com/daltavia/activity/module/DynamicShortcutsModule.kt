/*
 * Publishes four fixed launcher dynamic shortcuts that open MainActivity with cleared-task flags.
 * The first opens it plainly. The other three replace the intent action with "reload_tab" and
 * carry a tab index extra naming the live-love, moment or message tab. Any exception during
 * building or publishing is caught and printed, leaving the existing shortcuts as they were.
 */
package com.daltavia.activity.module

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build

import com.elvavik.common.CommonDefine
import com.elvavik.utils.Logger
import com.daltavia.activity.MainActivity

import java.util.Arrays

import me.daltavia.R

class DynamicShortcutsModule(private val context: Context) {
    private var shortcutManager: ShortcutManager? = null

    /**
     * The annotation only silences lint and does no runtime check, so callers must ensure API 25
     * or higher before calling.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    fun createDynamicShortcuts() {
        Logger.i("MainActivity", "DynamicShortcutsModule -> createDynamicShortcuts ::")

        try {
            // If this returns null, the !! below throws and the catch block absorbs it.
            shortcutManager = context.getSystemService(ShortcutManager::class.java)

            val shortcutInfo1 = ShortcutInfo.Builder(context, "shortcut_info_1")
                    .setShortLabel("本地的人")
                    .setLongLabel("本地的人")
                    .setIcon(Icon.createWithResource(context, R.drawable.daltavia_img_shortcut_home))
                    .setIntent(Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    .build()

            val shortcutInfo2 = ShortcutInfo.Builder(context, "shortcut_info_2")
                    .setShortLabel("相亲交友")
                    .setLongLabel("相亲交友")
                    .setIcon(Icon.createWithResource(context, R.drawable.daltavia_img_shortcut_live))
                    .setIntent(Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .setAction("reload_tab")
                            .putExtra(CommonDefine.INTENT_KEY_TAB_INDEX, MainActivity.TAB_INDEX_LIVE_LOVE))
                    .build()

            val shortcutInfo3 = ShortcutInfo.Builder(context, "shortcut_info_3")
                    .setShortLabel("推荐动态")
                    .setLongLabel("推荐动态")
                    .setIcon(Icon.createWithResource(context, R.drawable.daltavia_img_shortcut_moment))
                    .setIntent(Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .setAction("reload_tab")
                            .putExtra(CommonDefine.INTENT_KEY_TAB_INDEX, MainActivity.TAB_INDEX_MOMENT))
                    .build()

            val shortcutInfo4 = ShortcutInfo.Builder(context, "shortcut_info_4")
                    .setShortLabel("查看消息")
                    .setLongLabel("查看消息")
                    .setIcon(Icon.createWithResource(context, R.drawable.daltavia_img_shortcut_msg))
                    .setIntent(Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .setAction("reload_tab")
                            .putExtra(CommonDefine.INTENT_KEY_TAB_INDEX, MainActivity.TAB_INDEX_MSG))
                    .build()

            // Assigning the list replaces every existing dynamic shortcut, and the fixed IDs make
            // repeated calls update the same four entries.
            shortcutManager!!.dynamicShortcuts = Arrays.asList(shortcutInfo1, shortcutInfo2, shortcutInfo3, shortcutInfo4)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
