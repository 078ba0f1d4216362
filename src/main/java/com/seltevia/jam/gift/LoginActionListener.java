/*
 * Keyboard action handler for LoginFragment's input field. The Done action runs
 * LoginFragment.login with the fragment it was built for.
 */
package com.seltevia.jam.gift;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginActionListener implements TextView.OnEditorActionListener {
    final LoginFragment fragment;

    LoginActionListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView,
                                  int actionId,
                                  KeyEvent keyEvent) {
        // The mask keeps just the action bits, so Done still matches when other IME flags are set.
        // Returning true consumes the event.
        if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
            LoginFragment.login(fragment);
            return true;
        }

        // Actions other than Done are not consumed, so the text view falls back to its default
        // handling for them.
        return false;
    }
}
