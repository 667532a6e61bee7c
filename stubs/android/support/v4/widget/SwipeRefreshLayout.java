// Stand-in for the support library's SwipeRefreshLayout (not served on Maven Central): a pull down on content scrolled to its top shows a spinner and calls the listener.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar progress;
    private final int touchSlop;
    private final float trigger;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        trigger = 64 * density;
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        int size = (int) (40 * density);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            // Uses only the first color, while the support SwipeRefreshLayout cycles the spinner
            // through all the given colors.
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            progress.bringToFront();
        }
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean startPull(MotionEvent e) {
        View t = target();
        if (!pulling && e.getY() - downY > touchSlop && (t == null || !t.canScrollVertically(-1))) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pulling = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startPull(e);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        View t = target();
        float pull = (e.getY() - downY) / 2;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startPull(e) && t != null) {
                    // Slides the content itself down by half the finger's travel; the support
                    // SwipeRefreshLayout leaves the content in place and moves only the spinner.
                    t.setTranslationY(Math.max(0, Math.min(pull, trigger * 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (t != null) {
                    t.setTranslationY(0);
                }
                if (pulling && pull > trigger && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                pulling = false;
                break;
        }
        return true;
    }
}
