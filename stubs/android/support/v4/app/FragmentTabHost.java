// Stand-in for the support library's FragmentTabHost (not served on Maven Central): a TabHost whose tabs show fragments in a container through a FragmentManager.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private OnTabChangeListener listener;
    private TabInfo current;

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TabWidget tw = new TabWidget(context);
            tw.setId(android.R.id.tabs);
            tw.setOrientation(TabWidget.HORIZONTAL);
            ll.addView(tw, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));
            FrameLayout fl = new FrameLayout(context);
            fl.setId(android.R.id.tabcontent);
            ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));
        }
        super.setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        listener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(tag -> new View(context));
        // No existing fragment is looked up by tag here; the library, once attached to a window,
        // reuses one found in the manager and detaches it.
        tabs.add(new TabInfo(tabSpec.getTag(), clss, args));
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (current == null) {
            switchTo(getCurrentTabTag());
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        switchTo(tabId);
        if (listener != null) {
            listener.onTabChanged(tabId);
        }
    }

    private void switchTo(String tag) {
        TabInfo next = null;
        for (TabInfo t : tabs) {
            if (t.tag.equals(tag)) {
                next = t;
            }
        }
        if (next == null || next == current || manager == null) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        // The old tab's fragment is only hidden and the new one shown, so their views persist; the
        // library detaches and attaches instead, destroying the old view.
        if (current != null && current.fragment != null) {
            ft.hide(current.fragment);
        }
        if (next.fragment == null) {
            try {
                next.fragment = (Fragment) next.clss.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to instantiate fragment " + next.clss.getName(), e);
            }
            next.fragment.setArguments(next.args);
            ft.add(containerId, next.fragment, next.tag);
        } else {
            ft.show(next.fragment);
        }
        current = next;
        ft.commit();
    }
}
