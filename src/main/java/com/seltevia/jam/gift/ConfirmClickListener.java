package com.seltevia.jam.gift;

import android.view.View;

/**
 * Until owner.confirmed is true, a click asks for confirmation. After that it captures
 * captureTarget at its current size.
 */
class ConfirmClickListener implements View.OnClickListener {
    final GiftDetailFragment owner;

    ConfirmClickListener(GiftDetailFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        if (owner.confirmed) {
            owner.captureView(owner.captureTarget, owner.captureTarget.getWidth(), owner.captureTarget.getHeight());
        } else {
            owner.showConfirmDialog(null, "Do you want to proceed?");
        }
    }
}
