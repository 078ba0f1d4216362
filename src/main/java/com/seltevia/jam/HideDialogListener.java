/*
 * Click handler that hides the landing screen's current dialog by dismissing landing.dialog, which
 * must be non-null.
 */
package com.seltevia.jam;

import android.view.View;

class HideDialogListener implements View.OnClickListener {

    private final ActivityLanding landing;

    HideDialogListener(ActivityLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        landing.dialog.dismiss();
    }
}
