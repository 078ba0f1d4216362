package com.seltevia.jam.gift;

import android.view.View;

/**
 * Until owner.imageSelected is true, a click asks for confirmation. After that it renders
 * giftLayout at its current size.
 */
class ConfirmClickListener implements View.OnClickListener {
    final GiftDetailFragment owner;

    ConfirmClickListener(GiftDetailFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        if (owner.imageSelected) {
            GiftDetailFragment.sendGift(owner, owner.giftLayout, owner.giftLayout.getWidth(), owner.giftLayout.getHeight());
        } else {
            owner.showConfirmDialog(null, "Do you want to proceed?");
        }
    }
}
