/*
 * Handles a tap on a received-gift row. It builds a Bundle holding the row index, passes it to
 * fragment.detailsFragment through d, and then swaps that same fragment instance in through
 * AppUtils.replaceFragment on the shared BaseActivity.fragmentManager.
 */
package com.seltevia.jam.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;

class ReceivedGiftItemClickListener implements AdapterView.OnItemClickListener {

    final ReceivedGiftsFragment fragment;

    ReceivedGiftItemClickListener(ReceivedGiftsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        // The clicked row index goes into the bundle under "click_index". That is the key
        // GiftReceiveDetailsFragment reads to pick its entry.
        Bundle data = new Bundle(); data.putInt("click_index", index);
        fragment.detailsFragment.d(data);
        AppUtils.replaceFragment(BaseActivity.fragmentManager, fragment.detailsFragment);
    }
}
