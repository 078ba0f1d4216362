/*
 * Validates a conversion rate typed in the landing dialog. A new positive number is sent to the
 * server, and ConversionRateResponseCallback handles the reply.
 */
package com.seltevia.jam;

import android.view.View;
import android.widget.EditText;

import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.Urls;

class ConversionRateSubmitListener implements View.OnClickListener {

    final ActivityLanding landing;
    private final EditText rateField;
    private final String currentRate;

    ConversionRateSubmitListener(ActivityLanding landing, EditText et, String currentRate) {
        this.landing = landing;
        rateField = et;
        this.currentRate = currentRate;
    }

    @Override
    public void onClick(View v) {
        String rate = rateField.getText().toString().trim();
        double value;
        try {
            value = Double.parseDouble(rate);
        } catch (NumberFormatException e) {
            // such as a lone decimal point: no rate was entered
            value = Double.NaN;
        }

        // Checks run in order. Blank or unparseable input raises an alert, and so does the text
        // "NaN", which parses but fails isNaN. An unchanged rate only closes the dialog; the
        // comparison is on trimmed text, so "1.0" and "1" count as different. A value of zero or
        // less raises an alert. Because the equality check comes first, a current rate of "0"
        // entered again just closes the dialog.
        if (rate.length() <= 0 || Double.isNaN(value))
            AppUtils.showSingleButtonAlert(landing.activity, "Please enter conversion rate.");
        else if (rate.equals(currentRate))
            landing.dialog.dismiss();
        else if (value <= 0)
            AppUtils.showSingleButtonAlert(landing.activity, "Conversion rate can't be less than or equal to zero.");
        else {
            // The trimmed text, not the parsed number, is what gets sent and later stored by the
            // callback.
            String url = Urls.setConversionRateUrl + "?rate=" + rate;
            AppUtils.getJson(landing.activity, url, new ConversionRateResponseCallback(this, rate));
        }
    }
}
