/*
 * Shows the outcome of a password reset request as a single toast. That is the server's "msg" when
 * it is present, the no-response text for a null reply, or the parsing text when parsing fails.
 */
package com.seltevia.jam.gift;

import com.blackfridayz.jam.R;

import org.json.JSONObject;

import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;

class ForgotPasswordResponseHandler implements JsonCallback
{
    final LoginFragment fragment;

    ForgotPasswordResponseHandler(LoginFragment loginFragment)
    {
        fragment = loginFragment;
    }

    @Override
    public void onJsonReceived(JSONObject jsonobject)
    {
        String msg = fragment.a(R.string.str_server_not_res);
        if(jsonobject!=null)
        {
            try
            {
                msg = jsonobject.getString("msg");
                // Reading the flag means a reply without a "result" key still falls into the
                // parsing-error branch.
                jsonobject.getBoolean("result");
            }
            catch(Exception e)
            {
                e.printStackTrace();
                msg = fragment.a(R.string.str_excp_parsing);
            }
        }
        AppUtils.showToast(fragment.activity, msg);
    }
}
