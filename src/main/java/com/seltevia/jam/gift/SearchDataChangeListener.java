/*
 * Ignores the values it is given and only calls notifyDataSetChanged on the GiftFragment's
 * adapter.
 */
package com.seltevia.jam.gift;

import com.seltevia.jam.callback.VarargsCallback;

class SearchDataChangeListener implements VarargsCallback {

    final GiftFragment searchFragment;

    SearchDataChangeListener(final GiftFragment searchFragment){

        this.searchFragment = searchFragment;
    }

    @Override
    public void onValues(Object... params) {

        searchFragment.adapter.notifyDataSetChanged();
    }
}
