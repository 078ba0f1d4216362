/*
 * Click handler that swaps the current screen for a new LoginFragment through the fragment manager
 * held statically on BaseActivity.
 */
package com.seltevia.jam.gift;

import android.view.View;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;

class ShowLoginClick implements android.view.View.OnClickListener {

    ShowLoginClick(SignupFragment signupfragment) {
    }

    @Override
    public void onClick(View view) {
        AppUtils.replaceFragment(BaseActivity.fragmentManager, new com.seltevia.jam.gift.LoginFragment());
    }
}
