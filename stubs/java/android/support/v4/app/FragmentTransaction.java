// Stand-in for the support library's FragmentTransaction: wraps the framework's transaction.
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        // The framework transaction loads these ids as animators, while the support library also
        // takes view animations.
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    /** Replace. */
    public FragmentTransaction a(int containerId, q fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Commit. */
    public int a() {
        return transaction.commit();
    }
}
