/*
 * Click handler that closes the popup by dismissing landing.dialog, which must already hold the
 * dialog being shown.
 */
package com.seltevia.jam;

import android.view.View;

class ClosePopupListener implements View.OnClickListener {

    private final ActivityLanding landing;

    ClosePopupListener(ActivityLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        landing.dialog.dismiss();
    }
}
