/*
 * Handles the server's reply to a registration request; on a true result it logs in with the email
 * and password captured when the request was made. The toast then shows the server's message, a
 * parse error message, or a no-reply message.
 */
package com.seltevia.jam.gift;

import com.seltevia.jam.helper.AppUtils;

import org.json.JSONObject;

class SignupCallback implements com.seltevia.jam.callback.JsonCallback {

    final SignupFragment fragment;

    final String email;
    final String password;


    SignupCallback(SignupFragment signupfragment, String email, String password) {
        fragment = signupfragment;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onJsonReceived(JSONObject jSONObject) {
        String msg;
        msg = fragment.a(com.blackfridayz.jam.R.string.str_server_not_res);
        if (jSONObject != null) {
            try {
                msg = jSONObject.getString("msg");
                if (jSONObject.getBoolean("result"))
                    SignupFragment.login(fragment, email, password);

            } catch (Exception e) {
                // A parse failure replaces even a message already read from the reply.
                msg = fragment.a(com.blackfridayz.jam.R.string.str_excp_parsing);
                e.printStackTrace();
            }
        }
        AppUtils.showToast(fragment.activity, msg);
    }
}
