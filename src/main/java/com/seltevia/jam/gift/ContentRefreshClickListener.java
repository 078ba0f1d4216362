package com.seltevia.jam.gift;

import android.view.View;

class ContentRefreshClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    ContentRefreshClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View clickedView) {
        // Runs the same LoginFragment action as the keyboard's Done key in SearchActionListener.
        LoginFragment.login(fragment);
    }
}
