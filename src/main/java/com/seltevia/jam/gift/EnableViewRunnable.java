/*
 * Re-enables the view it was built with, ending the one-second block set by DebounceClickListener.
 */
package com.seltevia.jam.gift;

import android.view.View;

class EnableViewRunnable implements Runnable {

    final View view;

    EnableViewRunnable(DebounceClickListener vc, View view){
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
