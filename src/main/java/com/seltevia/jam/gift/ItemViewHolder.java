/*
 * Holds the title, amount and status text views for one row of the gift list.
 */
package com.seltevia.jam.gift;

import android.widget.TextView;

class ItemViewHolder {

    TextView titleView;
    TextView amountView;
    TextView statusView;


    ItemViewHolder(GiftFragment giftfragment, SearchDataChangeListener searchdatachangelistener) {
    }
}
