/*
 * Holds one sent-gift row's four text views, so a reused row skips findViewById.
 */
package com.seltevia.jam.gift;

import android.widget.TextView;

class GiftViewHolder {
    TextView sendLabel;
    TextView nameView;
    TextView statusView;
    TextView sendOnView;

    GiftViewHolder(SendGiftsFragment f) {
    }
}
