/*
 * Stacks BaseTopNotificationView items vertically, with the newest at index 0, and keeps at most
 * two. When a second item arrives, the older one gets a 5000 ms auto-close and anything further
 * down is removed at once. Each added child removes itself once it reports a non-visible state,
 * and the child count is passed to the listener. The overridden setVisibility hides in a delayed
 * way: it plays each child's close animation and only hides the container after the last child has
 * gone.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.elvavik.utils.Logger

class TopNotificationQueueView : LinearLayout {

    /**
     * Told the current child count after every child visibility change.
     */
    private var listener: NotificationQueueViewChildListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        orientation = VERTICAL
        visibility = View.GONE
    }


    fun addViewWithTop(view: BaseTopNotificationView) {
        Logger.i("BaseTopNotificationView", "TopNotificationQueueView -> addViewWithTop :: view = $view, childCount = $childCount")
        // Adding always shows the container, which init leaves GONE.
        visibility = View.VISIBLE
        addView(view, 0)
        view.startOpenAnimation()
        // This listener removes the child but never changes the container's own visibility; only
        // the setVisibility path does that.
        view.setNotificationViewVisibilityListener(object : BaseTopNotificationView.NotificationViewVisibilityListener {
            override fun onAnimation(open: Boolean) {
            }

            override fun onVisibility(visibility: Int) {
                if (visibility != View.VISIBLE) {
                    removeView(view)
                }
                Logger.i("BaseTopNotificationView", "TopNotificationQueueView -> addViewWithTop :: onVisibility :: view = $view, visibility = $visibility, childCount = $childCount")
                listener?.onChildCount(childCount)
            }
        })
        Logger.i("BaseTopNotificationView", "TopNotificationQueueView -> addViewWithTop :: childCount = $childCount")
        // Example: children [new, A, B] become A with a 5000 ms auto-close and B removed, leaving
        // two children.
        if (childCount > 1) {
            var topView = getChildAt(1)
            if (topView != null && topView is BaseTopNotificationView) {
                topView.autoCloseTime = 5000
            }
            if (childCount > 2) {
                // The loop runs from the bottom up so removing a child does not shift the indices
                // still to be visited.
                for (i in childCount - 1 downTo 2) {
                    var downView = getChildAt(i)
                    if (downView != null && downView is BaseTopNotificationView) {
                        downView.visibility = View.GONE
                        removeView(downView)
                    }
                }
            }
        }
    }

    /**
     * Hiding with no children, and any VISIBLE request, go straight to super; hiding with children
     * is deferred until they have closed.
     */
    override fun setVisibility(visibility: Int) {
        Logger.i("BaseTopNotificationView", "TopNotificationQueueView -> setVisibility :: visibility = $visibility, childCount = $childCount")
        if (visibility != View.VISIBLE && childCount > 0) {
            for (i in childCount - 1 downTo 0) {
                var view = getChildAt(i)
                Logger.i("BaseTopNotificationView", "TopNotificationQueueView -> setVisibility :: view = $view")
                if (view != null && view is BaseTopNotificationView) {
                    view.startCloseAnimation()
                    // This replaces the listener set in addViewWithTop, so the closing child now
                    // reports here.
                    view.setNotificationViewVisibilityListener(object : BaseTopNotificationView.NotificationViewVisibilityListener {
                        override fun onAnimation(open: Boolean) {

                        }

                        override fun onVisibility(visibility: Int) {
                            if (visibility != View.VISIBLE) {
                                removeView(view)
                            }
                            Logger.i("BaseTopNotificationView", "TopNotificationQueueView -> setVisibility :: onVisibility :: view = $view, visibility = $visibility, childCount = $childCount")
                            // Once the last child is removed, the call re-enters with childCount 0
                            // and falls through to super, hiding the container with the child's
                            // reported value.
                            if (childCount == 0) {
                                this@TopNotificationQueueView.setVisibility(visibility)
                            }
                            listener?.onChildCount(childCount)
                        }
                    })
                }
            }
        } else {
            super.setVisibility(visibility)
        }
    }

    fun setNotificationQueueViewChildListener(listener: NotificationQueueViewChildListener) {
        this.listener = listener
    }

    interface NotificationQueueViewChildListener {
        fun onChildCount(count: Int)
    }
}
