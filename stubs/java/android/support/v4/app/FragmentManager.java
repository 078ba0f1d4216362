// Stand-in for the support library's FragmentManager: wraps the framework's fragment manager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Pops the back stack up to the named entry now; while the manager is executing transactions
     * (a fragment resuming asks for another screen) the pop is queued and false is returned.
     */
    public boolean popBackStackImmediate(String name, int flags) {
        try {
            return manager.popBackStackImmediate(name, flags);
        } catch (IllegalStateException executing) {
            manager.popBackStack(name, flags);
            return false;
        }
    }

    /** The fragment with this tag that is added and not being removed, or null. */
    public q findFragmentByTag(String tag) {
        q fragment = (q) manager.findFragmentByTag(tag);
        return fragment == null || fragment.isRemoving() ? null : fragment;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
