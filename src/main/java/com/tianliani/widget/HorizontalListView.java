/*
 * Builds a view for every adapter item, places them side by side in one row, and scrolls by moving
 * all children left by scrollOffset instead of recycling views. setAdapter and the data observer
 * set dataChanged and request a layout. The next onMeasure rebuilds the children, sums
 * contentWidth, and onLayout places them starting at the left padding minus the offset. Every
 * touch reaches the GestureDetector through dispatchTouchEvent; it clamps scrolling to the content
 * and turns single taps into performItemClick.
 */
package com.tianliani.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays an adapter's items out in one row that scrolls sideways; a tap on an item goes to the
 * OnItemClickListener. Every item view is kept, which suits short lists such as a member's photos.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Starts true so the first measure builds the children even before any observer callback has
     * fired.
     */
    private boolean dataChanged = true;
    /**
     * Pixels scrolled from the left edge, kept between 0 and contentWidth minus the view's width.
     */
    private int scrollOffset;
    /**
     * The sum of the children's measured widths, recalculated on every onMeasure and used to clamp
     * scrolling.
     */
    private int contentWidth;
    private final GestureDetector detector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what makes GestureDetector go on to report scrolls
                // and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Stops a parent, such as a vertical list, from taking over the gesture once this
                // row starts scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
                int max = Math.max(0, contentWidth - getWidth());
                // distanceX is positive when the finger moves left. With 1000 px of content in a
                // 400 px view, max is 600; an offset of 580 plus 50 is clamped to 600, and a
                // negative sum is clamped to 0.
                scrollOffset = Math.max(0, Math.min(max, scrollOffset + (int) distanceX));
                // The offset is applied in onLayout rather than through scrollTo, so a new layout
                // pass is needed.
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                // The child index equals the adapter position because children are added in
                // adapter order and never recycled. Hit rects are in this view's coordinates, the
                // same as the event's.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at the left edge; onChanged marks the data dirty and requests a
        // layout.
        scrollOffset = 0;
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        // Selection is not supported: there is never a selected view, and setSelection does
        // nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            dataChanged = false;
            // All old children are dropped and each item view is created again with no
            // convertView, so the cost grows with the number of items.
            removeAllViewsInLayout();
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // Items without layout params get wrap-content width and match-parent height;
                // passing true suppresses requestLayout while the row is rebuilt during measure.
                addViewInLayout(child, -1, params != null ? params
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT), true);
            }
        }
        int childHeight = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A fixed width in the params is measured exactly; wrap or match width is measured
            // unbounded, so the child takes its natural width.
            int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
            contentWidth += child.getMeasuredWidth();
            childHeight = Math.max(childHeight, child.getMeasuredHeight());
        }
        // An exact height from the parent wins; otherwise the tallest child plus vertical padding
        // is fitted to the spec.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(childHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // The width is whatever the parent offers; contentWidth does not change the row's own
        // width.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // With a left padding of 10 and an offset of 150, the first child's left edge lands at
        // -140, partly off screen.
        int x = getPaddingLeft() - scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        // Always returns true so this view receives the whole gesture, while super still delivers
        // each event to the children.
        return true;
    }
}
