/*
 * Replaces the current screen with a new SignupFragment on every click, through
 * AppUtils.replaceFragment and the shared BaseActivity.fragmentManager.
 */
package com.seltevia.jam.gift;

import android.view.View;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;

class SignupClickListener implements View.OnClickListener {
    SignupClickListener(LoginFragment loginFragment) {
    }

    @Override
    public void onClick(View view) {
        AppUtils.replaceFragment(BaseActivity.fragmentManager, new SignupFragment());
    }
}
