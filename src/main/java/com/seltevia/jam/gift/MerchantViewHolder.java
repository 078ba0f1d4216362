/*
 * Holds one merchant row's views so that recycled rows skip looking them up by id again.
 */
package com.seltevia.jam.gift;

import android.widget.ImageView;
import android.widget.TextView;

class MerchantViewHolder {

    TextView nameView;
    TextView emailView;
    TextView dateView;
    ImageView deleteIcon;

}
