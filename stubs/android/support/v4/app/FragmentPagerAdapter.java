// Stand-in for the support library's FragmentPagerAdapter (not served on Maven Central): each page is a Fragment whose view the FragmentManager puts in the pager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager fm) {
        manager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getItem runs on every call here; the library first looks for an added fragment by a tag
        // built from the container and item IDs.
        Fragment f = getItem(position);
        if (f != primary) {
            f.setUserVisibleHint(false);
        }
        if (!manager.isAdded(f)) {
            manager.add(f, container);
        } else if (f.mDetached) {
            f.mContainer = container;
            manager.attach(f);
        }
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        if (manager.isAdded(f) && !f.mDetached) {
            manager.detach(f);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        if (f != primary) {
            if (primary != null) {
                primary.setUserVisibleHint(false);
            }
            f.setUserVisibleHint(true);
            primary = f;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).mView == view;
    }
}
