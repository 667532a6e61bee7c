/*
 * Models the server's A/B response: settings maps keyed by bucket name, plus a flat tag map. The
 * tags are sent to GrowingIO analytics and to Getui push, and matching settings are copied into
 * bucket objects. Both tag methods report success as a boolean and return false on any exception.
 */
package com.daltavia.ab

import android.content.Context
import com.growingio.android.sdk.collection.GrowingIO
import com.igexin.sdk.PushManager
import com.igexin.sdk.Tag
import com.elvavik.model.BaseModel
import org.json.JSONObject

/**
 * ABTest的返回类
 *
 */
class ABTestRes : BaseModel() {

    var buckets: HashMap<String, Map<String, Any>>? = null
    var tags: HashMap<String, Any>? = null


    /**
     * growingIO 设置标签
     * 设置用户人群标签
     */
    fun gioSetTags(login: Boolean, memberId: String?): Boolean {
        try {
            val jsonObject = JSONObject()
            // If tags is null, the !! throws; the catch then returns false and nothing is sent.
            for ((k, v) in tags!!.entries) {
                jsonObject.put(k, v)
            }
            // For a member, the user id is set before the people variables; a guest gets visitor
            // variables instead.
            if (login) {
                GrowingIO.getInstance().setUserId(memberId)
                GrowingIO.getInstance().setPeopleVariable(jsonObject)
                println("loginPeopleVariable:$jsonObject")
            } else {
                GrowingIO.getInstance().setVisitor(jsonObject)
            }
            return true
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * 个推 设置标签
     */
    fun getuiSetTags(context: Context, memberId: String?): Boolean {
        try {
            val getuiTags = arrayListOf<Tag>()

            for ((k, v) in tags!!.entries) {
                val iTag = Tag()
                // Each tag joins key and value, e.g. {"ab_buy_ten_roses": "B"} becomes
                // "ab_buy_ten_roses:B".
                iTag.name = "$k:$v"
                getuiTags.add(iTag)
            }
            println("getuiSetTags:$getuiTags")
            PushManager.getInstance().setTag(context, getuiTags.toTypedArray(), memberId)
            return true
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * 设置用户人群
     */
    fun initBuckets(buckets: List<ABBucket>) {
        // Every bucket is cleared first, so a bucket missing from the response ends empty and its
        // readers get their defaults.
        buckets.forEach {
            // 清理旧配置
            it.clear()

            // 设置对应配置
            this.buckets?.apply {
                // Map keys are unique, so each bucket matches at most one entry; a null buckets
                // map leaves every bucket cleared.
                for (key in keys) {
                    if (key == it.name) {
                        it.update(get(key))
                    }
                }
            }
        }
    }

}
