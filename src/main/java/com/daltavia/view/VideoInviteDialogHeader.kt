/*
 * Builds a horizontal strip of radio buttons styled as tabs, where each addItem call appends one
 * button and, from the second item on, a thin "|" divider before it. Buttons get a themed
 * background and text color and no visible check circle. Color and drawable lookups go through two
 * helpers that use the theme-aware resource calls where the API level allows.
 */
package com.daltavia.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import me.daltavia.R

class VideoInviteDialogHeader : RadioGroup {

    /**
     * Holds only the buttons in insertion order, never the dividers, so its size counts items
     * added.
     */
    val items = ArrayList<RadioButton>()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    fun init() {
        orientation = HORIZONTAL
    }

    fun addItem(id: Int, title: String) {
        // Separate each new item from the previous one with a "|" divider
        if (items.size > 0) {
            val diver = TextView(context)
            diver.setTextColor(getColor(R.color.daltavia_video_invite_divider))
            // One pixel wide with no weight, so the divider keeps a fixed width while filling the
            // strip's height.
            val param = LayoutParams(1, LayoutParams.MATCH_PARENT)
            diver.gravity = Gravity.CENTER
            diver.layoutParams = param
            diver.text = "|"

            addView(diver)
        }

        val radioButton = RadioButton(context)
        // RadioGroup reports the checked button by this id, so callers should pass distinct ids.
        radioButton.id = id
        radioButton.text = title
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            radioButton.background = getDrawable(R.drawable.video_invite_dialog_type)
        }
        // A transparent drawable hides the radio circle, leaving only text and background to show
        // the checked state.
        radioButton.setButtonDrawable(getDrawable(android.R.color.transparent))
        radioButton.gravity = Gravity.CENTER
        radioButton.setTextColor(getColor(R.color.daltavia_team_counts))
        // Giving every button the same weight of 1 makes them share the strip's width evenly.
        val param = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f)
        radioButton.layoutParams = param

        addView(radioButton)
        items.add(radioButton)
    }

    private fun getColor(colorId: Int): Int {
        // From API 23 the color is resolved against the current theme; older devices use the
        // theme-less overload.
        val color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.resources.getColor(colorId, context.theme)
        } else {
            context.resources.getColor(colorId)
        }
        return color
    }

    private fun getDrawable(resId: Int): Drawable {
        // From API 21 the drawable is loaded with the current theme; older devices fall back to
        // the theme-less call.
        val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.resources.getDrawable(resId, context.theme)
        } else {
            context.resources.getDrawable(resId)
        }
        return drawable
    }
}
