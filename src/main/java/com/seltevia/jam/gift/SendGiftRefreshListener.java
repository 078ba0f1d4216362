package com.seltevia.jam.gift;

import com.seltevia.jam.callback.VarargsCallback;

/**
 * Redraws the sent-gift list whenever the details screen reports a change. The passed values are ignored.
 */
class SendGiftRefreshListener implements VarargsCallback {
    final SendGiftsFragment owner;

    SendGiftRefreshListener(SendGiftsFragment f) {
        owner = f;
    }

    @Override
    public void onValues(Object... objects) {
        owner.adapter.notifyDataSetChanged();
    }
}
