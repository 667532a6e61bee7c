/*
 * Fills a profile header layout from a V2Member. A caller constructs the view, which inflates the
 * layout into itself, then calls notifyBaseInfo for each member to display. Every call rewrites
 * all text fields and sets each optional icon's visibility both ways, so a reused view carries
 * nothing over from an earlier member.
 */
package com.daltavia.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elvavik.notification.utils.TextUtils
import com.daltavia.model.V2Member
import me.daltavia.R

class MemberDetailBaseInfoView : RelativeLayout {
    /**
     * Root returned by inflate with this as parent; with a non-null root, View.inflate returns
     * that root, so this is the view itself.
     */
    private lateinit var view: View

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        view = View.inflate(context, R.layout.daltavia_view_member_base_info, this)
    }

    fun notifyBaseInfo(member: V2Member) {
        // An empty nickname is written as empty text, which clears any earlier value.
        view.findViewById<TextView>(R.id.nickname).text = if (TextUtils.isEmpty(member.nickname)) "" else member.nickname
        if (member.is_vip) {
            view.findViewById<TextView>(R.id.nickname).setTextColor(Color.parseColor("#ff0000"))
            view.findViewById<ImageView>(R.id.vipIcon).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.nickname).setTextColor(Color.parseColor("#717171"))
            view.findViewById<ImageView>(R.id.vipIcon).visibility = View.GONE
        }
        // sex 0 selects the male-named drawable; any other value selects the female-named one.
        view.findViewById<ImageView>(R.id.sexIcon).setImageResource(if (member.sex == 0) R.drawable.daltavia_img_sex_male_icon else R.drawable.daltavia_img_sex_female_icon)
        // Matchmaker takes precedence over audio cupid: a member with both flags gets only the
        // matchmaker badge, and is_trump swaps in the trump variant.
        if (member.is_matchmaker) {
            view.findViewById<ImageView>(R.id.authCupid).visibility = View.VISIBLE
            if (member.is_trump) {
                view.findViewById<ImageView>(R.id.authCupid).setImageResource(if (member.sex == 0) R.drawable.daltavia_img_trump_male_cupid2 else R.drawable.daltavia_img_trump_female_cupid2)
            } else {
                view.findViewById<ImageView>(R.id.authCupid).setImageResource(if (member.sex == 0) R.drawable.daltavia_icon_male_matchmaker else R.drawable.guanrenzheng)
            }
        } else if (member.is_audio_cupid) {
            view.findViewById<ImageView>(R.id.authCupid).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.authCupid).setImageResource(if (member.sex == 0) R.drawable.daltavia_img_audio_male_cupid2 else R.drawable.daltavia_img_audio_female_cupid2)
        } else {
            view.findViewById<ImageView>(R.id.authCupid).visibility = View.GONE
        }
        // Each part carries its own trailing separator and is dropped when zero, negative or
        // empty; salary has none, so with age 28, height 170 and no detail the text ends with
        // "170cm | ".
        val ageString = if (member.age > 0) member.age.toString() + "岁 | " else ""
        val heightString = if (member.height > 0) member.height.toString() + "cm | " else ""
        val detail = member.detail
        val marriageString = if (detail != null && !TextUtils.isEmpty(detail.marriage)) "${detail.marriage} | " else ""
        val salary = if (detail != null && !TextUtils.isEmpty(detail.salary)) detail.salary else ""
        view.findViewById<TextView>(R.id.detailInfoText).text = "$ageString$heightString$marriageString$salary"
        view.findViewById<TextView>(R.id.locationText).text = member.locationWithDistrict
        view.findViewById<TextView>(R.id.txtUID).visibility = View.VISIBLE
        // The string resource must contain one format placeholder that daltaviaID fits.
        view.findViewById<TextView>(R.id.txtUID).text = String.format(context.getString(R.string.daltavia_id), member.daltaviaID)
        // Hidden explicitly when not authenticated so an earlier member's badge does not linger.
        if (member.video_auth_success) {
            view.findViewById<ImageView>(R.id.authIcon).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.authIcon).setImageResource(R.drawable.renzheng)
        } else {
            view.findViewById<ImageView>(R.id.authIcon).visibility = View.GONE
        }
    }
}
