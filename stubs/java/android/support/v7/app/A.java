// Stand-in for the support library's AppCompatActivity under its minified name: a framework
// Activity whose minified members hand on to the framework.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.B;
import android.widget.Toolbar;

/**
 * Rests on the framework action bar and fragment manager, where AppCompatActivity supplies its own
 * support versions of both.
 */
public class A extends Activity {

    /** The action bar's display options. */
    public final class Bar {
        /** Display home as up. */
        public void c(boolean showHomeAsUp) {
            getActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    /** The fragment manager. */
    public B e() {
        return new B(getFragmentManager());
    }

    /** Sets the toolbar as the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public Bar j() {
        return new Bar();
    }

    /** Pops the fragment back stack; with an empty stack the activity finishes. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    /** Called once in onCreate; none of its callers shows what it does, so it has no effect. */
    public void a(Activity activity) {
    }
}
