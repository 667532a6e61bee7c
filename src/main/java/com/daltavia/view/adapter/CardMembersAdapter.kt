/*
 * Binds a list of Member objects into profile cards. getView inflates a card or reuses a recycled
 * one through a holder kept in the view's tag, then initView fills it. initView picks a badge from
 * phrases in the member's content text, falling back to the photo-auth badge. It also loads a
 * circular avatar from a URL resized to a pixel size read once in init, sets the nickname, VIP and
 * online icons, and joins age, height, location and marriage into one info line.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.elvavik.common.CommonUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.daltavia.model.Member
import com.daltavia.utils.AppUtils

import me.daltavia.R

class CardMembersAdapter(private val context: Context, private val members: List<Member>) :
        BaseAdapter() {
    /**
     * Tag used only for the avatar URL log line in initView.
     */
    private val TAG = CardMembersAdapter::class.java.simpleName
    /**
     * Stays 0 until init reads the dimension; initView resizes the avatar URL only while this is
     * positive.
     */
    private var avatarSize: Int = 0

    /**
     * Wraps only the root view, so every child view is looked up with findViewById on each bind.
     */
    private inner class CardItemHolder(val view: View)

    init {
        avatarSize = context.resources.getDimensionPixelSize(R.dimen.image_size_190dp)
    }

    override fun getCount(): Int {
        return members.size
    }

    override fun getItem(position: Int): Any {
        return members[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The holder is stored in the view's tag, so a recycled convertView is expected to carry a
     * CardItemHolder for the cast below to succeed.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val cardItemHolder: CardItemHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.daltavia_item_slide_card, parent, false)
            cardItemHolder = CardItemHolder(convertView)
            convertView!!.tag = cardItemHolder
        } else {
            cardItemHolder = convertView.tag as CardItemHolder
        }
        // Runs for new and recycled views alike, so initView must set every field, including
        // hiding the badge, or a recycled card would keep the previous member's values.
        initView(cardItemHolder, position)
        return convertView
    }

    private fun initView(cardItemHolder: CardItemHolder, position: Int) {
        val member = members[position]
        // checkTag returns 0 when no phrase matches; only then does photo_auth add the auth badge,
        // so a content match always takes priority.
        var tagImageResId = checkTag(member.content)
        if (tagImageResId == 0 && member.photo_auth) {
            tagImageResId = R.drawable.daltavia_img_card_with_auth
        }

        // Resource ids are positive, so 0 here means no badge and the image is hidden.
        if (tagImageResId > 0) {
            cardItemHolder.view.findViewById<ImageView>(R.id.tagImage).visibility = View.VISIBLE
            cardItemHolder.view.findViewById<ImageView>(R.id.tagImage).setImageResource(tagImageResId)
        } else {
            cardItemHolder.view.findViewById<ImageView>(R.id.tagImage).visibility = View.GONE
        }

        var avatarUrl = member.avatar_url
        if (avatarSize > 0) {
            avatarUrl = CommonUtils.resizeUrl(member.avatar_url, avatarSize, avatarSize)
        }
        Logger.i(TAG, "initView :: avatarUrl = $avatarUrl")
        ImageDownloader.getInstance().loadCirCle(context, cardItemHolder.view.findViewById(R.id.avatarImage), avatarUrl, R.drawable.shape_circle_light_dark_mask)
        cardItemHolder.view.findViewById<TextView>(R.id.nicknameText).text = member.nickname
        cardItemHolder.view.findViewById<ImageView>(R.id.vipIcon).visibility = if (member.is_vip) View.VISIBLE else View.GONE
        cardItemHolder.view.findViewById<ImageView>(R.id.onlineIcon).setImageResource(AppUtils.getOnlineResId(member.online))

        // Parts are joined with " | " only between non-empty parts; for example, age 25, height 0
        // and location X give "25岁", then height adds nothing, then "25岁 | X", while age 0 and
        // height 170 give just "170cm".
        var baseInfo = if (member.age == 0) "" else member.age.toString() + "岁"
        val height = if (member.height == 0) "" else member.height.toString() + "cm"
        if (!TextUtils.isEmpty(baseInfo) && !TextUtils.isEmpty(height)) {
            baseInfo += " | $height"
        } else {
            baseInfo += height
        }
        val provinceCity = member.getLocationWithProvince()
        if (!TextUtils.isEmpty(baseInfo) && !TextUtils.isEmpty(provinceCity)) {
            baseInfo += " | $provinceCity"
        } else {
            baseInfo += provinceCity
        }
        val marriage = if (TextUtils.isEmpty(member.marriage)) "" else member.marriage.toString()
        if (!TextUtils.isEmpty(baseInfo) && !TextUtils.isEmpty(marriage)) {
            baseInfo += " | $marriage"
        } else {
            baseInfo += marriage
        }
        cardItemHolder.view.findViewById<TextView>(R.id.baseInfoText).text = baseInfo
    }

    /**
     * Phrases are tested in a fixed order and the first one found wins, so text holding both the
     * super_like and like phrases gets the super_like badge; null or empty content returns 0.
     */
    private fun checkTag(content: String?): Int {
        var result = 0
        if (!TextUtils.isEmpty(content)) {
            if (content!!.contains("超级喜欢你")) {
                result = R.drawable.daltavia_img_card_with_super_like
            } else if (content.contains("赞了你")) {
                result = R.drawable.daltavia_img_card_with_like
            } else if (content.contains("认证用户")) {
                result = R.drawable.daltavia_img_card_with_auth
            } else if (content.contains("刚刚注册")) {
                result = R.drawable.daltavia_img_card_with_new_register
            } else if (content.contains("和你同城")) {
                result = R.drawable.daltavia_img_card_with_same_location
            } else if (content.contains("刚刚登录")) {
                result = R.drawable.daltavia_img_card_with_login
            }
        }
        return result
    }
}
