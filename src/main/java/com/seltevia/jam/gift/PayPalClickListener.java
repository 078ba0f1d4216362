package com.seltevia.jam.gift;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seltevia.jam.PayPal_Payment_Activity;

/**
 * Dismisses the dialog first. With extras it starts the payment activity with them. With null
 * extras it renders giftLayout at its current size.
 */
class PayPalClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Bundle extras;
    final GiftDetailFragment owner;

    PayPalClickListener(GiftDetailFragment owner, Dialog dialog, Bundle extras) {
        this.owner = owner;
        this.dialog = dialog;
        this.extras = extras;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (extras != null) {
            Intent intent = new Intent(owner.d(), PayPal_Payment_Activity.class);
            intent.putExtras(extras);
            owner.a(intent);
        } else
            GiftDetailFragment.sendGift(owner, owner.giftLayout, owner.giftLayout.getWidth(), owner.giftLayout.getHeight());
    }
}
