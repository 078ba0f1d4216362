/*
 * Disables the tapped view so repeat taps can't trigger a second logout, then dismisses the
 * landing dialog and calls landing.logout.
 */
package com.seltevia.jam;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    private final ActivityLanding landing;

    LogoutClickListener(ActivityLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        landing.dialog.dismiss();
        landing.logout();
    }
}
