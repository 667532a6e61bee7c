/*
 * Answers whether the app is in some state that should keep other prompts from showing. It does
 * this by asking the application for live activity instances by class, reading the current member
 * and saved flags, and comparing timestamps. Most checks cast the context's application to
 * MiApplication and fetch an activity by class. A found activity counts as present when
 * AppUtils.contextExist accepts it, or when it is non-null and not finishing. hasAppState runs
 * these checks in a fixed order and stops at the first hit; hasAppStateWithVisible puts an
 * app-visible gate in front of it. Two timestamps kept on the shared instance drive time windows.
 */
package com.daltavia.presenter

import android.app.Activity
import android.content.Context
import com.elvavik.MiApplication
import com.elvavik.PayMethodsActivity
import com.elvavik.ProductVipsActivity
import com.elvavik.SplashActivity
import com.elvavik.UploadAvatarActivity
import com.elvavik.model.CurrentMember
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.daltavia.activity.ChatVideoInviteActivity
import com.daltavia.activity.CupidVideoInviteActivity
import com.daltavia.activity.GuideActivity
import com.daltavia.activity.InviteDialogActivity
import com.daltavia.activity.LiveActivity
import com.daltavia.activity.LiveVideoActivity2
import com.daltavia.activity.MainActivity
import com.daltavia.activity.MatchMakerReceptionActivity
import com.daltavia.activity.NewBaseInfosActivity
import com.daltavia.activity.PayRoseProductActivity
import com.daltavia.activity.PrivateBlindDateInActivity
import com.daltavia.activity.ProductRosesActivity
import com.daltavia.activity.PublicBlindDateActivity
import com.daltavia.activity.TagsInfosActivity
import com.daltavia.activity.VideoCallActivity
import com.daltavia.activity.VideoRingActivity
import com.daltavia.model.V2Member
import com.daltavia.model.live.LiveMember
import com.daltavia.utils.AppUtils

/**
 * All state here is held in instance fields: the home-entry time, the blind-date fetch time and
 * two dialog flags. A setter and its matching check only agree when both calls go to the same
 * object, normally instance.
 */
class AppStateManager {


    private val TAG = AppStateManager::class.java.getSimpleName()

    companion object {

        // Shared instance that callers reach through the companion object; the constructor is
        // still public.
        val instance = AppStateManager()
    }

    // 进入首页的时间
    private var enterAppTime = 0L
    // 获取速配信息的时间
    private var gotBlindDateMomentTime = 0L
    /**
     * Throttle window in milliseconds, 30 * 1000 = 30000, used by inGetBlindDateMomentLimit.
     */
    private val GET_BLINDDATE_MOMENT_FREQUENCY = (30 * 1000)

    /**
     * Returns true while any registration or onboarding screen is alive, checking splash, guide,
     * base info, avatar upload and tags in that order.
     */
    private fun isLogging(context: Context): Boolean {
        Logger.i(TAG, "isLogging ::")
        val app = context.applicationContext as MiApplication
        // 是否在启动页
        val splashActivity = app.getActivity(SplashActivity::class.java)
        if (AppUtils.contextExist(splashActivity)) {
            return true
        }
        // 是否在引导页
        val guideActivity = app.getActivity(GuideActivity::class.java)
        if (AppUtils.contextExist(guideActivity)) {
            return true
        }
        // 是否在完善页
        val newBaseInfosActivity = app.getActivity(NewBaseInfosActivity::class.java)
        if (AppUtils.contextExist(newBaseInfosActivity)) {
            return true
        }
        // 是否在完善头像页
        val uploadAvatarActivity = app.getActivity(UploadAvatarActivity::class.java)
        if (AppUtils.contextExist(uploadAvatarActivity)) {
            // The avatar upload screen counts only when it was opened with the "register" source
            // page; opened from anywhere else, it does not mark the user as still logging in.
            if (("register" == uploadAvatarActivity.getFromPage())) {
                return true
            }
        }
        // 是否在完善标签页
        val tagsInfosActivity = app.getActivity(TagsInfosActivity::class.java)
        if (AppUtils.contextExist(tagsInfosActivity)) {
            return true
        }
        Logger.i(TAG, "isLogging :: return false!")
        return false
    }

