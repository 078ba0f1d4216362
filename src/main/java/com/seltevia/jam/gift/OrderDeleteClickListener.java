/*
 * Confirm handler for deleting a received gift. It builds a GET URL from the stored user id and
 * from the order id and item id of the entry at the captured position in
 * ReceivedGiftsFragment.receivedGifts. The reply goes to OrderDeleteResponseHandler, which gets
 * this listener for its position, dialog and fragment.
 */
package com.seltevia.jam.gift;

import android.app.Dialog;
import android.view.View;

import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;

class OrderDeleteClickListener implements View.OnClickListener
{
    final int position;
    final Dialog dialog;
    final GiftReceiveDetailsFragment fragment;

    OrderDeleteClickListener(GiftReceiveDetailsFragment giftReceiveDetailsFragment, int i, Dialog dialog)
    {
        fragment = giftReceiveDetailsFragment;
        position = i;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        String url = Urls.deleteGiftUrl;
        // Produces a query such as "?type=1&user_id=7&order_id=15&id=3". The position must still
        // index the same gift in the shared static list.
        url = url + "?type=1&user_id=" + PrefUtils.getString(fragment.activity,"user_id", "") + "&order_id=" + ReceivedGiftsFragment.receivedGifts.get(position).getOrderId() + "&id=" + ReceivedGiftsFragment.receivedGifts.get(position).getId();
        AppUtils.getJson(fragment.activity, url, new OrderDeleteResponseHandler(this));
    }
}
