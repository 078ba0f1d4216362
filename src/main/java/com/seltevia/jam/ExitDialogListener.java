/*
 * Click handler that dismisses landing.dialog when the exit control is tapped; the dialog must be
 * set beforehand.
 */
package com.seltevia.jam;

import android.view.View;

class ExitDialogListener implements View.OnClickListener {

    private final ActivityLanding landing;

    ExitDialogListener(ActivityLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        landing.dialog.dismiss();
    }
}
