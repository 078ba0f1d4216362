// Stand-in for the design library's NavigationView item listener under its minified name.
package android.support.design.widget;

import android.view.MenuItem;

public interface na {

    /** An item was chosen. */
    boolean a(MenuItem item);
}
