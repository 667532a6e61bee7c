// Stand-in for the support library's FragmentTransaction (not served on Maven Central): records operations and runs them on its FragmentManager at commit.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final ArrayList<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(final int containerViewId, final Fragment fragment) {
        ops.add(() -> manager.add(fragment, manager.container(containerViewId)));
        return this;
    }

    public FragmentTransaction add(final int containerViewId, final Fragment fragment, final String tag) {
        fragment.mTag = tag;
        return add(containerViewId, fragment);
    }

    public FragmentTransaction replace(final int containerViewId, final Fragment fragment) {
        ops.add(() -> {
            for (Fragment f : manager.added()) {
                if (f.mContainer != null && f.mContainer.getId() == containerViewId) {
                    manager.remove(f);
                }
            }
            manager.add(fragment, manager.container(containerViewId));
        });
        return this;
    }

    public FragmentTransaction remove(final Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    public FragmentTransaction show(final Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, false));
        return this;
    }

    public FragmentTransaction hide(final Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, true));
        return this;
    }

    /**
     * Runs the recorded operations at once and returns -1; the support class schedules the commit
     * on the main thread and throws on a second commit or after state is saved.
     */
    public int commit() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }
}
