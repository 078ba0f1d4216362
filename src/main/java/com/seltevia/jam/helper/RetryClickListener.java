/*
 * Serves as the action of the retry snackbar. A tap with no network re-shows the same text through
 * AppUtils.showRetrySnackbar; a tap with network lets the bar close.
 */
package com.seltevia.jam.helper;

import android.content.Context;
import android.view.View;

import com.seltevia.jam.BaseActivity;

final class RetryClickListener implements View.OnClickListener {

    final Context context;
    /**
     * Holds the snackbar message text passed in by showRetrySnackbar, not an address.
     */
    final String url;

    @Override
    public void onClick(View view) {
        if (!BaseActivity.isNetworkAvailable(context))
            AppUtils.showRetrySnackbar(context, url);
    }

    RetryClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }
}
