/*
 * Checks a new merchant password from the landing dialog and sends it only when it differs from
 * the current one. MerchantPassResponseCallback handles the reply.
 */
package com.seltevia.jam;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.Urls;

class MerchantPassSubmitListener implements View.OnClickListener {

    final ActivityLanding landing;
    private final EditText passwordField;
    private final String currentPass;

    MerchantPassSubmitListener(ActivityLanding landing, EditText et, String currentPass) {
        this.landing = landing;
        passwordField = et;
        this.currentPass = currentPass;
    }

    @Override
    public void onClick(View v) {
        String newPass = passwordField.getText().toString().trim();

        // The length check runs first, so a short password equal to the current one still raises
        // an alert; an unchanged password of five or more characters only closes the dialog.
        if (newPass.length() < 5)
            AppUtils.showSingleButtonAlert(landing.activity, "Password should be more than 5 characters");

        else if (!newPass.equals(currentPass)) {
            // The query gets the password after Uri.encode, while the callback stores the raw
            // trimmed text.
            String url = Urls.setMerchantPasswordUrl + "?rate=" + Uri.encode(newPass);
            AppUtils.getJson(landing.activity, url, new MerchantPassResponseCallback(this, newPass));
        } else
            landing.dialog.dismiss();
    }
}
