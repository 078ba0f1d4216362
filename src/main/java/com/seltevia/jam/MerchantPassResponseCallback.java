/*
 * Handles the server reply to a merchant-password change. A toast always shows the reply's msg
 * text, and only a true result closes the landing dialog and saves the new password under
 * merchant_pass.
 */
package com.seltevia.jam;

import com.blackfridayz.jam.R;
import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;

import org.json.JSONObject;

class MerchantPassResponseCallback implements JsonCallback {

    private final MerchantPassSubmitListener parent;
    private final String merchantPass;

    MerchantPassResponseCallback(MerchantPassSubmitListener parent, String pass) {
        this.parent = parent;
        merchantPass = pass;
    }

    @Override
    public void onJsonReceived(JSONObject result) {
        // This default stays when the reply is null, which counts as no server response.
        String msg = parent.landing.getString(R.string.str_server_not_res);

        if (result != null) {
            try {
                msg = result.getString("msg");
                boolean status = result.getBoolean("result");

                // A false result keeps the dialog open and leaves the stored password unchanged.
                if (status) {
                    parent.landing.dialog.dismiss();
                    PrefUtils.putString(parent.landing.activity, "merchant_pass", merchantPass);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A missing key or a wrong type replaces any msg already read; if it happens
                // before the status check, nothing is saved.
                msg = parent.landing.getString(R.string.str_excp_parsing);
            }
        }

        AppUtils.showToast(parent.landing.activity, msg);
    }

}
