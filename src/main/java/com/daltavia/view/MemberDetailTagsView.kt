/*
 * Shows up to two character tags and two hobby tags for a member, and hides the block unless at
 * least one tag is placed. notifyTags hides everything first, then hands out slots from two queues
 * as matching tags arrive in tag-list order.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.daltavia.model.V2Member

import me.daltavia.R

class MemberDetailTagsView : LinearLayout {

    private lateinit var view: View

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        view = View.inflate(context, R.layout.daltavia_view_member_tags, this)
        visibility = View.GONE
    }

    fun notifyTags(member: V2Member) {
        // Starts hidden, and only placing a tag turns it back on, so a list holding only other tag
        // types leaves it GONE.
        visibility = View.GONE
        if (member.tag_list == null || member.tag_list.size <= 0)
            return

        // Every child of the tag row is hidden before filling, so tags from an earlier call do not
        // linger.
        for (i in 0 until view.findViewById<LinearLayout>(R.id.tags).childCount) {
            view.findViewById<LinearLayout>(R.id.tags).getChildAt(i).visibility = View.GONE
        }

        // tag1 and tag2 take character tags and tag3 and tag4 take hobby tags. removeAt(0) hands
        // them out left to right, and once a type's two slots are used its further tags are
        // ignored.
        val tagCharacterlist = ArrayList<TextView>()
        tagCharacterlist.add(view.findViewById<TextView>(R.id.tag1))
        tagCharacterlist.add(view.findViewById<TextView>(R.id.tag2))

        val tagHobbylist = ArrayList<TextView>()
        tagHobbylist.add(view.findViewById<TextView>(R.id.tag3))
        tagHobbylist.add(view.findViewById<TextView>(R.id.tag4))

        for (t in member.tag_list) {
            if ("个人爱好" == t.type) {
                if (tagHobbylist.size > 0) {
                    val tagView = tagHobbylist.removeAt(0)
                    tagView.text = t.value
                    tagView.visibility = View.VISIBLE
                    visibility = View.VISIBLE
                }
            } else if ("性格特点" == t.type) {
                if (tagCharacterlist.size > 0) {
                    val tagView = tagCharacterlist.removeAt(0)
                    tagView.text = t.value
                    tagView.visibility = View.VISIBLE
                    visibility = View.VISIBLE
                }
            }

            // stop once every tag slot is filled
            if (tagHobbylist.size == 0 && tagCharacterlist.size == 0)
                return
        }

    }


}
