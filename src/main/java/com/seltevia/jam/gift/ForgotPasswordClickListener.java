/*
 * Click handler that ties a view to the forgot-password dialog of the LoginFragment it was built
 * for.
 */
package com.seltevia.jam.gift;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    ForgotPasswordClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View clickedView) {
        // A click opens LoginFragment's forgot-password dialog.
        fragment.showForgotPasswordDialog();
    }
}
