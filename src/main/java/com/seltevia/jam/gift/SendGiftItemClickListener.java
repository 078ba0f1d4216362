package com.seltevia.jam.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;

/**
 * Puts the tapped row's position under "click_index", hands the bundle to the details screen and
 * shows it with replaceFragment. The index points into SendGiftsFragment.sentGifts.
 */
class SendGiftItemClickListener implements AdapterView.OnItemClickListener {

    final SendGiftsFragment owner;

    SendGiftItemClickListener(SendGiftsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        b.putInt("click_index", position);
        owner.detailsFragment.d(b);

        AppUtils.replaceFragment(BaseActivity.fragmentManager, owner.detailsFragment);
    }
}
