/*
 * Carries four TextView fields for one row and has no behaviour of its own.
 */
package com.seltevia.jam.gift;

import android.widget.TextView;

/**
 * Holds a gift row's views so getView looks them up only once per inflated row.
 */
class ReceivedGiftViewHolder {

    TextView labelView;
    TextView nameView;
    TextView statusView;
    TextView dateView;

}
