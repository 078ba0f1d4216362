package com.seltevia.jam.gift;

import android.view.View;

/**
 * The row position is fixed at construction, and every click reports that same index to the
 * loader.
 */
class ItemClickListener implements View.OnClickListener {

    final GiftLoader owner;
    final int position;

    ItemClickListener(GiftLoader owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GiftLoader.confirmDelete(owner, position);
    }
}
