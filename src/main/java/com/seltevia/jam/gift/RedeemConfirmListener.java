/*
 * Yes button of the partial redemption prompt. It holds the values RedeemSubmitListener already
 * validated. On click it closes the prompt and sends those values through the fragment's
 * submitRedeem.
 */
package com.seltevia.jam.gift;

import android.app.Dialog;
import android.view.View;

class RedeemConfirmListener implements View.OnClickListener{

    final RedeemSubmitListener parent;
    final Dialog dialog;
    final String merchantName;
    final String merchantEmail;
    final String serviceName;
    final String serviceAmount;
    /**
     * Receives the gift's full amount from RedeemSubmitListener, while serviceAmount holds the
     * smaller amount the merchant typed.
     */
    final double amount;
    final String receiverName;
    final String receiverEmail;
    final String passcode;

    RedeemConfirmListener(final RedeemSubmitListener parent,
                          final Dialog dialog,
                          final String merchantName,
                          final String merchantEmail,
                          final String serviceName,
                          final String serviceAmount,
                          final double amount,
                          final String receiverName,
                          final String receiverEmail,
                          final String passcode){

        this.parent = parent;
        this.dialog = dialog;
        this.merchantName = merchantName;
        this.merchantEmail = merchantEmail;
        this.serviceName = serviceName;
        this.serviceAmount = serviceAmount;
        this.amount = amount;
        this.receiverName = receiverName;
        this.receiverEmail = receiverEmail;
        this.passcode = passcode;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
        // The double becomes text by concatenation, so a gift of 25 is sent as "25.0" in the
        // gift_amount slot.
        parent.redeemFragment.submitRedeem(merchantName, merchantEmail, serviceName, serviceAmount, amount + "", receiverName, receiverEmail, passcode);
    }
}
