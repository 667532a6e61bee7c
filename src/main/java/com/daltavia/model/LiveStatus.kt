/*
 * Live state of a member. scene_type is parsed from four Gson names, and two helpers test the
 * scene and the short text.
 */
package com.daltavia.model

import com.google.gson.annotations.SerializedName
import com.daltavia.model.live.BaseLiveModel

class LiveStatus : BaseLiveModel() {

    var member: V2Member? = null
    var relation: String? = null
    var is_live: Boolean = false
    var scene_type: SceneType? = null
    var scene_id: String = ""
    var desc: String = ""
    var status: String = ""
    var simple_desc:String? = null

    /**
     * Returns false whenever scene_type is null.
     */
    fun isCurrentSceneType(sceneType: SceneType): Boolean {
        return this.scene_type == sceneType
    }

    /**
     * A null simple_desc counts as empty, so only an empty argument matches; for example, a null
     * simple_desc tested against "x" gives false.
     */
    fun containsSimpleDesc(simpleDesc: String) = (simple_desc?:"").contains(simpleDesc)

    enum class SceneType {
        @SerializedName("VideoRoom")
        VIDEO_ROOM,
        @SerializedName("Room")
        ROOM,
        @SerializedName("VideoInvite")
        VIDEO_INVITE,
        @SerializedName("RoomsLiveMember")
        ROOMS_LIVE_MEMBER
    }

}
