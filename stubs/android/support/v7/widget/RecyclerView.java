// Stand-in for the support library's RecyclerView (not served on Maven Central): binds one view holder per adapter item, lets its LayoutManager place them and scrolls them by drag and fling.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * Keeps one ViewHolder per adapter item. rebuild() binds every item and attaches its view in
 * adapter order, reusing a holder of the same view type where it can. The LayoutManager's
 * package-private measure and layout then place all of them and return the content length.
 * Scrolling moves this view itself along the layout's one axis through drag, fling and
 * scrollToPosition, and is reported to OnScrollListeners. The support library instead binds only
 * the items its LayoutManager lays out and keeps its own scroll offset.
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        boolean mRecyclable = true;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Both position getters return the index set at the last rebuild. In the library, the
         * adapter position can differ from the layout position while updates are pending.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final void setIsRecyclable(boolean recyclable) {
            mRecyclable = recyclable;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onChanged();
            }
        }

        /**
         * Every range notification here rebinds the whole list, just as notifyDataSetChanged does.
         * The library passes the range to its observers, so only those items change and can be
         * animated.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        private boolean autoMeasure;

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean isAutoMeasureEnabled() {
            return autoMeasure;
        }

        public void setAutoMeasureEnabled(boolean enabled) {
            autoMeasure = enabled;
        }

        /** The attached children that show on screen, in adapter order. */
        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.visibleChildren(false).size();
        }

        public View getChildAt(int index) {
            ArrayList<View> v = mRecyclerView == null ? new ArrayList<>() : mRecyclerView.visibleChildren(false);
            return index >= 0 && index < v.size() ? v.get(index) : null;
        }

        boolean vertical() {
            return true;
        }

        boolean anchorEnd() {
            return false;
        }

        abstract void measure(RecyclerView rv, int widthSpec, int heightSpec);

        abstract int layout(RecyclerView rv);
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // The rebuild runs at once, inside the notify call. The library only marks the data as
            // changed and rebinds during the next layout pass.
            rebuild();
        }
    };
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private Adapter adapter;
    private LayoutManager layout;
    private int content;
    private int lastMax;
    private int pendingPosition = NO_POSITION;
    private int scrollState;
    private boolean dragging;
    private float downX;
    private float downY;
    private float last;
    private VelocityTracker tracker;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout != null && layout.mRecyclerView != null && layout.mRecyclerView != this) {
            throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
        }
        if (this.layout != null) {
            this.layout.mRecyclerView = null;
        }
        this.layout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        int n = adapter == null ? 0 : adapter.getItemCount();
        ArrayList<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        for (int i = 0; i < n; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder h = i < old.size() && old.get(i) != null && old.get(i).mItemViewType == type ? old.set(i, null) : null;
            for (int j = 0; h == null && j < old.size(); j++) {
                ViewHolder o = old.get(j);
                if (o != null && o.mItemViewType == type && o.mRecyclable) {
                    h = old.set(j, null);
                }
            }
            if (h == null) {
                h = adapter.onCreateViewHolder(this, type);
                h.mItemViewType = type;
            }
            h.mPosition = i;
            holders.add(h);
            adapter.onBindViewHolder(h, i);
        }
        for (ViewHolder o : old) {
            if (o != null) {
                o.mPosition = NO_POSITION;
                removeView(o.itemView);
            }
        }
        for (int i = 0; i < n; i++) {
            View v = holders.get(i).itemView;
            if (getChildAt(i) != v) {
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                addView(v, i);
            }
        }
        requestLayout();
        invalidate();
    }

    ArrayList<View> visibleChildren(boolean completely) {
        ArrayList<View> out = new ArrayList<>();
        boolean v = layout == null || layout.vertical();
        int start = offset();
        int end = start + (v ? getHeight() : getWidth());
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int a = v ? c.getTop() : c.getLeft();
            int b = v ? c.getBottom() : c.getRight();
            if (c.getVisibility() != GONE && (completely ? a >= start && b <= end : b > start && a < end)) {
                out.add(c);
            }
        }
        return out;
    }

    void setMeasured(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
        } else {
            layout.measure(this, widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        boolean v = layout.vertical();
        content = layout.layout(this);
        int viewport = v ? getHeight() : getWidth();
        int max = Math.max(0, content - viewport);
        int cur = offset();
        int next = layout.anchorEnd() ? max - (lastMax - cur) : cur;
        if (pendingPosition >= 0 && pendingPosition < getChildCount()) {
            View c = getChildAt(pendingPosition);
            int a = v ? c.getTop() : c.getLeft();
            int e = v ? c.getBottom() : c.getRight();
            next = a < cur ? a : e > cur + viewport ? e - viewport : cur;
        }
        pendingPosition = NO_POSITION;
        lastMax = max;
        next = Math.max(0, Math.min(next, max));
        if (next != cur) {
            setOffset(next);
            dispatchScrolled(next - cur);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private int offset() {
        return layout == null || layout.vertical() ? getScrollY() : getScrollX();
    }

    /**
     * Scrolls by moving this view's own scroll position, so getScrollX and getScrollY report the
     * offset. The library does not support scrollTo and instead offsets its children.
     */
    private void setOffset(int o) {
        if (layout.vertical()) {
            scrollTo(0, o);
        } else {
            scrollTo(o, 0);
        }
    }

    private int maxOffset() {
        return Math.max(0, content - (layout.vertical() ? getHeight() : getWidth()));
    }

    private boolean canScroll() {
        return layout != null && (layout.vertical() ? layout.canScrollVertically() : layout.canScrollHorizontally());
    }

    private void dispatchScrolled(int delta) {
        boolean v = layout.vertical();
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) {
            l.onScrolled(this, v ? 0 : delta, v ? delta : 0);
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            for (OnScrollListener l : new ArrayList<>(scrollListeners)) {
                l.onScrollStateChanged(this, state);
            }
        }
    }

    private int scrollByInternal(int delta) {
        int cur = offset();
        int next = Math.max(0, Math.min(cur + delta, maxOffset()));
        if (next != cur) {
            setOffset(next);
            dispatchScrolled(next - cur);
        }
        return next - cur;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return layout != null && layout.vertical() ? content : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return layout != null && !layout.vertical() ? content : super.computeHorizontalScrollRange();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollByInternal(scroller.getCurrX() - offset());
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private float main(MotionEvent e) {
        return layout.vertical() ? e.getY() : e.getX();
    }

    private boolean startDrag(MotionEvent e) {
        boolean v = layout.vertical();
        float dm = v ? e.getY() - downY : e.getX() - downX;
        float dc = v ? e.getX() - downX : e.getY() - downY;
        if (Math.abs(dm) > touchSlop && Math.abs(dm) > Math.abs(dc)) {
            dragging = true;
            last = main(e);
            if (getParent() != null) {
                // A drag only asks the parent not to intercept. The library also takes part in
                // nested scrolling, which this stub does not.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
        return dragging;
    }

    private void down(MotionEvent e) {
        downX = e.getX();
        downY = e.getY();
        last = main(e);
        dragging = !scroller.isFinished();
        scroller.forceFinished(true);
        if (dragging) {
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    private void track(MotionEvent e) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!canScroll()) {
            return false;
        }
        track(e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            down(e);
        } else if (action == MotionEvent.ACTION_MOVE && !dragging) {
            startDrag(e);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canScroll()) {
            return false;
        }
        track(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!dragging) {
                    down(e);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(e)) {
                    int d = (int) (last - main(e));
                    scrollByInternal(d);
                    last -= d;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000, maxFling);
                float vel = layout.vertical() ? tracker.getYVelocity() : tracker.getXVelocity();
                if (dragging && e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(vel) > minFling) {
                    scroller.fling(offset(), 0, (int) -vel, 0, 0, maxOffset(), 0, 0);
                    setScrollState(SCROLL_STATE_SETTLING);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                dragging = false;
                tracker.recycle();
                tracker = null;
                break;
        }
        return true;
    }
}
