/*
 * Validates the redeem form on submit and decides how to send it. Checks run in a fixed order, and
 * the first failure shows a one-button alert and stops. The gift's stored amount is then compared
 * with the typed amount. Equal amounts are submitted directly, and a smaller typed amount needs
 * confirmation as a partial redemption.
 */
package com.seltevia.jam.gift;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.helper.AppUtils;

class RedeemSubmitListener implements View.OnClickListener {

    final RedeemGiftFragment redeemFragment;

    RedeemSubmitListener(final RedeemGiftFragment redeemFragment) {

        this.redeemFragment = redeemFragment;
    }

    @Override
    public void onClick(View view) {

        // The gift amount is stored as text and parsed again on every click.
        double giftAmount = Double.parseDouble(GiftFragment.gifts.get(redeemFragment.clickedIndex).getAmount());

        String merchantName = redeemFragment.merchantName.getText().toString().trim();
        String merchantEmail = redeemFragment.merchantEmail.getText().toString().trim();
        String serviceName = redeemFragment.serviceName.getText().toString().trim();
        String serviceAmount = redeemFragment.serviceAmount.getText().toString().trim();
        // Left at 0 when the field is empty, and the positive-amount check below then rejects it.
        double amount = 0;

        if (serviceAmount.length() > 0) {

            amount = Double.parseDouble(serviceAmount);
        }

        String receiverName = redeemFragment.receiverName.getText().toString().trim();
        String receiverEmail = redeemFragment.receiverEmail.getText().toString().trim();
        String passcode = redeemFragment.receiverPasscode.getText().toString().trim();

        String infoStr = "";

        if (merchantName.length() <= 0) {
            infoStr = "Please enter merchant's name.";
            AppUtils.showSingleButtonAlert(redeemFragment.activity, infoStr);
            return;
        }

        if (merchantEmail.length() <= 0) {
            infoStr = "Please enter merchant's email.";
            AppUtils.showSingleButtonAlert(redeemFragment.activity, infoStr);
            return;
        }

        // Emptiness is checked first, so an empty field gets its own message instead of the
        // invalid-email one.
        if (!AppUtils.isValidEmail(merchantEmail)) {
            infoStr = "Please enter merchant's valid email.";
            AppUtils.showSingleButtonAlert(redeemFragment.activity, infoStr);
            return;
        }

        if (serviceName.length() <= 0) {

            infoStr = "Please enter the redeem here";
            AppUtils.showSingleButtonAlert(redeemFragment.activity, infoStr);
            return;
        }

        // Also rejects zero and negative entries, not only an empty field.
        if (amount <= 0) {

            infoStr = "Please enter $1.00 amount.";
            AppUtils.showSingleButtonAlert(redeemFragment.activity, infoStr);
            return;
        }

        // With a gift of 50, a typed 60 stops here, while 50 or 30 pass on.
        if (amount > 0 && giftAmount < amount) {

            infoStr = "Entered amount must be less than or equal to paynova value.";

            AppUtils.showSingleButtonAlert(redeemFragment.activity, infoStr);
            return;
        }

        if (receiverName.length() <= 0) {
            infoStr = "Please enter your name.";
            AppUtils.showSingleButtonAlert(redeemFragment.activity, infoStr);
            return;
        }

        if (receiverEmail.length() <= 0) {
            infoStr = "Please enter your email.";
            AppUtils.showSingleButtonAlert(redeemFragment.activity, infoStr);
            return;
        }

        if (!AppUtils.isValidEmail(receiverEmail)) {
            infoStr = "Please enter your valid email.";
            AppUtils.showSingleButtonAlert(redeemFragment.activity, infoStr);
            return;
        }

        if (passcode.length() <= 0) {
            infoStr = "Please enter PayNova Passcode.";
            AppUtils.showSingleButtonAlert(redeemFragment.activity, infoStr);
            return;
        }

        // An exact, case-sensitive match against the passcode stored with the gift, made after
        // trimming the typed value.
        if (passcode.length() > 0 && !passcode.equals(GiftFragment.gifts.get(redeemFragment.clickedIndex).getPasscode())) {

            infoStr = "Please enter correct Passcode.";
            AppUtils.showSingleButtonAlert(redeemFragment.activity, infoStr);
            return;
        }

        // With a gift of 50, typing 30 is partial and must be confirmed, while typing 50 is equal
        // and goes to the else branch at once.
        if (giftAmount > amount) {
            String message = "This is partial redemption, So remaining amount will be added into your digital wallet.";

            // no receiver id means the receiver is not registered
            if ("".equals(GiftFragment.gifts.get(redeemFragment.clickedIndex).getReceiverId())) {
                message = "This is partial redemption and you are not registered on Rewardly network, So remaining amount will be added into senders's digital wallet.";
            }

            // Yes carries the validated values forward, and No only closes the prompt, leaving the
            // form as typed.
            final Dialog dialog = AppUtils.showDoubleButtonAlert(redeemFragment.activity, message);

            TextView btnYes = dialog.findViewById(R.id.txt_CustomAlert_Yes);
            TextView btnNo = dialog.findViewById(R.id.txt_CustomAlert_No);

            btnNo.setOnClickListener(new DismissDialogListener(this, dialog));
            // giftAmount, not the typed amount, goes in the amount slot, so gift_amount is always
            // the full gift value.
            btnYes.setOnClickListener(new RedeemConfirmListener(this, dialog, merchantName, merchantEmail, serviceName, serviceAmount, giftAmount, receiverName, receiverEmail, passcode));
        } else {

            // Here the typed amount equals giftAmount, so the two amount fields carry the same
            // value in different forms, such as "50" and "50.0".
            redeemFragment.submitRedeem(merchantName, merchantEmail, serviceName, serviceAmount, giftAmount + "", receiverName, receiverEmail, passcode);
        }
    }
}
