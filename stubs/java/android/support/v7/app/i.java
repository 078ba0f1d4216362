// Stand-in for the support library's ActionBarDrawerToggle under its minified name: drives the
// toolbar's navigation button; with the indicator enabled a tap toggles the drawer, with it
// disabled the tap goes to the listener given to a(View.OnClickListener).
package android.support.v7.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Toolbar;

public class i implements DrawerLayout.DrawerListener {

    private final Toolbar toolbar;
    private final Drawable upIndicator;
    /**
     * A plain white square stands in for the animated hamburger-to-arrow icon that
     * ActionBarDrawerToggle draws.
     */
    private final ShapeDrawable drawerIndicator = new ShapeDrawable();
    private boolean indicatorEnabled = true;
    private View.OnClickListener navigationListener;

    public i(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.toolbar = toolbar;
        TypedArray theme = toolbar.getContext().obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        upIndicator = theme.getDrawable(0);
        theme.recycle();
        drawerIndicator.setIntrinsicWidth(48);
        drawerIndicator.setIntrinsicHeight(48);
        drawerIndicator.getPaint().setColor(0xFFFFFFFF);
        // Only the open description is ever set and the close one is ignored, whereas the library
        // switches between the two as the drawer opens and closes.
        toolbar.setNavigationContentDescription(openDescription);
        toolbar.setNavigationOnClickListener(v -> {
            if (indicatorEnabled) {
                if (drawerLayout.f(GravityCompat.START)) {
                    drawerLayout.a(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            } else if (navigationListener != null) {
                navigationListener.onClick(v);
            }
        });
    }

    /** The drawer's state changed. */
    @Override
    public void a(int newState) {
    }

    /** The toolbar navigation listener used while the indicator is disabled. */
    public void a(View.OnClickListener listener) {
        navigationListener = listener;
    }

    /** Syncs the navigation icon with the indicator state. */
    public void a() {
        toolbar.setNavigationIcon(indicatorEnabled ? drawerIndicator : upIndicator);
    }

    /** Enables or disables the drawer indicator. */
    public void a(boolean enabled) {
        indicatorEnabled = enabled;
        a();
    }
}