    /**
     * 判断是否登录
     *
     * @param context  上下文语境
     * @return 是否登录
     */
    private fun isLoggedIn(context: Context): Boolean {
        Logger.i(TAG, "isLoggedIn ::")
        // The !! below means CurrentMember.mine must return a member here, or a
        // NullPointerException is thrown instead of a false result.
        val currentMember = CurrentMember.mine(context)
        if (TextUtils.isEmpty(currentMember!!.nickname)) {
            return false
        }
        // A member needs both an id and the saved finish_base_infos flag; missing either one means
        // not logged in.
        if (TextUtils.isEmpty(currentMember.id) || !PrefUtils.getBoolean(context, "finish_base_infos")) {
            return false
        }
        // Members with sex == 1 must also have finish_tags_infos saved; other values skip this
        // requirement.
        if ((currentMember!!.sex == 1) && !PrefUtils.getBoolean(context, "finish_tags_infos")) {
            return false
        }// 已经登录
        Logger.i(TAG, "isLoggedIn :: return true!")
        return true
    }

    /**
     * 判断是否在支付
     *
     * @param context
     * @return
     */
    private fun inPaying(context: Context): Boolean {
        // Returns true if any of four product or payment screens is found by
        // AppUtils.contextExist, checked in order.
        Logger.i(TAG, "inPaying ::")
        val app = context.applicationContext as MiApplication
        val productRosesActivity = app.getActivity(ProductRosesActivity::class.java)
        if (AppUtils.contextExist(productRosesActivity)) {
            return true
        }
        val productVipsActivity = app.getActivity(ProductVipsActivity::class.java)
        if (AppUtils.contextExist(productVipsActivity)) {
            return true
        }
        val payMethodsActivity = app.getActivity(PayMethodsActivity::class.java)
        if (AppUtils.contextExist(payMethodsActivity)) {
            return true
        }
        val payRoseProductActivity = app.getActivity(PayRoseProductActivity::class.java)
        if (AppUtils.contextExist(payRoseProductActivity)) {
            return true
        }
        Logger.i(TAG, "inPaying :: return false!")
        return false
    }

    /**
     * 判断是否在讨论室
     *
     * @param context
     * @return
     */
    fun inReception(context: Context): Boolean {
        Logger.i(TAG, "inReception ::")
        val app = context.applicationContext as MiApplication
        val activity = app.getActivity(MatchMakerReceptionActivity::class.java)
        // Present means the activity was found and is not finishing; AppUtils.contextExist is not
        // used here.
        val inReception = activity != null && !activity.isFinishing
        Logger.i(TAG, "inReception :: inReception = $inReception")
        return inReception
    }

    /**
     * 判断是否在视频房间
     *
     * @param context
     * @return
     */
    private fun inVideoRoom(context: Context): Boolean {
        Logger.i(TAG, "inVideoRoom ::")
        val app = context.applicationContext as MiApplication
        val activity = app.getActivity(LiveVideoActivity2::class.java)
        val inVideoRoom = activity != null && !activity.isFinishing
        Logger.i(TAG, "inVideoRoom :: inVideoRoom = $inVideoRoom")
        return inVideoRoom
    }

