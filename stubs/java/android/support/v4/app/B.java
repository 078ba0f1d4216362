// Stand-in for the support library's fragment manager implementation under its minified name.
package android.support.v4.app;

public class B extends FragmentManager {

    public B(android.app.FragmentManager manager) {
        super(manager);
    }

    /** The back stack's entry count. */
    public int b() {
        return manager.getBackStackEntryCount();
    }

    /** The fragment in the container with this id. */
    public q a(int id) {
        return (q) manager.findFragmentById(id);
    }

    /** Pops the back stack. */
    public void e() {
        manager.popBackStack();
    }
}
