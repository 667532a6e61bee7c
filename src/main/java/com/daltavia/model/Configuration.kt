/*
 * Holds app-wide settings as mutable snake_case fields and turns the raw values into ready-to-use
 * numbers and Option lists. The getters read those fields and build a new list on each call, so
 * changes to the fields show up the next time a getter is read. Most getters use !!, so the field
 * they read must be filled before they are called, or a NullPointerException is thrown. Map-based
 * attributes, tags, provinces and profession entries all become Option objects: a numeric value, a
 * text, and for tags a second value.
 */
package com.daltavia.model

import com.google.gson.internal.LinkedTreeMap
import com.elvavik.model.BaseModel
import com.elvavik.model.Option
import com.daltavia.model.live.Room

class Configuration : BaseModel() {
    /**
     * 纯语音房默认送花数
     */
    var audio_blind_date_rose = 0

    /**
     * 其他房默认送花数
     */
    var room_request_rose_count = 0

    /**
     * 多人视频模式下默认送花数
     */
    var room_video_rose_count = 0

    /**
     * 删除亲密关系需要的小玫瑰数量
     */
    var remove_sweetheart_rose_count = 0

    /**
     * 加入工会收费的礼物Id
     */
    var join_team_gift = 0

    /**
     * 公屏调用小卡片消耗
     */
    var show_card_into_video_room = 0

    /**
     * 单人视频开启时，其他在线用户的默认头像（动图）
     */
    var video_room_list_default_avatar = 0

    /**
     * 自动推荐弹窗的默认频率
     */
    var auto_invite_popup_frequency = 5
    /**
     * Source of the four reward getters further down, each of which throws if this is still null.
     */
    var base_config: BaseConfig? = null
    var splash: Splash? = null

    /**
     * 私密视频房视频价格
     */
    var private_video_room_rose_v2 = 0
    var one_minute_consume_gift = 0
    var one_minute_blind_date_gift = 0

    var attrs: ConfigAttrs? = null
    var charming_parts: List<NewTag>? = null
    var interests: List<NewTag>? = null
    var characters: List<NewTag>? = null
    var provinces: List<Provinces>? = null
    /**
     * Numbers stored as strings: index 0 is read by videoNeedRose and index 1 by videoToastTime.
     */
    var video_room_rose: List<String>? = null
    var height_ranges: List<String>? = null
    var age_ranges: List<String>? = null
    var height: List<Int>? = null
    var ages: List<Int>? = null
    var invite_count: List<String>? = null
    var chat_room_id = ""
    var guide_urls: List<String>? = null
    var empty_live_timeout = 0
    var auto_score: List<Int>? = null
    /**
     * Category name mapped to a list of loosely typed entry maps; Gson's LinkedTreeMap values
     * arrive as Double for JSON numbers, which is why initProfession converts Double to Int.
     */
    var profession: Map<String, List<LinkedTreeMap<String, Any>>>? = null
    var configurationAdded: ConfigurationAdded? = null

    /**
     * 私密视频房间玫瑰描述
     * 例如：收玫瑰;
     */
    var private_video_room_rose_desc = ""

    /**
     * 私密视频房麦控顾问开麦提示语
     */
    var private_video_room_mic_desc: String? = ""
    var vip_controller_like = false
    var friend_request_desc: String? = null

    /**
     * 好友申请需要的玫瑰数
     */
    var friend_request_rose_count = 0

    /**
     * 系统会员id
     */
    var system_member_id: String? = null

    /**
     * 是否为婚恋专家顾问
     */
    var is_matchmaker = false
    var disable_growing_io = false

    /**
     * The order of the checks decides the count: a room that is in multi-video mode gets
     * room_video_rose_count even if it is also in audio blind-date mode. A null room makes both
     * safe calls yield null, which is not true, so it falls through to room_request_rose_count.
     */
    fun getApplyRoseCountWithRoomMode(room: Room?): Int {
        return when {
            (room?.isMoreVideoMode() == true) -> room_video_rose_count
            (room?.isCurrentMode(Room.Mode.AUDIO_BLIND_DATE) == true) -> audio_blind_date_rose
            else -> room_request_rose_count
        }
    }

    fun getRemoveSweetheartRoseCount(): Int {
        return remove_sweetheart_rose_count
    }

    val joinTeamRose: Int
        get() = join_team_gift

    val privateVideoRose: Int
        get() = private_video_room_rose_v2

    val showCardCount: Int
        get() = show_card_into_video_room

    val educations: List<Option>
        get() {
            val all: MutableList<Option> = ArrayList()
            // Each key is parsed with toInt(), so a non-numeric key throws NumberFormatException;
            // the order of the result follows the map's iteration order.
            for ((key, value) in attrs!!.education!!) {
                all.add(Option(key.toInt(), value))
            }
            return all
        }
    /**
     * A LinkedHashMap keeps the categories in the order profession iterates them; this throws if
     * profession is null.
     */
    val newProfession: LinkedHashMap<String, List<Option>>
        get() {
            val map = LinkedHashMap<String, List<Option>>()
            for ((key, value) in profession!!) {
                map[key] = initProfession(value)
            }
            return map
        }

