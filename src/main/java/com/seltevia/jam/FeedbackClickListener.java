/*
 * Validates the landing screen's feedback dialog before handing the trimmed email and message to
 * landing.sendFeedback.
 */
package com.seltevia.jam;

import android.view.View;
import android.widget.EditText;

import com.blackfridayz.jam.R;
import com.seltevia.jam.helper.AppUtils;

class FeedbackClickListener implements View.OnClickListener {

    private final EditText emailField;
    private final ActivityLanding landing;

    FeedbackClickListener(ActivityLanding landing, EditText et) {
        this.landing = landing;
        emailField = et;
    }

    @Override
    public void onClick(View v) {
        String email = emailField.getText().toString().trim();
        String msg = ((EditText) landing.dialog.findViewById(R.id.feedbackMsgEt)).getText().toString().trim();

        // Checks stop at the first failure: an empty email, then an email that
        // AppUtils.isValidEmail rejects, then a message of ten characters or fewer. For example, a
        // 10-character message is refused and an 11-character one passes.
        if (email.length() <= 0)
            AppUtils.showSingleButtonAlert(landing.activity, landing.getString(R.string.err_str_emp_email));

        else if (!AppUtils.isValidEmail(email))
            AppUtils.showSingleButtonAlert(landing.activity, landing.getString(R.string.err_str_invalid_email));

        else if (msg.length() <= 10)
            AppUtils.showSingleButtonAlert(landing.activity, landing.getString(R.string.err_str_emp_feedback));

        else {
            // The dialog is dismissed first, and the strings already read are what gets sent.
            landing.dialog.dismiss();
            landing.sendFeedback(email, msg);
        }
    }
}
