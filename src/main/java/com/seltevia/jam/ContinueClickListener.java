/*
 * Handles the continue button in the landing screen's password dialog. It reads the trimmed text
 * of emailEt and rejects anything under five characters with an alert. Otherwise it dismisses the
 * dialog, sets the title given at construction, and passes a new GiftFragment to
 * AppUtils.replaceFragment with the shared fragmentManager.
 */
package com.seltevia.jam;

import android.view.View;
import android.widget.EditText;

import com.blackfridayz.jam.R;
import com.seltevia.jam.gift.GiftFragment;
import com.seltevia.jam.helper.AppUtils;

class ContinueClickListener implements View.OnClickListener {

    private final CharSequence title;
    private final ActivityLanding landing;

    ContinueClickListener(ActivityLanding landing, CharSequence title) {
        this.landing = landing;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        EditText editText = landing.dialog.findViewById(R.id.emailEt);
        String pass = editText.getText().toString().trim();

        // Exactly five characters passes: "abcde" has length 5, which is not below 5.
        if (pass.length() < 5)
            AppUtils.showSingleButtonAlert(landing.activity, "Password should be more than 5 characters");

        else {
            landing.dialog.dismiss();
            landing.setToolbarTitle(title);
            AppUtils.replaceFragment(BaseActivity.fragmentManager, new GiftFragment());
        }
    }
}
