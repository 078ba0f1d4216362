/*
 * Click handler that dismisses the landing screen's current dialog; landing.dialog must be
 * non-null when the tap arrives.
 */
package com.seltevia.jam;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    private final ActivityLanding landing;

    CloseDialogListener(ActivityLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        landing.dialog.dismiss();
    }
}
