/*
 * Refreshes the received-gifts fragment's list adapter each time the callback fires, whatever
 * values are passed.
 */
package com.seltevia.jam.gift;

import com.seltevia.jam.callback.VarargsCallback;

class DataChangeListener implements VarargsCallback {

    final ReceivedGiftsFragment fragment;

    DataChangeListener(ReceivedGiftsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onValues(Object... vars) {
        fragment.adapter.notifyDataSetChanged();
    }

}
