/*
 * Validates the signup form and starts registration only when every field passes. Checks run in a
 * fixed order: name, email presence and format, phone presence, length and format, password
 * length, confirmation presence, then match. The first failure becomes the text of a single-button
 * alert.
 */
package com.seltevia.jam.gift;

import android.view.View;
import android.widget.EditText;

import com.blackfridayz.jam.R;
import com.seltevia.jam.helper.AppUtils;

class SignupClick implements android.view.View.OnClickListener {

    final SignupFragment owner;

    final EditText confirmEt;

    final EditText nameEt;

    final EditText phoneEt;


    SignupClick(SignupFragment signupfragment, EditText nameEt, EditText phoneEt, EditText confirmEt) {
        owner = signupfragment;
        this.nameEt = nameEt;
        this.phoneEt = phoneEt;
        this.confirmEt = confirmEt;
    }

    @Override
    public void onClick(View view) {
        // Email and password come from fields on SignupFragment; the other three values come from
        // views given to the constructor.
        String name = nameEt.getText().toString().trim();
        String email = owner.emailEditText.getText().toString().trim();
        String mob = phoneEt.getText().toString().trim();
        String pass = owner.passwordEditText.getText().toString().trim();
        String cpass = confirmEt.getText().toString().trim();
        String msg;
        if (name.length() <= 0) {
            msg = owner.a(R.string.err_str_emp_username);
        } else  if (email.length() <= 0) {
                msg = owner.a(R.string.err_str_emp_email);
        } else if (!AppUtils.isValidEmail(email)) {
                msg = owner.a(R.string.err_str_invalid_email);
        } else if (mob.length() <= 0) {
                msg = owner.a(R.string.err_str_emp_phone);

        } else if (mob.length() <= 9) { // phone needs at least 10 characters
                msg = owner.a(R.string.err_str_length_phone);

        } else if (!AppUtils.isValidPhone(mob)) {
            msg = "Please enter valid mobile number eg. +18765550123";

        } else if (pass.length() < 5) {
                msg = owner.a(R.string.err_str_pass_too_short);
        } else if (cpass.length() <= 0) {
                msg = owner.a(R.string.err_str_emp_repass);
        } else {

            // Only a matching confirmation calls register and skips the alert.
            if (cpass.equals(pass)) {
                SignupFragment.register(owner, name, email, pass, mob);
                return;
            }
            // pwd and re-pwd not matched
            msg = owner.a(R.string.err_str_pass_repass_miss_match);

        }

        AppUtils.showSingleButtonAlert(owner.activity, msg);
    }
}
