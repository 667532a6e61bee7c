// Stand-in for the support library's LinearLayoutManager (not served on Maven Central): places a RecyclerView's items in one line, or in rows of spans for GridLayoutManager.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import java.util.ArrayList;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int orientation;
    private boolean reverse;
    private boolean stackFromEnd;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Takes any int: a value other than VERTICAL lays out horizontally, and a value other than
        // HORIZONTAL or VERTICAL scrolls in neither direction, while the support class throws
        // IllegalArgumentException for such a value.
        this.orientation = orientation;
        this.reverse = reverseLayout;
    }

    public void setReverseLayout(boolean reverseLayout) {
        reverse = reverseLayout;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        // GridLayoutManager inherits this and accepts true, while the support GridLayoutManager
        // throws UnsupportedOperationException for stack from end.
        this.stackFromEnd = stackFromEnd;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    public int findFirstVisibleItemPosition() {
        return find(false, true);
    }

    public int findLastVisibleItemPosition() {
        return find(false, false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return find(true, true);
    }

    private int find(boolean completely, boolean first) {
        if (mRecyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        int found = RecyclerView.NO_POSITION;
        for (View c : mRecyclerView.visibleChildren(completely)) {
            int p = mRecyclerView.indexOfChild(c);
            if (found == RecyclerView.NO_POSITION || (first ? p < found : p > found)) {
                found = p;
            }
        }
        return found;
    }

    int spans() {
        return 1;
    }

    @Override
    boolean vertical() {
        return orientation == VERTICAL;
    }

    @Override
    boolean anchorEnd() {
        return reverse ^ stackFromEnd;
    }

    @Override
    void measure(RecyclerView rv, int widthSpec, int heightSpec) {
        boolean v = vertical();
        int span = spans();
        int crossSpec = v ? widthSpec : heightSpec;
        int crossPad = v ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        int mainPad = v ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
        int mode = View.MeasureSpec.getMode(crossSpec);
        int cross = Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPad);
        int cellSpec = span > 1 && mode != View.MeasureSpec.UNSPECIFIED
                ? View.MeasureSpec.makeMeasureSpec(cross / span, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(cross, mode);
        int mainSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int n = rv.getChildCount();
        int main = 0;
        int maxCross = 0;
        for (int i = 0; i < n; i += span) {
            int row = 0;
            int rowCross = 0;
            for (int j = i; j < Math.min(n, i + span); j++) {
                View c = rv.getChildAt(j);
                if (c.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
                int mh = lp.leftMargin + lp.rightMargin;
                int mv = lp.topMargin + lp.bottomMargin;
                if (v) {
                    c.measure(ViewGroup.getChildMeasureSpec(cellSpec, mh, lp.width), ViewGroup.getChildMeasureSpec(mainSpec, mv, lp.height));
                } else {
                    c.measure(ViewGroup.getChildMeasureSpec(mainSpec, mh, lp.width), ViewGroup.getChildMeasureSpec(cellSpec, mv, lp.height));
                }
                row = Math.max(row, v ? c.getMeasuredHeight() + mv : c.getMeasuredWidth() + mh);
                rowCross += v ? c.getMeasuredWidth() + mh : c.getMeasuredHeight() + mv;
            }
            main += row;
            maxCross = Math.max(maxCross, rowCross);
        }
        int crossSize = View.resolveSize(maxCross + crossPad, crossSpec);
        int mainSize = View.resolveSize(main + mainPad, v ? heightSpec : widthSpec);
        rv.setMeasured(v ? crossSize : mainSize, v ? mainSize : crossSize);
    }

    @Override
    int layout(RecyclerView rv) {
        boolean v = vertical();
        int span = spans();
        int n = rv.getChildCount();
        int crossStart = v ? rv.getPaddingLeft() : rv.getPaddingTop();
        int cell = (v ? rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()
                : rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()) / span;
        int pos = v ? rv.getPaddingTop() : rv.getPaddingLeft();
        int rows = (n + span - 1) / span;
        ArrayList<View> placed = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            int row = reverse ? rows - 1 - r : r;
            int size = 0;
            for (int j = row * span; j < Math.min(n, row * span + span); j++) {
                View c = rv.getChildAt(j);
                if (c.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
                int col = (j - row * span) * cell;
                int l = v ? crossStart + col + lp.leftMargin : pos + lp.leftMargin;
                int t = v ? pos + lp.topMargin : crossStart + col + lp.topMargin;
                c.layout(l, t, l + c.getMeasuredWidth(), t + c.getMeasuredHeight());
                placed.add(c);
                size = Math.max(size, v ? c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                        : c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
            pos += size;
        }
        pos += v ? rv.getPaddingBottom() : rv.getPaddingRight();
        int viewport = v ? rv.getHeight() : rv.getWidth();
        if (anchorEnd() && pos < viewport) {
            for (View c : placed) {
                if (v) {
                    c.offsetTopAndBottom(viewport - pos);
                } else {
                    c.offsetLeftAndRight(viewport - pos);
                }
            }
        }
        return pos;
    }
}
