/*
 * Handles the server's reply to a login request for SignupFragment. When the reply's result flag
 * is true, it parses the nested user data and saves the user's id, name, email, phone, type and
 * wallet balance to preferences. It then sets the toolbar title, checks the home menu item and
 * replaces the current screen with WelcomeFragment. In every case a toast shows the server's
 * message, or a fallback message when there is no reply.
 */
package com.seltevia.jam.gift;

import android.view.MenuItem;

import com.blackfridayz.jam.R;
import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;

import org.json.JSONObject;

class LoginCallback implements com.seltevia.jam.callback.JsonCallback {

    final SignupFragment fragment;

    LoginCallback(SignupFragment signupfragment) {
        fragment = signupfragment;
    }

    @Override
    public void onJsonReceived(JSONObject jSONObject) {
        String msg;
        // This fallback stays the message when the reply is null or has no msg key; once msg is
        // read, it is shown even if later steps throw.
        msg = fragment.a(R.string.str_server_not_res);
        if (jSONObject != null) {
            try {
                msg = jSONObject.getString("msg");
                if (jSONObject.getBoolean("result")) {
                    JSONObject user = new JSONObject(jSONObject.getString("data"));
                    PrefUtils.putString(fragment.activity, "user_id", user.getString("id"));
                    PrefUtils.putString(fragment.activity, "user_full_name", user.getString("full_name"));
                    PrefUtils.putString(fragment.activity, "user_email", user.getString("user_email"));
                    PrefUtils.putString(fragment.activity, "user_phone", user.getString("user_phone"));
                    PrefUtils.putString(fragment.activity, "user_type", user.getString("user_type"));
                    PrefUtils.putString(fragment.activity, "user_w_balance", user.getString("wallet_balance"));
                    fragment.activity.setToolbarTitle(fragment.a(R.string.str_gift_shop));
                    MenuItem menuItem = fragment.activity.navigationView.a().findItem(R.id.nav_home);
                    menuItem.setChecked(true);
                    AppUtils.replaceFragment(BaseActivity.fragmentManager, new WelcomeFragment());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppUtils.showToast(fragment.activity, msg);
    }
}
