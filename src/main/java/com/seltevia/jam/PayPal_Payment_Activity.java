/*
 * Payment screen that finishes as soon as it is created. It shows nothing and writes no record.
 */
package com.seltevia.jam;

import android.app.Activity;
import android.os.Bundle;

/**
 * The PayPal payment screen. PayPal is a billing service that is not rebuilt here: this plain
 * stand-in answers unpaid, so it records nothing and finishes.
 */
public class PayPal_Payment_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
