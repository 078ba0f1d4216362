/*
 * Click handler that forwards any tap to the landing screen's onBackPressed, so the tapped view
 * acts as a back button.
 */
package com.seltevia.jam;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final ActivityLanding landing;

    BackClickListener(ActivityLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        landing.onBackPressed();
    }
}
