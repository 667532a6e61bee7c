// Stand-in for XRefreshView (not served on Maven Central): dragging the content down past 60dp refreshes, pushing it up past 60dp loads more; the listener hears the moves, the release and the outcome.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * No header or footer view is added. Gestures only translate the first child by half the finger's
 * travel and hold it at 60dp while busy, until stopRefresh or stopLoadMore moves it back. The
 * library adds its own header and footer views.
 */
public class XRefreshView extends FrameLayout {
    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private final int threshold;
    private final int touchSlop;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean moveHeadWhenDisablePullRefresh = true;
    private boolean busy;
    private float downY;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setMoveHeadWhenDisablePullRefresh(boolean move) {
        moveHeadWhenDisablePullRefresh = move;
    }

    public void stopRefresh() {
        busy = false;
        moveContent(0);
    }

    public void stopLoadMore() {
        busy = false;
        moveContent(0);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float y) {
        View c = content();
        if (c != null) c.setTranslationY(y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        if (c == null || busy) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        float dy = ev.getY() - downY;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && (dy > touchSlop && (pullRefreshEnable || moveHeadWhenDisablePullRefresh) && !c.canScrollVertically(-1)
                || dy < -touchSlop && pullLoadEnable && !c.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int dy = (int) ((ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && (pullRefreshEnable || moveHeadWhenDisablePullRefresh) || dy < 0 && pullLoadEnable) {
                    moveContent(dy);
                    if (dy > 0 && listener != null) listener.onHeaderMove((double) dy / threshold, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onRelease(dy);
                if (dy >= threshold && pullRefreshEnable && listener != null) {
                    busy = true;
                    moveContent(threshold);
                    listener.onRefresh();
                    listener.onRefresh(true);
                } else if (-dy >= threshold && pullLoadEnable && listener != null) {
                    busy = true;
                    moveContent(-threshold);
                    listener.onLoadMore(false);
                } else {
                    moveContent(0);
                }
                return true;
        }
        return false;
    }
}
