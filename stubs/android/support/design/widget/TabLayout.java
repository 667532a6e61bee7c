// Stand-in for the design library's TabLayout (not served on Maven Central): a strip of tabs with a selection line, optionally following a ViewPager.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final TabLayout parent;
        private final LinearLayout view;
        private final TextView textView;
        private CharSequence text;
        private View customView;
        private int position;

        Tab(TabLayout parent) {
            this.parent = parent;
            Context c = parent.getContext();
            view = new LinearLayout(c);
            view.setGravity(Gravity.CENTER);
            int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
            view.setPadding(pad, 0, pad, 0);
            textView = new TextView(c);
            textView.setGravity(Gravity.CENTER);
            view.addView(textView);
            view.setOnClickListener(v -> select());
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            textView.setText(text);
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setCustomView(View v) {
            if (customView != null) {
                view.removeView(customView);
            }
            customView = v;
            if (v != null) {
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                view.addView(v);
            }
            textView.setVisibility(v == null ? View.VISIBLE : View.GONE);
            return this;
        }

        public View getCustomView() {
            return customView;
        }
    }

    private final LinearLayout mTabStrip;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicator = new Paint();
    private final int indicatorHeight;
    private Tab selected;
    private ViewPager pager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        mTabStrip = new LinearLayout(context);
        super.addView(mTabStrip, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TypedValue tv = new TypedValue();
        // No TabLayout attributes are read from attrs, so indicator colour, tab mode and text
        // styling come only from this code; the library reads them from its styleable attributes.
        indicator.setColor(context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true) ? tv.data : 0xff3f51b5);
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children other than TabItem are added to the scroll view itself here; the library throws
        // IllegalArgumentException for them.
        if (child instanceof TabItem) {
            addTab(newTab().setText(((TabItem) child).text));
        } else {
            super.addView(child, index, params);
        }
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        mTabStrip.addView(tab.view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        if (selected == null) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        mTabStrip.removeAllViews();
        tabs.clear();
        selected = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    void selectTab(Tab tab) {
        Tab old = selected;
        if (tab == old) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
        }
        invalidate();
        if (old != null) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab);
        }
        if (pager != null && pager.getCurrentItem() != tab.position) {
            pager.setCurrentItem(tab.position);
        }
    }

    /**
     * Tabs are built once from the adapter and not rebuilt on notifyDataSetChanged, and a null
     * pager throws here; the library watches the adapter and accepts null to unlink the pager.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = null;
        removeAllTabs();
        PagerAdapter a = viewPager.getAdapter();
        if (a != null) {
            for (int i = 0; i < a.getCount(); i++) {
                addTab(newTab().setText(a.getPageTitle(i)));
            }
            Tab cur = getTabAt(viewPager.getCurrentItem());
            if (cur != null && cur != selected) {
                selectTab(cur);
            }
        }
        pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Empty here, so the indicator jumps on selection; the library slides it along with
            // the scroll offset.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (pager == viewPager && position < tabs.size() && tabs.get(position) != selected) {
                    selectTab(tabs.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null) {
            View v = selected.view;
            canvas.drawRect(v.getLeft(), getHeight() - indicatorHeight, v.getRight(), getHeight(), indicator);
        }
    }
}
