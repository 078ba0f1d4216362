/*
 * Closes the given dialog on a click. The SentGiftDetailsFragment passed to the constructor is not
 * stored.
 */
package com.seltevia.jam.gift;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener(SentGiftDetailsFragment owner, Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
