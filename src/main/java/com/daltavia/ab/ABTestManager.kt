/*
 * Loads A/B test assignments for either the logged-in member or a guest and applies them to bucket
 * objects held by one shared instance. initBuckets first applies any cached response stored under
 * the login flag, so buckets have values before the network answers. It then requests fresh
 * assignments by member id or device UUID. On success, the response sets analytics tags, refills
 * the buckets and overwrites the cache. The guest and member lists decide which buckets get filled
 * and which names are requested.
 */
package com.daltavia.ab

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.PrefUtils
import com.daltavia.utils.uuid.YDUUID
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ABTestManager {

    companion object {

        val instance: ABTestManager = ABTestManager()
    }

    /**
     * Upper limit on the bucket names in either list; initBuckets throws when a list is larger,
     * e.g. 11 member buckets.
     */
    val MAX_BUCKETS = 10

    /**
     * 服务器控制属性
     */

    //测试空闲实验
    val guestEmptyBucket: ABGuestBucket = ABGuestBucket("ab_guest_empty_test")
    //测试空闲实验
    val memberEmptyBucket: ABMemberBucket = ABMemberBucket("ab_member_empty_test")
    //视频邀请弹窗优化
    val videoInviteTopDialogBucket: ABMemberBucket = ABMemberBucket("ab_video_invite_top_dialog")
    //购买玫瑰弹窗实验新增10朵玫瑰
    val buyTenRoses: ABMemberBucket = ABMemberBucket("ab_buy_ten_roses")
    //ab_private_invite_top_dialog 文字私信邀请弹窗优化
    val privateInviteTopDialogBucket: ABMemberBucket = ABMemberBucket("ab_private_invite_top_dialog")


    /**
     * The guest list is empty, so guest requests send no names and no guest bucket is filled.
     */
    fun supportGuestBuckets() = arrayListOf<ABBucket>()

    /**
     * A new list is built on every call, but it holds the same bucket instances as the fields, so
     * updates made through the list reach those fields.
     */
    fun supportMemberBuckets() = arrayListOf<ABBucket>().apply {
        //视频邀请弹窗优化
        add(videoInviteTopDialogBucket)
        //购买玫瑰弹窗实验新增10朵玫瑰
        add(buyTenRoses)
        //ab_private_invite_top_dialog 文字私信邀请弹窗优化
        add(privateInviteTopDialogBucket)
    }

    fun supportGuestBucketNames(): ArrayList<String> = supportGuestBuckets().mapTo(arrayListOf<String>()) { it.name }

    fun supportMemberBucketNames(): ArrayList<String> = supportMemberBuckets().mapTo(arrayListOf<String>()) { it.name }


    /**
     * Guest buckets come first, followed by member buckets.
     */
    fun supportBuckets(): List<ABBucket> {
        return supportGuestBuckets() + supportMemberBuckets()
    }

    /**
     * 初始化每个人群的配置
     */
    fun initBuckets(context: Context, login: Boolean) {
        val me = CurrentMember.mine(context)
        val memberId = me.id
        // Returns null when nothing is cached or the stored JSON fails to parse; in that case the
        // cached step is skipped and the buckets keep their current values.
        val cache = getBucketsCache(context, login)
        cache?.apply {
            // Runs on ABTestRes because of apply; when tags is null, the call just returns false.
            gioSetTags(login, memberId)
            initBuckets(if (login) supportMemberBuckets() else supportGuestBuckets())
        }

        // 检查所有实验
        val guestBuckets = supportGuestBucketNames()
        val memberBuckets = supportMemberBucketNames()

        // This check runs only after the cached values have been applied, and the exception
        // propagates to the caller of initBuckets.
        if (guestBuckets.size > MAX_BUCKETS || memberBuckets.size > MAX_BUCKETS) {
            throw Exception("最大支持" + MAX_BUCKETS + "个AB测试，已超出限制")
        }

        // 获取服务器上的实验
        val uuid = if (login) memberId else YDUUID.instance.getUUID(context)
        val names = if (login) memberBuckets else guestBuckets
        // When the id is empty, no request is sent and only the cached values apply.
        if (!TextUtils.isEmpty(uuid)) {
            MiApi.getInstance().abTests(login, uuid, names).enqueue(object : Callback<ABTestRes> {

                override fun onResponse(call: Call<ABTestRes>?, response: Response<ABTestRes>?) {
                    if (response?.isSuccessful == true) {
                        // A null body is ignored. Inside apply, gioSetTags and initBuckets resolve
                        // to the response's own methods rather than the manager's.
                        response.body()?.apply {
                            //1.设置AB实验标签到growingIO
                            gioSetTags(login, memberId)

                            //2.设置对应的人群
                            initBuckets(if (login) supportMemberBuckets() else supportGuestBuckets())

                            // 3.缓存本地
                            saveBucketsCache(context, login, this)
                        }
                    }
                }

                // Failures are ignored, so the buckets keep the cached or earlier values.
                override fun onFailure(call: Call<ABTestRes>?, t: Throwable?) {

                }
            })
        }
    }

    private fun saveBucketsCache(context: Context, login: Boolean, tests: ABTestRes) {
        try {
            // The key is "ab_tests_true" or "ab_tests_false", which keeps member and guest caches
            // separate; write errors are swallowed.
            PrefUtils.putString(context, "ab_tests_${login}", tests.toJson())
        } catch (e: Exception) {
        }
    }

    fun getBucketsCache(context: Context, login: Boolean): ABTestRes? {
        try {
            val cache = PrefUtils.getString(context, "ab_tests_${login}", null)
            if (!TextUtils.isEmpty(cache)) {
                val type = object : TypeToken<ABTestRes>() {}.type
                return Gson().fromJson(cache, type)
            }
        } catch (ignored: Exception) {
        }
        return null
    }

}
