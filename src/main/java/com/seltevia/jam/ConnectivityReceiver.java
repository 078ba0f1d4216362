/*
 * Reacts to connectivity broadcasts. When no connected network is available it shows a retry
 * snackbar with the no-internet message; otherwise it calls c() on the shared noInternetSnackbar
 * if one is stored.
 */
package com.seltevia.jam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blackfridayz.jam.R;
import com.seltevia.jam.helper.AppUtils;

class ConnectivityReceiver extends BroadcastReceiver {

    ConnectivityReceiver(BaseActivity baseActivity) {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Returning early means the shared snackbar is only touched once a connection is back.
        if (!BaseActivity.isNetworkAvailable(context)) {
            AppUtils.showRetrySnackbar(context, context.getString(R.string.err_str_no_internet));
            return;
        }

        if (BaseActivity.noInternetSnackbar != null) {
            BaseActivity.noInternetSnackbar.c();
        }
    }
}
