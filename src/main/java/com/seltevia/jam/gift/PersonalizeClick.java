/*
 * Validates the gift form on ChooseReceiverFragment and sends the gift when it passes. It checks
 * the network first, then the amount, then which receiver mode the radio group selects. Any choice
 * other than the manual button sends to a registered user, while manual entry requires name, email
 * and phone to pass in turn. The first failing check becomes the message of a single-button alert.
 */
package com.seltevia.jam.gift;

import android.view.View;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;

class PersonalizeClick implements android.view.View.OnClickListener {

    final ChooseReceiverFragment fragment;

    PersonalizeClick(ChooseReceiverFragment chooseReceiverFragment) {
        fragment = chooseReceiverFragment ;
    }

    @Override
    public void onClick(View view) {
            if (!BaseActivity.isNetworkAvailable(fragment.hostActivity)) {
                AppUtils.showRetrySnackbar(fragment.hostActivity, fragment.a(com.blackfridayz.jam.R.string.err_str_no_internet));
                return;
            }
            String amt = fragment.priceEt.getText().toString().trim();
            // An amount that does not parse stays 0.0, so text like "abc" fails the 50 minimum
            // rather than the empty check.
            double d = 0.0d;
            if (amt.length() > 0) {
                try {
                    d = Double.parseDouble(amt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String name = fragment.receiverNameEt.getText().toString().trim();
            String email = fragment.receiverEmailEt.getText().toString().trim();
            String mobile = fragment.receiverMobileEt.getText().toString().trim();
            String msg;
            if (amt.length() <= 0) {
                msg = "Please enter coupon amt.";
            } else if (d < 50.0d) {
                msg = "Coupon must be $50 and above.";
            } else {

                int id = fragment.receiverRadioGroup.getCheckedRadioButtonId();
                // With no button checked, getCheckedRadioButtonId returns -1, which also differs
                // from manualRb and takes the registered-user path.
                if (id != com.blackfridayz.jam.R.id.manualRb) {
                    // receiver is picked from the spinner of registered users
                    ChooseReceiverFragment.sendGiftToSelectedUser(fragment, amt);
                    return;

                } else if (name.length() <= 0) {
                    msg = "Please enter your friend's name";
                } else if (email.length() <= 0) {
                    msg = "Please enter friend's Email address";
                } else if (!AppUtils.isValidEmail(email)) {
                    msg = "Please enter Friend's Email Address";
                } else if (mobile.length() <= 0) {
                    msg = "Please enter Friend's Telephone #";
               } else if (mobile.length() <= 9) {
                    msg = fragment.a(com.blackfridayz.jam.R.string.err_str_length_phone);
               } else if (AppUtils.isValidPhone(mobile)) {
                    fragment.sendGift(amt, name, email, mobile);
                    return;
                } else {
                    msg = "Please enter mobile number. eg +13475550123.";
                }
            }
            AppUtils.showSingleButtonAlert(fragment.hostActivity, msg);
  }
}
