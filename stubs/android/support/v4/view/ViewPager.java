// Stand-in for the support library's ViewPager (not served on Maven Central): shows its adapter's pages side by side, one screen wide, paged by swipes and setCurrentItem.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final class Page {
        int position;
        final Object object;

        Page(int position, Object object) {
            this.position = position;
            this.object = object;
        }
    }

    private final ArrayList<Page> pages = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }
    };
    private PagerAdapter adapter;
    private int current;
    private int base;
    private int limit = 1;
    private int state;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    private VelocityTracker tracker;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity() * 4;
    }

    public void setAdapter(PagerAdapter a) {
        if (adapter != null) {
            adapter.observable.unregisterObserver(observer);
            for (Page p : pages) {
                adapter.destroyItem(this, p.position, p.object);
            }
            pages.clear();
        }
        adapter = a;
        current = 0;
        base = 0;
        scroller.forceFinished(true);
        scrollTo(0, 0);
        if (a != null) {
            a.observable.registerObserver(observer);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setOffscreenPageLimit(int limit) {
        this.limit = Math.max(1, limit);
        populate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        // Animates only a one-page move once the pager has a width and snaps for longer jumps,
        // while the support ViewPager's setCurrentItem scrolls smoothly over any distance after
        // its first layout.
        if (getWidth() > 0 && Math.abs(item - current) == 1) {
            settleTo(item);
            return;
        }
        boolean changed = item != current;
        scroller.forceFinished(true);
        current = item;
        base = item;
        scrollTo(0, 0);
        populate();
        requestLayout();
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageSelected(item);
            }
        }
        setState(SCROLL_STATE_IDLE);
    }

    /**
     * Creates and destroys pages without calling startUpdate and finishUpdate on the adapter,
     * which the support ViewPager calls around each such pass.
     */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int from = Math.max(0, Math.min(base, current) - limit);
        int to = Math.min(count - 1, Math.max(base, current) + limit);
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page p = pages.get(i);
            if (p.position < from || p.position > to) {
                pages.remove(i);
                adapter.destroyItem(this, p.position, p.object);
            }
        }
        for (int pos = from; pos <= to; pos++) {
            if (find(pos) == null) {
                pages.add(new Page(pos, adapter.instantiateItem(this, pos)));
            }
        }
        Page cur = find(current);
        if (cur != null) {
            adapter.setPrimaryItem(this, current, cur.object);
        }
        requestLayout();
    }

    private Page find(int position) {
        for (Page p : pages) {
            if (p.position == position) {
                return p;
            }
        }
        return null;
    }

    private void dataChanged() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page p = pages.get(i);
            int np = adapter.getItemPosition(p.object);
            if (np == PagerAdapter.POSITION_NONE) {
                pages.remove(i);
                adapter.destroyItem(this, p.position, p.object);
            } else if (np >= 0) {
                p.position = np;
            }
        }
        // Keeps the same index, clamped to the new count, even when getItemPosition moved the
        // current page; the support ViewPager moves the current item to that page's new position.
        current = Math.max(0, Math.min(current, adapter.getCount() - 1));
        base = current;
        scroller.forceFinished(true);
        scrollTo(0, 0);
        populate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int pos = current;
            for (Page p : pages) {
                if (adapter.isViewFromObject(child, p.object)) {
                    pos = p.position;
                }
            }
            // Pages sit relative to base, and settling resets the scroll to 0, so getScrollX() is
            // 0 whenever the pager is idle; in the support ViewPager the scroll is absolute, page
            // index times page width.
            int left = (pos - base) * w + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    private void setState(int s) {
        if (state != s) {
            state = s;
            for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageScrollStateChanged(s);
            }
        }
    }

    private void dispatchScrolled() {
        int w = getWidth();
        if (w == 0) {
            return;
        }
        float x = base + getScrollX() / (float) w;
        int pos = (int) Math.floor(x);
        float offset = x - pos;
        for (OnPageChangeListener l : new ArrayList<>(listeners)) {
            l.onPageScrolled(pos, offset, (int) (offset * w));
        }
    }

    private void settleTo(int item) {
        boolean changed = item != current;
        current = item;
        populate();
        int sx = getScrollX();
        // Always settles in 300 ms, where the support ViewPager works out the duration from the
        // distance and the fling speed.
        scroller.startScroll(sx, 0, (item - base) * getWidth() - sx, 0, 300);
        setState(SCROLL_STATE_SETTLING);
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageSelected(item);
            }
        }
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            dispatchScrolled();
            postInvalidateOnAnimation();
        } else if (state == SCROLL_STATE_SETTLING) {
            base = current;
            scrollTo(0, 0);
            populate();
            dispatchScrolled();
            setState(SCROLL_STATE_IDLE);
        }
    }

    private boolean startDrag(MotionEvent e) {
        float dx = e.getX() - downX;
        // Starts a drag without asking whether a child can scroll horizontally itself; the support
        // ViewPager leaves such a swipe to the child.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
            dragging = true;
            lastX = e.getX();
            scroller.forceFinished(true);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            setState(SCROLL_STATE_DRAGGING);
        }
        return dragging;
    }

    private void track(MotionEvent e) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        track(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(e);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        track(e);
        int w = getWidth();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(e)) {
                    float min = (Math.max(0, current - 1) - base) * (float) w;
                    float max = (Math.min(adapter.getCount() - 1, current + 1) - base) * (float) w;
                    float x = Math.max(min, Math.min(max, getScrollX() + lastX - e.getX()));
                    lastX = e.getX();
                    scrollTo((int) x, 0);
                    dispatchScrolled();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && w > 0) {
                    tracker.computeCurrentVelocity(1000);
                    float v = tracker.getXVelocity();
                    float p = base + getScrollX() / (float) w;
                    int target = v < -minFling ? (int) Math.ceil(p) : v > minFling ? (int) Math.floor(p) : Math.round(p);
                    settleTo(Math.max(0, Math.min(target, adapter.getCount() - 1)));
                }
                dragging = false;
                tracker.recycle();
                tracker = null;
                break;
        }
        return true;
    }
}
