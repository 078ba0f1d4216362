/*
 * Click handler that empties the search field of its GiftFragment by setting its text to an empty
 * string.
 */
package com.seltevia.jam.gift;

import android.view.View;

class ClearClick implements android.view.View.OnClickListener {

    final GiftFragment fragment;

    ClearClick(GiftFragment giftfragment) {
        fragment = giftfragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEditText.setText("");
    }
}
