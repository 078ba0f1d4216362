package com.seltevia.jam.gift;

import android.os.Bundle;
import android.view.View;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;

class IndexClick implements android.view.View.OnClickListener {

    final int index;

    final GiftFragment dialog;

    IndexClick(GiftFragment giftfragment, int indx) {
        dialog = giftfragment;
        index = indx;
    }

    @Override
    public void onClick(View view) {
        dialog.detailDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("clicked_index", index);
        dialog.redeemFragment.d(bundle);
        AppUtils.replaceFragment(BaseActivity.fragmentManager, dialog.redeemFragment);
    }
}
