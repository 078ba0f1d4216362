/*
 * Shows a fixed upload-failed toast on every broadcast it receives, without reading the intent.
 */
package com.seltevia.jam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seltevia.jam.helper.AppUtils;

/**
 * Tells the user that the gift card upload failed.
 */
class UploadFailedReceiver extends BroadcastReceiver {

    private final ActivityLanding landing;

    UploadFailedReceiver(ActivityLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The toast goes to the landing's activity, not to the context passed in.
        AppUtils.showToast(landing.activity, "The gift card upload failed. It will be tried again later.");
    }
}
