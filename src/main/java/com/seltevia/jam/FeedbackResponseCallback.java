/*
 * Shows a toast for the server's reply to a feedback submission. The toast carries the reply's msg
 * text, a no-response message when the reply is null, or a parsing-error message when msg or a
 * boolean result is missing.
 */
package com.seltevia.jam;

import com.blackfridayz.jam.R;
import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;

import org.json.JSONObject;

class FeedbackResponseCallback implements JsonCallback {

    private final ActivityLanding landing;

    FeedbackResponseCallback(ActivityLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onJsonReceived(JSONObject result) {
        String msg = landing.getString(R.string.str_server_not_res);

        if (result != null) {
            try {
                msg = result.getString("msg");
                result.getBoolean("result");

            } catch (Exception e) {
                e.printStackTrace();
                msg = landing.getString(R.string.str_excp_parsing);
            }
        }

        AppUtils.showToast(landing.activity, msg);
    }

}
