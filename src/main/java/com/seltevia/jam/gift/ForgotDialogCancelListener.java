/*
 * Cancel button handler for the forgot-password dialog. It dismisses the dialog it was given and
 * sends no request.
 */
package com.seltevia.jam.gift;

import android.app.Dialog;
import android.view.View;

class  ForgotDialogCancelListener implements View.OnClickListener
{
    final Dialog dialog;

    ForgotDialogCancelListener(LoginFragment loginFragment, Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
