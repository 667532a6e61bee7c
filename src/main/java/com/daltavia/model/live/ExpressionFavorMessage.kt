/*
 * Data model for a favor message in a live session, holding blind date and video room ids, a
 * description, the member and two gifts of one nested type.
 */
package com.daltavia.model.live

import com.daltavia.model.V2Member

class ExpressionFavorMessage : BaseLiveModel() {
    var blind_date_id: Int = 0
    var desc: String? = null
    var video_room_id: String? = null
    var expression_favor_gift: ExpressionFavorGift? = null
    var like_gift: ExpressionFavorGift? = null
    var member: V2Member? = null

    /**
     * Shared type for both gift fields above, either of which may be null.
     */
    class ExpressionFavorGift : BaseLiveModel() {
        var gift_id: Int = 0
        var gift_count: Int = 0
        var gift_url: String? = null
        var rose_count: Int = 0
        var gift_box_category: String? = null
    }
}
