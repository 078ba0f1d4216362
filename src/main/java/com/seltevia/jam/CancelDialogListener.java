/*
 * Click handler that dismisses the dialog the landing screen holds in its dialog field, which must
 * be set before the tap.
 */
package com.seltevia.jam;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    private final ActivityLanding landing;

    CancelDialogListener(ActivityLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        landing.dialog.dismiss();
    }
}
