/*
 * Click handler that dismisses the GiftFragment's detail dialog, which must already be set when
 * the click arrives.
 */
package com.seltevia.jam.gift;

import android.view.View;

class DismissClick implements android.view.View.OnClickListener {

    final GiftFragment fragment;

    DismissClick(GiftFragment giftfragment) {
        fragment = giftfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.detailDialog.dismiss();
    }
}
