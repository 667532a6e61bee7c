/*
 * Live model for a rose packet, holding totals, remaining amounts, grab records and the uids it is
 * limited to. canShowRosePacketView folds status, range and grab_rose into one check.
 */
package com.daltavia.model

import com.google.gson.annotations.SerializedName
import com.daltavia.model.live.BaseLiveModel

class RosePacketDetail : BaseLiveModel() {

    enum class Status {
        @SerializedName("start") START,
        @SerializedName("end") END
    }

    enum class Range {
        @SerializedName("anyone") ANYONE,
        @SerializedName("someone") SOMEONE
    }

    var id: Int = 0

    var member: V2Member? = null

    var play: String? = null

    var status: Status? = null

    var range: Range? = null

    var grab_rose: Int = 0

    var rose: Int = 0

    var count: Int = 0

    var surplus_rose: Int = 0

    var surplus_count: Int = 0

    var red_packet_records: List<RosePacketRecords>? = null

    var range_ids: IntArray? = null

    var luck_record: RosePacketRecords? = null

    /**
     * Example: with START, SOMEONE, range_ids [3, 7] and grab_rose 0, uid 7 gives true and uid 5
     * gives false. A null status or range passes those two tests.
     */
    fun canShowRosePacketView(meUid: Int): Boolean {
        return status != Status.END
                && (range != Range.SOMEONE || meInRangeId(meUid))
                && grab_rose <= 0
    }

    /**
     * A null range_ids yields false.
     */
    private fun meInRangeId(meUid: Int): Boolean {
        range_ids?.apply {
            for (uid in this) {
                if (meUid == uid) return true
            }
        }
        return false
    }
}