    /**
     * 判断是否在视频速配房间
     *
     * @param context
     * @return
     */
    private fun inVideoBlindDate(context: Context): Boolean {
        Logger.i(TAG, "inVideoBlindDate ::")
        val app = context.applicationContext as MiApplication
        val activity = app.getActivity(LiveVideoActivity2::class.java)
        if (activity != null && !activity.isFinishing) {
            // Being in the video room is not enough; the current member must also be found among
            // the room's members. A null room or a null result gives false.
            val videoRoom = activity.videoRoom
            var liveMember: LiveMember? = null
            if (videoRoom != null) {
                val currentMember = CurrentMember.mine(context)
                // A null current member passes a null id to inVideoRoom rather than failing here.
                liveMember = videoRoom.inVideoRoom(currentMember?.id)
            }
            if (liveMember != null) {
                return true
            }
        }
        Logger.i(TAG, "inVideoBlindDate :: return false!")
        return false
    }

    /**
     * 判断是否在语音房间
     *
     * @param context
     * @return
     */
    private fun inAudioRoom(context: Context): Boolean {
        Logger.i(TAG, "inAudioRoom ::")
        val app = context.applicationContext as MiApplication
        val activity = app.getActivity(LiveActivity::class.java)
        val inVideoRoom = activity != null && !activity.isFinishing
        Logger.i(TAG, "inAudioRoom :: inAudioRoom = $inVideoRoom")
        return inVideoRoom
    }

    /**
     * 判断语音速配房间
     *
     * @param context
     * @return
     */
    private fun inAudioBlindDate(context: Context): Boolean {
        Logger.i(TAG, "inAudioBlindDate ::")
        val app = context.applicationContext as MiApplication
        val activity = app.getActivity(LiveActivity::class.java)
        if (activity != null && !activity.isFinishing) {
            // Mirrors inVideoBlindDate for the audio room, but the current member must be returned
            // by getStageMember rather than by a room lookup.
            val room = activity.audioRoom
            var v2Member: V2Member? = null
            if (room != null) {
                val currentMember = CurrentMember.mine(context)
                v2Member = room.getStageMember(currentMember?.id)
            }
            if (v2Member != null) {
                return true
            }
        }
        Logger.i(TAG, "inAudioBlindDate :: return false!")
        return false
    }

    /**
     * 判断是否在视频通话中
     *
     * @param context
     * @return
     */
    private fun inVideoCall(context: Context): Boolean {
        Logger.i(TAG, "inVideoCall ::")
        val app = context.applicationContext as MiApplication
        val activity = app.getActivity(VideoCallActivity::class.java)
        val inVideoCall = activity != null && !activity.isFinishing
        Logger.i(TAG, "inVideoCall :: inVideoCall = $inVideoCall")
        return inVideoCall
    }

    /**
     * 判断是否在邀请页
     *
     * @param context
     * @return
     */
    private fun inInviteActivity(context: Context): Boolean {
        Logger.i(TAG, "inInviteActivity ::")
        val app = context.applicationContext as MiApplication
        val videoRingActivity = app.getActivity(VideoRingActivity::class.java)
        if (videoRingActivity != null && !videoRingActivity.isFinishing) {
            return true
        }
        Logger.i(TAG, "inInviteActivity :: return false!")
        return false
    }

    /**
     * 判断是否在邀请 Dialog
     *
     * @param context
     * @return
     */
    private fun inDialogActivity(context: Context): Boolean {
        Logger.i(TAG, "inDialogActivity ::")
        val app = context.applicationContext as MiApplication
        // Checks five invite or blind-date dialog activities in a fixed order and returns true at
        // the first live one.
        var activity: Activity? = app.getActivity(ChatVideoInviteActivity::class.java)
        if (activity != null && !activity.isFinishing) {
            return true
        }
        activity = app.getActivity(CupidVideoInviteActivity::class.java)
        if (activity != null && !activity.isFinishing) {
            return true
        }
        activity = app.getActivity(PrivateBlindDateInActivity::class.java)
        if (activity != null && !activity.isFinishing) {
            return true
        }
        activity = app.getActivity(InviteDialogActivity::class.java)
        if (activity != null && !activity.isFinishing) {
            return true
        }
        activity = app.getActivity(PublicBlindDateActivity::class.java)
        if (activity != null && !activity.isFinishing) {
            return true
        }
        Logger.i(TAG, "inDialogActivity :: return false!")
        return false
    }

