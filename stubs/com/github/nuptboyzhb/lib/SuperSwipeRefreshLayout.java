// Stand-in for SuperSwipeRefreshLayout (not served on Maven Central): pulling the content down past the header height refreshes, pushing it up past the footer's height loads more; the listeners hear the distance and outcome.
package com.github.nuptboyzhb.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class SuperSwipeRefreshLayout extends ViewGroup {
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private final ProgressBar header;
    private final int touchSlop;
    private View footer;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    private float downY;
    private int offset;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ProgressBar(context);
        addView(header);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    public void setFooterView(View view) {
        if (footer != null) removeView(footer);
        footer = view;
        if (view != null) addView(view);
    }

    public void setRefreshing(boolean refreshing) {
        setOffset(refreshing ? header.getMeasuredHeight() : 0);
    }

    public void setLoadMore(boolean loadMore) {
        setOffset(loadMore && footer != null ? -footer.getMeasuredHeight() : 0);
    }

    /**
     * Offsets jump straight to the new layout with no animation, whereas the
     * SuperSwipeRefreshLayout library animates the header, footer and content back to rest or into
     * the refreshing position.
     */
    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c != header && c != footer) return c;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c == header || c == footer) {
                c.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
            } else {
                c.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop() + offset, width = r - l;
        View target = target();
        if (target != null) target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        int hx = (width - header.getMeasuredWidth()) / 2;
        header.layout(hx, top - header.getMeasuredHeight(), hx + header.getMeasuredWidth(), top);
        if (footer != null) {
            int bottom = b - t - getPaddingBottom() + offset;
            int fx = (width - footer.getMeasuredWidth()) / 2;
            footer.layout(fx, bottom, fx + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (target == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) return false;
        float dy = ev.getY() - downY;
        return dy > touchSlop && pullListener != null && !target.canScrollVertically(-1)
                || dy < -touchSlop && pushListener != null && footer != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int dy = (int) ((ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && pullListener != null) {
                    setOffset(dy);
                    pullListener.onPullDistance(dy);
                    pullListener.onPullEnable(dy >= header.getMeasuredHeight());
                } else if (dy < 0 && pushListener != null && footer != null) {
                    setOffset(dy);
                    pushListener.onPushDistance(-dy);
                    pushListener.onPushEnable(-dy >= footer.getMeasuredHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dy > 0 && pullListener != null && dy >= header.getMeasuredHeight()) {
                    setRefreshing(true);
                    pullListener.onRefresh();
                } else if (dy < 0 && pushListener != null && footer != null && -dy >= footer.getMeasuredHeight()) {
                    setLoadMore(true);
                    pushListener.onLoadMore();
                } else {
                    setOffset(0);
                }
                return true;
        }
        return false;
    }
}
