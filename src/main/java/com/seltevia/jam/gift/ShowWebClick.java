/*
 * Click handler that replaces the current screen with a new WebFragment using BaseActivity's
 * static fragment manager.
 */
package com.seltevia.jam.gift;

import android.view.View;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;

class ShowWebClick implements android.view.View.OnClickListener {

    ShowWebClick(SignupFragment signupfragment) {
    }

    @Override
    public void onClick(View view) {
        AppUtils.replaceFragment(BaseActivity.fragmentManager, new WebFragment());
    }
}