    /**
     * 判断是否在页面
     *
     * @param context
     * @param clazz
     * @return
     */
    fun <T : Activity> inActivity(context: Context, clazz: Class<T>): Boolean {
        Logger.i(TAG, "inActivity :: clazz = $clazz")
        val app = context.applicationContext as MiApplication
        val activity = app.getActivity(clazz)
        // Generic form of the single-activity checks: found and not finishing.
        return activity != null && !activity.isFinishing
    }

    /**
     * 判断是否在页面
     *
     * @param context
     * @param clazzs
     * @param <T>
     * @return
     */
    fun <T : Activity> inActivities(context: Context, clazzs: Array<Class<T>>): Boolean {
        Logger.i(TAG, "inActivities :: clazzs size = " + clazzs.size)
        // An empty array skips the loop and gives false. Otherwise the first live activity ends
        // the search with true.
        if (!clazzs.isEmpty()) {
            for (clazz in clazzs) {
                Logger.i(TAG, "inActivities :: clazz = $clazz")
                val app = context.applicationContext as MiApplication
                val activity = app.getActivity(clazz)
                if (activity != null && !activity.isFinishing) {
                    return true
                }
            }
        }
        return false
    }

    // 是否在确认邀请约会 Dialog 中
    private var inInviteDialog = false

    /**
     * Stores the flag on this instance for the private inInviteDialog getter to read.
     */
    fun setInInviteDialog(inInviteDialog: Boolean) {
        this.inInviteDialog = inInviteDialog
        Logger.i(TAG, "setInInviteDialog :: inInviteDialog = " + this.inInviteDialog)
    }

    private fun inInviteDialog(): Boolean {
        Logger.i(TAG, "inInviteDialog :: inInviteDialog = " + inInviteDialog)
        return inInviteDialog
    }

    // 是否在其他提示悬浮窗中
    private var inOtherHintDialog = false

    /**
     * 设置其他提示悬浮窗
     *
     * @param inOtherHintDialog
     */
    fun setInOtherHintDialog(inOtherHintDialog: Boolean) {
        // Stores the flag on this instance for the private inOtherHintDialog getter to read.
        this.inOtherHintDialog = inOtherHintDialog
        Logger.i(TAG, "setInOtherHintDialog :: inOtherHintDialog = " + this.inOtherHintDialog)
    }

    private fun inOtherHintDialog(): Boolean {
        Logger.i(TAG, "inOtherHintDialog :: inOtherHintDialog = " + inOtherHintDialog)
        return inOtherHintDialog
    }

    /**
     * 设置进入首页的时间
     */
    fun setEnterAppTime() {
        // Marks the start of the window that inEnterAppSettingTime measures. Until this is called,
        // enterAppTime stays 0 and the measured interval is the whole epoch time.
        enterAppTime = System.currentTimeMillis()
        Logger.i(TAG, "setEnterAppTime :: enterAppTime = " + enterAppTime)
    }

    /**
     * 判断是否在进入首页后的配置时间间隔
     *
     * @return
     */
    fun inEnterAppSettingTime(context: Context): Boolean {
        Logger.i(TAG, "inEnterAppSettingTime :: enterAppTime = " + enterAppTime)
        val configuration = PrefUtils.getConfig(context)
        val app = context.applicationContext as MiApplication
        val activity = app.getActivity(MainActivity::class.java)
        val timeInterval = System.currentTimeMillis() - enterAppTime
        // The limit is read in seconds from the saved configuration. A null configuration or a
        // null configurationAdded gives 0, so any non-negative interval fails the check below.
        val enterAppDialogLimit = if (configuration != null && configuration!!.configurationAdded != null) configuration!!.configurationAdded!!.enter_app_dialog_limit else 0
        Logger.i(TAG, "inEnterAppSettingTime ::"
                + " main activity exist = " + AppUtils.contextExist(activity)
                + ", timeInterval = " + timeInterval
                + ", enterAppDialogLimit = " + enterAppDialogLimit)
        // Needs MainActivity alive and the elapsed milliseconds below limit * 1000. For example, a
        // limit of 10 and an entry 4000 ms ago gives 4000 < 10000, so the result is true; at 12000
        // ms it is false.
        return AppUtils.contextExist(activity) && timeInterval < enterAppDialogLimit * 1000
    }

