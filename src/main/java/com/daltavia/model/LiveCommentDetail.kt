/*
 * Praise and negative counts for one date, tagged with a month or day category.
 */
package com.daltavia.model

import com.google.gson.annotations.SerializedName
import com.elvavik.model.BaseModel

class LiveCommentDetail : BaseModel() {
    enum class Category {
        @SerializedName("month")MONTH,
        @SerializedName("day")DAY
    }
    var id: Int = 0
    var date: String? = null
    /**
     * Defaults to DAY, and Gson reads the values "month" and "day".
     */
    var category: Category = Category.DAY
    var praise_count: Int = 0
    var negative_count: Int = 0
}
