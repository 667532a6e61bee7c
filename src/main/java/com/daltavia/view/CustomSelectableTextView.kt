/*
 * Adjusts the text selection before each touch is dispatched. With no selection it puts the cursor
 * at the end; with a selected range, a new press resets the text to drop the selection. Any
 * exception is printed, and the touch is still dispatched.
 */
package com.daltavia.view

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.view.MotionEvent

class CustomSelectableTextView : EmojiconTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        try {
            val selectionStart = this.selectionStart
            val selectionEnd = this.selectionEnd
            // Negative positions mean there is no selection. The Spannable cast throws if the text
            // is not spannable, and the catch below handles that.
            if (selectionStart < 0 || selectionEnd < 0) {
                // Set cursor to the end of text
                Selection.setSelection(text as Spannable, text.length)
            } else if (selectionStart != selectionEnd && event?.actionMasked == MotionEvent.ACTION_DOWN) {
                // Clear the current selection by resetting the text
                val mText = text
                setText(null)
                setText(mText)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return super.dispatchTouchEvent(event)
    }
}
