/*
 * List item click handler that passes the tapped row's position to GiftFragment.showDetailDialog;
 * the row id argument is not used.
 */
package com.seltevia.jam.gift;

import android.view.View;
import android.widget.AdapterView;

class ItemClick implements android.widget.AdapterView.OnItemClickListener {

    final GiftFragment fragment;

    ItemClick(GiftFragment giftfragment) {
        fragment = giftfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        fragment.showDetailDialog(i);
    }
}
