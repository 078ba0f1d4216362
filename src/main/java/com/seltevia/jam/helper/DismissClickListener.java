/*
 * Closes the Dialog given at construction on click; showSingleButtonAlert attaches it to the
 * alert's OK text view.
 */
package com.seltevia.jam.helper;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {


    final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;

    }
}
