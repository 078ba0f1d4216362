/*
 * Handles the login reply. When the result is true, it parses the "data" string as a JSON object
 * and copies the user's id, name, email, phone, type and wallet balance into preferences. It then
 * retitles the toolbar, marks the home navigation item checked and opens WelcomeFragment. Every
 * reply shows a toast.
 */
package com.seltevia.jam.gift;

import com.blackfridayz.jam.R;

import org.json.JSONObject;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;

class LoginResponseHandler implements JsonCallback
{
    final LoginFragment fragment;

    LoginResponseHandler(LoginFragment loginFragment)
    {
        fragment = loginFragment;
    }

    @Override
    public void onJsonReceived(JSONObject jsonobject)
    {
        // Toast text for a null reply. It is replaced by the server message once "msg" is read.
        String str = fragment.a(R.string.str_server_not_res);

        if (jsonobject != null)
            try
            {
                str = jsonobject.getString("msg");
                if (jsonobject.getBoolean("result"))
                {
                    JSONObject user = new JSONObject(jsonobject.getString("data"));

                    // LoginFragment, FeedbackFragment and OrderDeleteClickListener later read
                    // user_id. A missing key stops the copying partway, and the keys already
                    // written stay stored.
                    PrefUtils.putString(fragment.activity, "user_id", user.getString("id"));
                    PrefUtils.putString(fragment.activity, "user_full_name", user.getString("full_name"));
                    PrefUtils.putString(fragment.activity, "user_email", user.getString("user_email"));
                    PrefUtils.putString(fragment.activity, "user_phone", user.getString("user_phone"));
                    PrefUtils.putString(fragment.activity, "user_type", user.getString("user_type"));
                    PrefUtils.putString(fragment.activity, "user_w_balance", user.getString("wallet_balance"));


                    fragment.activity.setToolbarTitle(fragment.a(R.string.str_gift_shop));
                    fragment.activity.navigationView.a().findItem(R.id.nav_home).setChecked(true);
                    AppUtils.replaceFragment(BaseActivity.fragmentManager, new WelcomeFragment());
                }
            }
            catch (Exception exception)
            {
                // A failure here leaves the message as it was, so if "msg" was read before the
                // failure, that text is still shown.
                exception.printStackTrace();
            }
        AppUtils.showToast(fragment.activity, str);
    }
}
