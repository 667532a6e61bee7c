/*
 * Shows items as fixed-height TextViews in one vertical LinearLayout, with offset empty rows
 * before and after, and measures itself to exactly 2·offset+1 rows. After a finger lifts,
 * scrollerTask checks every 50 ms until scrolling stops, snaps to the nearest row and then selects
 * it, which recolours the rows and notifies the listener. A scroll position y puts child row
 * y/itemHeight + offset in the middle, between the two divider lines.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: offset blank rows pad each end so every item can stop in the middle row.
 * Indexes given to the listener count the padding rows; tapping the middle row confirms.
 */
public class WheelView extends ScrollView {

    public abstract static class OnWheelViewListener {
        public abstract void onSelected(int selectedIndex, String item);

        public void onSureSelected() {
        }
    }

    private final LinearLayout views;
    private final Paint linePaint = new Paint();
    /**
     * 40 dp in pixels; every row height, the snap step and the view height are multiples of it.
     */
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    private int maxLength;
    private int offset = 1;
    /**
     * Index into the child rows, padding included: item i sits at row i + offset.
     */
    private int selectedIndex = 1;
    private OnWheelViewListener listener;
    private int lastScrollY;
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            // Rounds to the nearest row, e.g. itemHeight 80 and y 130 give (130+40)/80 = 2, so the
            // wheel snaps to y 160 and selects child row 2 + offset.
            int index = (y + itemHeight / 2) / itemHeight;
            if (y != index * itemHeight) {
                smoothScrollTo(0, index * itemHeight);
                // -1 never matches a scroll position, so the next run sees movement and waits
                // again while the smooth scroll plays.
                lastScrollY = -1;
                postDelayed(this, 50);
                return;
            }
            select(index + offset);
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
        refresh();
    }

    public int getOffset() {
        return offset;
    }

    public void setItems(List<String> items) {
        setItems(items, 0);
    }

    /**
     * maxLength above 0 cuts longer texts to that many characters plus "...".
     */
    public void setItems(List<String> items, int maxLength) {
        // Copies the list, so later changes to the caller's list do not show until setItems is
        // called again.
        this.items = new ArrayList<>(items);
        this.maxLength = maxLength;
        refresh();
    }

    public void setSeletion(int position) {
        // position counts items only, so 0 is the first item at child row offset; the listener is
        // not called.
        selectedIndex = position + offset;
        refreshColors();
        post(() -> scrollTo(0, position * itemHeight));
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        views.removeAllViews();
        // For example, 5 items with offset 1 give 7 rows, the first and last blank.
        int rows = items.size() + offset * 2;
        for (int i = 0; i < rows; i++) {
            String item = i < offset || i >= offset + items.size() ? "" : items.get(i - offset);
            // With maxLength 4, Shanghai becomes Shan...; shorter texts are kept as they are.
            if (maxLength > 0 && item.length() > maxLength) {
                item = item.substring(0, maxLength) + "...";
            }
            TextView textView = new TextView(getContext());
            textView.setText(item);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            views.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        refreshColors();
        requestLayout();
    }

    private void select(int index) {
        selectedIndex = index;
        refreshColors();
        // Settling on a padding row recolours it but reports nothing.
        if (listener != null && index - offset >= 0 && index - offset < items.size()) {
            listener.onSelected(index, items.get(index - offset));
        }
    }

    private void refreshColors() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores the parent's spec; offset 1 gives three rows, the middle one holding the
        // selection.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Rows are counted from the view's top, not the content, so row offset is the middle
            // row.
            int row = (int) (ev.getY() / itemHeight);
            // A confirm needs a tap on the middle row, the wheel within half a row of the current
            // selection, and under 300 ms between down and up, so a slow drag ending there does
            // not count.
            if (row == offset && Math.abs(getScrollY() - (selectedIndex - offset) * itemHeight) < itemHeight / 2
                    && ev.getEventTime() - ev.getDownTime() < 300 && listener != null) {
                listener.onSureSelected();
            }
            // Every lift restarts the settle check, a confirming tap included.
            lastScrollY = -1;
            post(scrollerTask);
        }
        return handled;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawing is in content coordinates, so adding getScrollY keeps the lines fixed around the
        // middle row while the content scrolls.
        int top = getScrollY() + itemHeight * offset;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
