/*
 * Closes the given dialog on click. RedeemSubmitListener uses it for the No button of its partial
 * redemption prompt.
 */
package com.seltevia.jam.gift;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener{

    final Dialog dialog;

    DismissDialogListener(final RedeemSubmitListener parent, final Dialog dialog){

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
    }
}
