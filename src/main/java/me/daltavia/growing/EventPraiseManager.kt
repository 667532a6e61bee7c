/*
 * Reports a like to GrowingIO under the event name "event_praise", with the scene's value as the
 * only property. In debug model it shows a toast with the scene instead, so debug builds send no
 * event. Any exception is caught and printed, so reporting never reaches the caller.
 */
package me.daltavia.growing

import android.content.Context
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.collection.GrowingIO
import com.elvavik.common.CommonUtils

import org.json.JSONObject

class EventPraiseManager {

    companion object {
        val instance: EventPraiseManager = EventPraiseManager()
    }

    fun gioEventPraise(context: Context, scene: PraiseScene?) {
        try {
            val json = JSONObject().also {
                // With a null scene the put receives null, which org.json treats as removing the
                // key, so the event is sent with no scene property.
                it.put("scene", scene?.value)
            }
            if (CommonUtils.isDebugModel()) {
                Toast.makeText(context, "点赞场景： ${scene?.value}", Toast.LENGTH_SHORT).let {
                    it.show()
                    VdsAgent.showToast(it)
                }
            } else {
                GrowingIO.getInstance().track("event_praise", json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    enum class PraiseScene(var value: String) {
        HOME_PAGE("首页"),
        PRIVATE_ME("赞我的人"),
        RECOMMEND("偶遇"),
        MEMBER_DETAIL("用户详情页"),
        LIVE_VIDEO("三方视频"),
        MEMBER_INFO_CARD("名片卡")
    }

}
