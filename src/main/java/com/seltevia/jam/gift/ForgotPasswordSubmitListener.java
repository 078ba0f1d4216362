/*
 * Submit handler for the forgot-password dialog. It checks the typed email before the reset is
 * sent. An empty or malformed address shows an alert and leaves the dialog open for correction. A
 * valid address closes the dialog and passes the trimmed text to LoginFragment.sendPasswordReset.
 */
package com.seltevia.jam.gift;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.blackfridayz.jam.R;

import com.seltevia.jam.helper.AppUtils;

class ForgotPasswordSubmitListener implements View.OnClickListener
{
    final Dialog dialog;
    final LoginFragment loginFragment;

    ForgotPasswordSubmitListener(LoginFragment loginFragment, Dialog dialog)
    {
        this.loginFragment = loginFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // Trimmed, so input made only of spaces counts as empty.
        String email = ((EditText)dialog.findViewById(R.id.emailEt)).getText().toString().trim();
        if(email.length()<=0)
        {
            AppUtils.showSingleButtonAlert(loginFragment.activity, loginFragment.a(R.string.err_str_emp_email));
            return;
        }
        if(!AppUtils.isValidEmail(email))
        {
            AppUtils.showSingleButtonAlert(loginFragment.activity, loginFragment.a(R.string.err_str_invalid_email));
            return;
        }
        else
        {
            dialog.dismiss();
            LoginFragment.sendPasswordReset(loginFragment, email);
            return;
        }
    }
}
