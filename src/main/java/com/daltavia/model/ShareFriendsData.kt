/*
 * Describes one share: its type, scene, text, links and image. Each enum keeps its wire string
 * twice, once as @SerializedName and once as value, for code that reads the string directly.
 */
package com.daltavia.model

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName
import com.elvavik.model.BaseModel

class ShareFriendsData : BaseModel() {

    enum class ShareType(val value: String) {
        @SerializedName("text") TEXT("text"),
        @SerializedName("img") IMG("img"),
        @SerializedName("webpage") WEBPAGE("webpage"),
        @SerializedName("miniProgram") MINI_PROGRAM("miniProgram")
    }

    enum class ShareScene(val value: String) {
        @SerializedName("session") SESSION("session"),
        @SerializedName("timeline") TIMELINE("timeline"),
        @SerializedName("favorite") FAVORITE("favorite")
    }

    var share_type: ShareType? = null

    var text: String? = null

    /**
     * Unlike the other fields, webpage_url is non-null and has a default.
     */
    var webpage_url: String = "http://app.example/d"

    var mini_program_path: String? = null

    var share_scene: ShareScene? = null

    var title: String? = null

    var description: String? = null

    var image_url: String? = null

    var image_bitmap: Bitmap? = null

    /**
     * These plain strings are sent under camelCase keys, separate from share_type and share_scene,
     * and nothing here keeps the two pairs in step.
     */
    @SerializedName("shareType")
    var gioShareType: String? = null

    @SerializedName("shareScene")
    var gioShareScene: String? = null
}
