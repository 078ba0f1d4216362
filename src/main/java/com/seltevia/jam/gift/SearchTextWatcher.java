/*
 * Filters the GiftFragment's list as the search text changes. The clear control is shown only
 * while the text is non-empty.
 */
package com.seltevia.jam.gift;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher{

    final GiftFragment searchFragment;

    SearchTextWatcher(final GiftFragment searchFragment){

        this.searchFragment = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The text is trimmed first, so "  ab " filters on "ab". All-space text counts as empty
        // and hides the clear view.
        String quer = s.toString().trim();
        searchFragment.searchFilter.filter(quer);

        searchFragment.searchClearView.setVisibility(quer.length()>0?View.VISIBLE:View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
