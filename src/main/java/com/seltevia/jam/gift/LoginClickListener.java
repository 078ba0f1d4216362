/*
 * Button click handler that starts a login by calling the static LoginFragment.login with the
 * fragment it was built for.
 */
package com.seltevia.jam.gift;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View clickedView) {
        // Runs the same LoginFragment action as the keyboard's Done key in LoginActionListener.
        LoginFragment.login(fragment);
    }
}
