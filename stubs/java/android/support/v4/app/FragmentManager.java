// Stand-in for the support library's FragmentManager: wraps the framework's fragment manager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public boolean popBackStackImmediate(String name, int flags) {
        return manager.popBackStackImmediate(name, flags);
    }

    /** The fragment with this tag that is added and not being removed, or null. */
    public q findFragmentByTag(String tag) {
        q fragment = (q) manager.findFragmentByTag(tag);
        // A removing fragment gives null here, while FragmentManager can still return it.
        return fragment == null || fragment.isRemoving() ? null : fragment;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