    /**
     * Each entry map becomes one Option that starts as (0, ""). Map keys are ignored and values
     * are routed by type: a Double is truncated (for example 3.0 gives 3 and 2.7 gives 2), and an
     * Int is stored as the value. A String becomes the text, so if an entry has several strings,
     * the last one iterated wins. Values of any other type are skipped, and a null list throws.
     */
    fun initProfession(list: List<LinkedTreeMap<String, Any>>?): List<Option> {
        val lists: MutableList<Option> = ArrayList()
        val count = list!!.size
        for (index in 0 until count) {
            val option = Option(0, "")
            for ((key, value1) in list[index]) {
                if (value1 is Double) {
                    option.value = value1.toInt()
                } else if (value1 is String) {
                    option.text = value1
                } else if (value1 is Int) {
                    option.value = value1.toInt()
                }
            }
            lists.add(option)
        }
        return lists
    }

    /**
     * Each attribute getter from here to twoPlaceLoves delegates to initAttrs and throws if attrs
     * or the map it reads is null.
     */
    val marriages: List<Option>
        get() = initAttrs(attrs!!.marriage!!)
    val salarys: List<Option>
        get() = initAttrs(attrs!!.salary!!)
    val bloodTypes: List<Option>
        get() = initAttrs(attrs!!.blood_type!!)
    val livingConditions: List<Option>
        get() = initAttrs(attrs!!.living_condition!!)
    val smokings: List<Option>
        get() = initAttrs(attrs!!.smoking!!)
    val needBabys: List<Option>
        get() = initAttrs(attrs!!.need_baby!!)
    val drinkings: List<Option>
        get() = initAttrs(attrs!!.drinking!!)
    val liveWithParent: List<Option>
        get() = initAttrs(attrs!!.live_with_parent!!)
    val twoPlaceLoves: List<Option>
        get() = initAttrs(attrs!!.two_place_love!!)
    val age: List<Option>
        get() {
            // Each Int becomes both value and text, for example 25 gives Option(25, "25"); heights
            // below follows the same rule.
            val options = ArrayList<Option>()
            for (index in ages!!.indices) {
                options.add(Option(ages!![index], ages!![index].toString() + ""))
            }
            return options
        }
    val heights: List<Option>
        get() {
            val options = ArrayList<Option>()
            for (index in height!!.indices) {
                options.add(Option(height!![index], height!![index].toString() + ""))
            }
            return options
        }

    /**
     * The key parsed as an Int becomes the value and the map value becomes the text, so "2" mapped
     * to "A" yields Option(2, "A"). A key that is not numeric throws.
     */
    fun initAttrs(map: Map<String, String>): List<Option> {
        val list: MutableList<Option> = ArrayList()
        for ((key, value) in map) {
            list.add(Option(key.toInt(), value))
        }
        return list
    }

    /**
     * tag_id becomes the value, name becomes the text and tag_type_id is carried in value2; the
     * character getter builds the same shape inline.
     */
    fun initTags(list: List<NewTag>): List<Option> {
        val options = ArrayList<Option>()
        val count = list.size
        for (index in 0 until count) {
            val option = Option(list[index].tag_id, list[index].name)
            option.value2 = list[index].tag_type_id
            options.add(option)
        }
        return options
    }

    val province: List<Option>
        get() {
            val options = ArrayList<Option>()
            // Each province maps location_id to the value and name to the text.
            for (index in provinces!!.indices) {
                options.add(Option(provinces!![index].location_id, provinces!![index].name))
            }
            return options
        }
    val character: List<Option>
        get() {
            val options: MutableList<Option> = ArrayList()
            for (index in characters!!.indices) {
                val op = Option(characters!![index].tag_id, characters!![index].name)
                op.value2 = characters!![index].tag_type_id
                options.add(op)
            }
            return options
        }
    val interest: List<Option>
        get() = initTags(interests!!)
    val charmingParts: List<Option>
        get() = initTags(charming_parts!!)
    val blindDateDurationReward: Int
        get() {
            val conf = base_config
            return conf!!.blind_date_duration_reward
        }
    val videoBlindDateReward: Int
        get() {
            val conf = base_config
            return conf!!.video_blind_date_reward
        }
    val maxBabyCupidAge: Int
        get() {
            val conf = base_config
            return conf!!.max_baby_cupid_age
        }
    val firstLoginReward: Int
        get() {
            val config = base_config
            return config!!.first_login_reward
        }

    val guideUrls: List<String>
        get() = guide_urls!!

    val chatRoomId: String
        get() = chat_room_id

    /**
     * video_room_rose 的第一项
     */
    val videoNeedRose: Int
        get() = video_room_rose!![0].toInt()

    /**
     * video_room_rose 的第二项
     */
    val videoToastTime: Int
        get() = video_room_rose!![1].toInt()

    val isMatchmaker: Boolean
        get() = is_matchmaker

    val videoBiuniquePrices: Int
        get() = one_minute_consume_gift

    val emptyLiveTimeout: Int
        get() = empty_live_timeout

    /**
     * auto_score 的第一项，没有时为 0
     */
    val highPraiseDays: Int
        get() {
            var days = 0
            if (auto_score != null) {
                if (auto_score!!.size > 0) {
                    days = auto_score!![0]
                }
            }
            return days
        }

    /**
     * auto_score 的第二项，没有时为 0
     */
    val highPraiseDayOfCounts: Int
        get() {
            // Unlike most getters here, both auto_score readers check for null and for size, so a
            // missing or short list yields 0 instead of throwing.
            if (auto_score != null) {
                if (auto_score!!.size > 1) {
                    return auto_score!![1]
                }
            }
            return 0
        }
}
