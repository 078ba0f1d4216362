/*
 * Drawer toggle for the landing screen. Each time the drawer starts settling, it reloads the saved
 * login from preferences into landing.userId, userFullName and userEmail. It then rebuilds the
 * header texts and the menu items found on navigationView.a() to match that login. The header
 * views and navigationView must already be set on the landing screen before the drawer moves.
 */
package com.seltevia.jam;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.i;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.blackfridayz.jam.R;
import com.seltevia.jam.helper.PrefUtils;

class NavigationDrawerToggle extends i {

    private final ActivityLanding landing;

    NavigationDrawerToggle(ActivityLanding landing, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.landing = landing;
    }

    @Override
    public void a(int newState) {
        // Refresh the drawer header and merchant-only menu items from the saved login
        if (newState == DrawerLayout.STATE_SETTLING) {
            landing.userId = PrefUtils.getString(landing.activity, "user_id", "");
            landing.userFullName = PrefUtils.getString(landing.activity, "user_full_name", "");
            landing.userEmail = PrefUtils.getString(landing.activity, "user_email", "");

            // All four merchant items are hidden first, so a logout or a change of user type never
            // leaves them visible; they are shown again below only when user_type is "1".
            landing.navigationView.a().findItem(R.id.nav_merchants_transaction).setVisible(false);
            landing.navigationView.a().findItem(R.id.nav_feedback_received).setVisible(false);
            landing.navigationView.a().findItem(R.id.nav_set_merchants_pass).setVisible(false);
            landing.navigationView.a().findItem(R.id.nav_set_conv_rate).setVisible(false);

            // An empty user_id counts as logged out, and so does a missing one, since the default
            // is "".
            if (landing.userId.length() > 0) {
                landing.headerUserName.setText(landing.userFullName);
                landing.headerUserEmail.setText(landing.userEmail);

                // The nav_loging item serves as both login and logout; only its title changes with
                // the login state.
                MenuItem logoutMenuItem = landing.navigationView.a().findItem(R.id.nav_loging);
                logoutMenuItem.setTitle(landing.getString(R.string.str_logout));

                // Compared ignoring case with "1"; any other value, including a missing one read
                // as "", keeps the merchant items hidden.
                if (PrefUtils.getString(landing.activity, "user_type", "").equalsIgnoreCase("1")) {
                    landing.navigationView.a().findItem(R.id.nav_merchants_transaction).setVisible(true);
                    landing.navigationView.a().findItem(R.id.nav_feedback_received).setVisible(true);
                    landing.navigationView.a().findItem(R.id.nav_set_merchants_pass).setVisible(true);
                    landing.navigationView.a().findItem(R.id.nav_set_conv_rate).setVisible(true);
                }
            } else {
                MenuItem loginMenuItem = landing.navigationView.a().findItem(R.id.nav_loging);
                loginMenuItem.setTitle(landing.getString(R.string.str_login));

                // Logged-out users see the app name and email strings in the header instead of
                // personal details.
                landing.headerUserName.setText(landing.getString(R.string.app_name));
                landing.headerUserEmail.setText(landing.getString(R.string.app_email));
            }
        }
    }
}
