package com.seltevia.jam.gift;

import android.view.View;

/**
 * The row position is fixed at construction, and every click reports that same index to the
 * details screen.
 */
class ItemClickListener implements View.OnClickListener {

    final SentGiftDetailsFragment owner;
    final int position;

    ItemClickListener(SentGiftDetailsFragment owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SentGiftDetailsFragment.confirmDelete(owner, position);
    }
}
