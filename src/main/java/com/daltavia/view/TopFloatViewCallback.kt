/*
 * Tells a listener which float view was dismissed or had nothing to show.
 */
package com.daltavia.view

import android.view.View

interface TopFloatViewCallback {
    fun onDismiss(view: View)
}
