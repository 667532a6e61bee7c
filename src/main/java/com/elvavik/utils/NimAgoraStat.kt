/*
 * Reports how entering NIM chat rooms and Agora live sessions goes, per scene, to Umeng and
 * GrowingIO. Callers call before when entering starts, then success or error. before stores a
 * start time keyed by service and scene; success turns it into a duration event and removes it.
 * Each step also sends an effect event labeled with the stage or the error text. In debug mode
 * nothing is sent, but events are still logged.
 */
package com.elvavik.utils

import android.app.Application
import android.content.Context
import com.growingio.android.sdk.collection.GrowingIO
import com.elvavik.common.CommonUtils
import com.umeng.analytics.MobclickAgent
import java.util.HashMap
import org.json.JSONObject

class NimAgoraStat private constructor(context: Context) {

    private val application: Application
    private val tag: String = NimAgoraStat::class.java.simpleName
    /**
     * Start times keyed by durationKey. An entry stays until a success with a valid duration
     * removes it, and a repeated before overwrites it.
     */
    private val startTimeMills: HashMap<String, Long>

    enum class ServiceType(var value: String) {
        NIM("nim_chatroom"), AGORA("agora_live")
    }

    enum class SceneType(var value: String) {
        AUDIO_ROOM("audio_room"), VIDEO_ROOM("video_room"), VIDEO_CALL("video_call")
    }

    fun before(sceneType: SceneType, serviceType: ServiceType) {
        serviceDurationStatStart(sceneType, serviceType)
        serviceEffectStat(sceneType, serviceType, "准备进入")
    }

    fun success(sceneType: SceneType, serviceType: ServiceType) {
        serviceDurationStatEnd(sceneType, serviceType)
        serviceEffectStat(sceneType, serviceType, "成功进入")
    }

    /**
     * error leaves the stored start time in place; a later before for the same pair replaces it.
     */
    fun error(sceneType: SceneType, serviceType: ServiceType, error: String) {
        serviceEffectStat(sceneType, serviceType, error)
    }

    /**
     * 服务进入结果统计
     */
    private fun serviceEffectStat(sceneType: SceneType, serviceType: ServiceType, label: String) {
        val map: HashMap<String, String> = HashMap()
        // For AGORA and VIDEO_CALL, the map is {video_call=label}, the Umeng event is
        // agora_live_effect, and GrowingIO gets event_agora_live_effect with the property
        // video_call_effect.
        map[sceneType.value] = label
        val eventKey = serviceType.value + "_effect"
        Logger.i(tag, "serviceEffectStat:" + eventKey + "," + sceneType.value + "," + label);
        try {
            if (!CommonUtils.isDebugModel()) {
                MobclickAgent.onEvent(application.applicationContext, eventKey, map)
                GrowingIO.getInstance()
                    .track("event_" + eventKey, JSONObject().put(sceneType.value + "_effect", label))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 记录服务开始进入的时间
     */
    private fun serviceDurationStatStart(sceneType: SceneType, serviceType: ServiceType) {
        startTimeMills[durationKey(sceneType, serviceType)] = System.currentTimeMillis()
    }

    private fun serviceDurationStatEnd(sceneType: SceneType, serviceType: ServiceType) {
        val map: HashMap<String, String> = HashMap()
        map["scene"] = sceneType.value
        val durationKey = durationKey(sceneType, serviceType)
        val durationStart = startTimeMills[durationKey]
        // A missing start yields 0, which the range check below rejects, so a success without a
        // before sends no duration event.
        val duration = if (durationStart != null) {
            System.currentTimeMillis() - durationStart
        } else {
            0L
        }
        // Only durations from 1 ms up to Int.MAX_VALUE-1 ms are sent, because they are reported as
        // Int. For example, start 1000 and now 4500 gives 3500. Out-of-range values leave the
        // stored start in place.
        if (duration < Int.MAX_VALUE && duration > 0L) {
            startTimeMills.remove(durationKey)
            val eventId = serviceType.value + "_duration"
            Logger.i(tag, "serviceDuration:" + eventId + "," + sceneType.value + "," + duration);
            try {
                if (!CommonUtils.isDebugModel()) {
                    MobclickAgent.onEventValue(
                        application.applicationContext,
                        eventId,
                        map,
                        duration.toInt()
                    )
                    GrowingIO.getInstance()
                        .track(
                            "event_" + eventId,
                            JSONObject("{\"" + sceneType.value + "_duration\":" + duration.toInt() + "}")
                        )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For example, AGORA with VIDEO_CALL gives agora_live_duration@video_call.
     */
    private fun durationKey(sceneType: SceneType, serviceType: ServiceType): String {
        return serviceType.value + "_duration@" + sceneType.value
    }

    companion object {
        private var instance: NimAgoraStat? = null
        /**
         * The first call creates the instance from the application context; the context passed in
         * later calls is ignored.
         */
        fun getInstance(context: Context): NimAgoraStat {
            if (instance == null) {
                instance = NimAgoraStat(context.applicationContext)
            }
            return instance!!
        }
    }

    init {
        // Throws ClassCastException if the application context is not an Application.
        application = context.applicationContext as Application
        startTimeMills = HashMap()
    }
}
