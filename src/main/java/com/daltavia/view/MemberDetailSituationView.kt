/*
 * Shows a member's situation as title and value rows, and shows the block only when at least one
 * row survives filtering. notifySituation clears the map and the rendered rows, then fills the map
 * from the member's detail in a fixed order. It lets setTagText overwrite three placeholder
 * entries with joined tag values, then inflates one item per remaining entry. The map is shared by
 * both methods, so setTagText must run after the detail entries are put, or its containsKey checks
 * fail and the tag text is dropped.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.elvavik.model.Tag
import com.elvavik.notification.utils.TextUtils
import com.daltavia.model.V2Member

import me.daltavia.R

class MemberDetailSituationView : LinearLayout {

    private lateinit var view: View
    /**
     * Insertion order is the display order of the rows.
     */
    private val detailMap = LinkedHashMap<String, String>()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        view = View.inflate(context, R.layout.daltavia_view_member_situation, this)
        visibility = View.GONE
    }

    fun notifySituation(member: V2Member) {
        // Resetting both the map and the rendered rows makes each call fully replace the previous
        // content.
        detailMap.clear()
        view.findViewById<LinearLayout>(R.id.situationLayout).removeAllViews()
        // With no detail the map stays empty and setTagText finds none of its keys, so the block
        // ends hidden even when tags exist.
        if (member.detail != null) {
            detailMap.put(context.getString(R.string.mi_member_info_education), member.detail.education)
            detailMap.put(context.getString(R.string.mi_member_info_profession), member.detail.profession)
            detailMap.put(context.getString(R.string.mi_member_info_living_condition), member.detail.livingCondition)
            // Charm, character and hobby start as a placeholder string that setTagText replaces
            // when the member has any tags; otherwise the placeholder reaches the filter below.
            detailMap.put(context.getString(R.string.mi_member_info_charm), context.getString(R.string.mi_member_info_secret))
            detailMap.put(context.getString(R.string.mi_member_info_blood_type), member.detail.bloodType)
            detailMap.put(context.getString(R.string.mi_member_info_living_with_parents), member.detail.isLivewithparent)
            detailMap.put(context.getString(R.string.mi_member_info_living_together_before_marry), member.detail.isTwoPlaceLove)
            detailMap.put(context.getString(R.string.mi_member_info_character), context.getString(R.string.mi_member_info_secret))
            detailMap.put(context.getString(R.string.mi_member_info_hobby), context.getString(R.string.mi_member_info_secret))
        }

        setTagText(member.tag_list)

        for (key in detailMap.keys) {

            val value = detailMap[key]

            // empty and "secret" entries are not shown
            if (!TextUtils.isEmpty(value) && "保密" != value) {
                val situationView = View.inflate(context, R.layout.daltavia_item_member_detail_situation, null)
                val title = situationView.findViewById<TextView>(R.id.situationTitle)
                title.text = key
                val desc = situationView.findViewById<TextView>(R.id.situationDesc)
                desc.text = value

                view.findViewById<LinearLayout>(R.id.situationLayout).addView(situationView)
            }
        }

        val count = view.findViewById<LinearLayout>(R.id.situationLayout).childCount
        // Visibility follows the number of rows actually added; for example, all values empty
        // gives 0 rows and GONE.
        visibility = if (count > 0) View.VISIBLE else View.GONE
    }


    private fun setTagText(tags: List<Tag>?) {
        // Without tags the placeholder entries are left as they are.
        if (tags == null || tags.size <= 0)
            return

        var hobbyStr = ""
        var characterStr = ""
        var charmStr = ""

        for (t in tags) {
            if ("个人爱好" == t.type) {
                // Values of one type are joined with a period and a space, e.g. two hobby tags a
                // and b give "a. b. ".
                hobbyStr = hobbyStr + t.value + ". "
            } else if ("性格特点" == t.type) {
                characterStr = characterStr + t.value + ". "
            } else if ("魅力部位" == t.type) {
                charmStr = charmStr + t.value + ". "
            }
        }

        val hobby = context.getString(R.string.mi_member_info_hobby)
        val character = context.getString(R.string.mi_member_info_character)
        val charm = context.getString(R.string.mi_member_info_charm)

        // Only keys already put by notifySituation are replaced. A type with no matching tag
        // becomes an empty string and is then skipped as empty.
        if (detailMap.containsKey(hobby))
            detailMap.put(hobby, hobbyStr)

        if (detailMap.containsKey(character))
            detailMap.put(character, characterStr)

        if (detailMap.containsKey(charm))
            detailMap.put(charm, charmStr)

    }


}
