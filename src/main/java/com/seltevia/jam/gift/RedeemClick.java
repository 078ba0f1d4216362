/*
 * Each instance is tied to one gift index. A click closes the fragment's detailDialog, puts the
 * index in a Bundle under clicked_index, passes that bundle to the shared redeemFragment through
 * d, and swaps that fragment in through AppUtils.replaceFragment.
 */
package com.seltevia.jam.gift;

import android.os.Bundle;
import android.view.View;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;

class RedeemClick implements android.view.View.OnClickListener {

    final int index;

    final GiftFragment fragment;

    RedeemClick(GiftFragment giftfragment, int indx) {
        fragment = giftfragment;
        index = indx;
    }

    @Override
    public void onClick(View view) {
        fragment.detailDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("clicked_index", index);
        fragment.redeemFragment.d(bundle);
        AppUtils.replaceFragment(BaseActivity.fragmentManager, fragment.redeemFragment);
    }
}