    /**
     * APP 是否可见
     *
     * @param context
     * @return
     */
    fun isAppVisible(context: Context): Boolean {
        val app = context.applicationContext as MiApplication
        // Reads the visibility flag the application keeps; nothing here updates it.
        val appVisible = app.appVisible
        Logger.i(TAG, "isAppVisible :: appVisible = $appVisible")
        return appVisible
    }

    /**
     * 是否在 APP 状态中 ， 只要有一个 APP 状态即认为在状态中
     *
     * @param context
     * @return
     */
    fun hasAppState(context: Context): Boolean {
        // Checks run in this order and the first true result wins, so later checks, including the
        // member dereference in isLoggedIn, only run when every earlier one was false.
        if (isLogging(context)) {
            return true
        }
        // Not being logged in counts as a state, so a user without a finished profile always makes
        // this method return true.
        if (!isLoggedIn(context)) {
            return true
        }
        if (inPaying(context)) {
            return true
        }
        if (inReception(context)) {
            return true
        }
        if (inVideoRoom(context)) {
            return true
        }
        if (inVideoBlindDate(context)) {
            return true
        }
        if (inAudioRoom(context)) {
            return true
        }
        if (inAudioBlindDate(context)) {
            return true
        }
        if (inVideoCall(context)) {
            return true
        }
        if (inInviteActivity(context)) {
            return true
        }
        if (inDialogActivity(context)) {
            return true
        }
        // Reached only when no screen-based state matched, so the home-entry time window decides
        // the result.
        return inEnterAppSettingTime(context)
    }

    /**
     * 是否在 APP 状态中 ， 只要有一个 APP 状态即认为在状态中
     *
     *
     * APP 中存在存在可见的状态，才判断当前APP是否存在状态
     *
     * @param context
     * @return
     */
    fun hasAppStateWithVisible(context: Context): Boolean {
        // When the app is not visible, hasAppState is never called and the result is false.
        return isAppVisible(context) && hasAppState(context)
    }


    /**
     * 重置获取速配信息的时间
     */
    fun resetGotBlindDateMomentTime() {
        Logger.i(TAG, "resetGotBlindDateMomentTime ::")
        // With the time back at 0, the next inGetBlindDateMomentLimit call sees a huge interval,
        // returns false and records a new time.
        gotBlindDateMomentTime = 0
    }

    /**
     * 是否在获取讨论速配信息
     *
     * @return
     */
    fun inGetBlindDateMomentLimit(): Boolean {
        // Acts as a throttle: it returns true inside the window and returns false at most once per
        // window, recording the time of that false result.
        val currentTime = System.currentTimeMillis()
        val timeInterval = currentTime - gotBlindDateMomentTime
        Logger.i(TAG, "inGetBlindDateMomentLimit ::"
                + " currentTime = " + currentTime
                + ", gotBlindDateMomentTime = " + gotBlindDateMomentTime
                + ", timeInterval = " + timeInterval)
        // Example: a false result recorded at time T makes a call at T + 10000 return true. A call
        // at T + 31000 returns false and moves the recorded time to T + 31000.
        if (timeInterval < GET_BLINDDATE_MOMENT_FREQUENCY) {
            return true
        }
        // The new time is saved only on the false path, so calls made inside the window do not
        // extend it.
        gotBlindDateMomentTime = currentTime
        return false
    }
}
