/*
 * Disables a clicked view and re-enables it one second later, so further taps in that second do
 * nothing.
 */
package com.seltevia.jam.gift;

import android.os.Handler;
import android.view.View;

class DebounceClickListener implements View.OnClickListener {

    DebounceClickListener(MerchantTransactionAdapter adapter){
    }

    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        new Handler().postDelayed(new EnableViewRunnable(this, view), 1000);
    }
}
