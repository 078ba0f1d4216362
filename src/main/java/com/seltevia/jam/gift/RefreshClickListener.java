package com.seltevia.jam.gift;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    RefreshClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View clickedView) {
        // A click opens LoginFragment's forgot-password dialog.
        fragment.showForgotPasswordDialog();
    }
}
