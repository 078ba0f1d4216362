/*
 * Forwards every click to GiftDetailFragment.pickImage with the owning fragment and a fixed
 * argument of 0.
 */
package com.seltevia.jam.gift;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final GiftDetailFragment owner;

    ActionClickListener(GiftDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GiftDetailFragment.pickImage(owner, 0);
    }
}
