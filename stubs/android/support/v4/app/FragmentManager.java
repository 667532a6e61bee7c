// Stand-in for the support library's FragmentManager (not served on Maven Central): keeps a FragmentActivity's fragments, puts their views in containers and passes the activity's lifecycle on.
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private final FragmentActivity activity;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private boolean resumed;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : added) {
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Searches the whole activity even for a child manager, unlike the library, whose child
     * manager looks inside the parent fragment's view.
     */
    ViewGroup container(int id) {
        return (ViewGroup) activity.findViewById(id);
    }

    boolean isAdded(Fragment f) {
        return added.contains(f);
    }

    ArrayList<Fragment> added() {
        return new ArrayList<>(added);
    }

    void add(Fragment f, ViewGroup container) {
        if (added.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        added.add(f);
        f.mActivity = activity;
        f.mContainer = container;
        // No onAttach, onViewCreated, onActivityCreated, onStart, onStop or onDetach is called
        // anywhere in this manager; the library calls each of them around these steps.
        f.onCreate(null);
        attach(f);
    }

    void attach(Fragment f) {
        f.mDetached = false;
        View v = f.onCreateView(LayoutInflater.from(activity), f.mContainer, null);
        f.mView = v;
        if (v != null) {
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            v.setVisibility(f.mHidden ? View.GONE : View.VISIBLE);
            if (f.mContainer != null) {
                f.mContainer.addView(v);
            }
        }
        if (resumed) {
            resume(f);
        }
    }

    void detach(Fragment f) {
        pause(f);
        if (f.mView != null && f.mView.getParent() != null) {
            ((ViewGroup) f.mView.getParent()).removeView(f.mView);
        }
        f.onDestroyView();
        f.mView = null;
        f.mDetached = true;
    }

    void remove(Fragment f) {
        if (added.remove(f)) {
            if (!f.mDetached) {
                detach(f);
            }
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchDestroy();
            }
            f.onDestroy();
            f.mActivity = null;
        }
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden != hidden) {
            f.mHidden = hidden;
            if (f.mView != null) {
                f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
            f.onHiddenChanged(hidden);
        }
    }

    private void resume(Fragment f) {
        if (!f.mResumed && !f.mDetached) {
            f.mResumed = true;
            f.onResume();
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchResume();
            }
        }
    }

    private void pause(Fragment f) {
        if (f.mResumed) {
            f.mResumed = false;
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchPause();
            }
            f.onPause();
        }
    }

    void dispatchResume() {
        resumed = true;
        for (Fragment f : added()) {
            resume(f);
        }
    }

    void dispatchPause() {
        resumed = false;
        for (Fragment f : added()) {
            pause(f);
        }
    }

    void dispatchDestroy() {
        for (Fragment f : added()) {
            remove(f);
        }
    }
}
