/*
 * Shows a member's received gifts in a block that stays hidden until notifyReceivedGift is called.
 * That call decides visibility from the gift list and reveals a header link. It wires both that
 * link and the header row to open the gift list for the member's id. It then fills a freshly
 * inflated row with icons and count labels and swaps it into the gift container, so each call with
 * gifts replaces the row from the previous call.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elvavik.common.CommonUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.view.BlockListView
import com.daltavia.model.V2Member

import me.daltavia.R

class MemberDetailReceivedGiftView : LinearLayout {

    /**
     * Root of the layout inflated into this view. Every lookup in notifyReceivedGift goes through
     * it, and both constructors set it through init.
     */
    private lateinit var view: View

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        view = View.inflate(context, R.layout.daltavia_view_member_received_gift, this)
        // Starts hidden, so the block never shows before gift data is set.
        visibility = View.GONE
    }

    fun notifyReceivedGift(member: V2Member) {
        // A null or empty gift list only hides the block; the row and click listeners from an
        // earlier call stay attached.
        if (member.gifts == null || member.gifts.size <= 0) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE

            view.findViewById<BlockListView>(R.id.giftView).headerTextRight2.visibility = View.VISIBLE

            view.findViewById<BlockListView>(R.id.giftView).headerTextRight2.setOnClickListener {
                CommonUtils.gotoGiftList(context, member.id)
            }

            // only the first four gifts have a slot in the layout
            val giftView = View.inflate(context, R.layout.daltavia_view_received_gift, null)
            // Indices above 3 match no branch, so six gifts still fill only slots 1 to 4. With two
            // gifts, slots 3 and 4 keep whatever the layout defines.
            val count = member.gifts.size
            for (i in 0 until count) {
                // For example, a gift with count 3 is labelled x3.
                val giftSign = "x" + member.gifts[i].count
                if (i == 0) {
                    ImageDownloader.getInstance().load(context, giftView.findViewById<ImageView>(R.id.daltavia_view_gift_img1), member.gifts[i].gift.icon_url, R.drawable.mi_img_avatar_default)
                    val sign = giftView.findViewById<TextView>(R.id.daltavia_view_gift_amount1)
                    sign.text = giftSign
                }
                if (i == 1) {
                    ImageDownloader.getInstance().load(context, giftView.findViewById<ImageView>(R.id.daltavia_view_gift_img2), member.gifts[i].gift.icon_url, R.drawable.mi_img_avatar_default)
                    val sign = giftView.findViewById<TextView>(R.id.daltavia_view_gift_amount2)
                    sign.text = giftSign
                }
                if (i == 2) {
                    ImageDownloader.getInstance().load(context, giftView.findViewById<ImageView>(R.id.daltavia_view_gift_img3), member.gifts[i].gift.icon_url, R.drawable.mi_img_avatar_default)
                    val sign = giftView.findViewById<TextView>(R.id.daltavia_view_gift_amount3)
                    sign.text = giftSign
                }
                if (i == 3) {
                    ImageDownloader.getInstance().load(context, giftView.findViewById<ImageView>(R.id.daltavia_view_gift_img4), member.gifts[i].gift.icon_url, R.drawable.mi_img_avatar_default)
                    val sign = giftView.findViewById<TextView>(R.id.daltavia_view_gift_amount4)
                    sign.text = giftSign
                }
            }

            // Clearing first keeps repeated calls from stacking rows. The new row is attached only
            // after all of its slots are filled.
            view.findViewById<LinearLayout>(R.id.giftLayout).removeAllViews()
            view.findViewById<LinearLayout>(R.id.giftLayout).addView(giftView)

            view.findViewById<BlockListView>(R.id.giftView).headerTopLayout.setOnClickListener {
                CommonUtils.gotoGiftList(context, member.id)
            }
        }
    }


}
