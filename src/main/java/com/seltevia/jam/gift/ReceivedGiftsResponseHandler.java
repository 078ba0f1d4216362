/*
 * Turns the JSON reply of the received-gifts request into GiftRecord objects and makes the list
 * screen match them. onJsonReceived first checks that the shared list still exists, then reads
 * result. A true result parses the string in data as an array and refills the list record by
 * record. Either way, the list or the empty view is then shown according to the list size. Any
 * parse error, including one missing key in one record, ends in a toast, and a null reply gives a
 * different toast.
 */
package com.seltevia.jam.gift;

import android.view.View;

import com.blackfridayz.jam.R;

import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.Urls;
import com.seltevia.jam.model.GiftRecord;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rebuilds the static ReceivedGiftsFragment.receivedGifts list, which the adapter and the details
 * screen both index into.
 */
class ReceivedGiftsResponseHandler implements JsonCallback {

    /**
     * When a reply arrives, the handler reads listView, emptyView, adapter and activity from this
     * fragment.
     */
    final ReceivedGiftsFragment fragment;

    ReceivedGiftsResponseHandler(ReceivedGiftsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onJsonReceived(JSONObject response) {
        // A reply that comes after the screen was destroyed has no list to fill.
        if (ReceivedGiftsFragment.receivedGifts == null) {
            return;
        }
        if (response != null){
            try {
                // A missing "result" key throws and ends in the parsing-error toast.
                boolean result = response.getBoolean("result");
                if (result){
                    // data holds the array as a JSON string rather than as a nested array, so it
                    // is parsed a second time here.
                    JSONArray array = new JSONArray(response.getString("data"));
                    // The shared list is cleared only on a true result. On false, the old entries
                    // remain visible.
                    ReceivedGiftsFragment.receivedGifts.clear();
                    for (int i = 0; i < array.length(); i++)
                    {
                        // A new GiftRecord is made for each array element, and it is added only
                        // after every one of its fields has parsed.
                        GiftRecord record = new GiftRecord();
                        // Each field is read with a get method that throws on a missing or wrongly
                        // typed key, so one incomplete record ends the loop at that record.
                        record.setId(array.getJSONObject(i).getInt("id"));
                        record.setReceiverName(array.getJSONObject(i).getString("receiver_name"));
                        record.setReceiverEmail(array.getJSONObject(i).getString("receiver_email"));
                        record.setSenderName(array.getJSONObject(i).getString("sender_name"));
                        record.setSenderEmail(array.getJSONObject(i).getString("sender_email"));
                        String mobile = array.getJSONObject(i).getString("receiver_mobile");
                        record.setAmount(array.getJSONObject(i).getString("original_amount"));
                        // is_redeemed is kept as an int. Only the value 1 is displayed as
                        // redeemed.
                        record.setRedeemed(array.getJSONObject(i).getInt("is_redeemed"));
                        // "kk" is the hour of day from 1 to 24, so midnight prints as 24.
                        record.setOrderOn(AppUtils.formatTimestamp(array.getJSONObject(i).getLong("order_on"), "EEE, d MMM yyyy, kk:mm"));
                        String orderId = array.getJSONObject(i).getString("order_id");
                        record.setOrderId(orderId);
                        String url = Urls.giftsUrl + orderId;
                        // The image URL is giftsUrl + order_id + "/" + img. For example, order
                        // "A12" with img "p.png" gives giftsUrl + "A12/p.png".
                        url = url + "/" +array.getJSONObject(i).getString("img");
                        record.setImageUrl(url);
                        String codeVoucher = array.getJSONObject(i).getString("passcode");
                        record.setPasscode(codeVoucher);
                        ReceivedGiftsFragment.receivedGifts.add(record);
                    }
                }


                // This check also runs when result is false. With an empty list the empty view
                // shows, and a list kept from before is shown again.
                if (ReceivedGiftsFragment.receivedGifts.size() > 0) {
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                    // notifyDataSetChanged makes the adapter redraw its rows from the list that
                    // was just refilled.
                    fragment.adapter.notifyDataSetChanged();
                }
                else {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
            } catch(Exception e){
                // Records parsed before the failing one stay in the list, which shows them.
                e.printStackTrace();
                fragment.adapter.notifyDataSetChanged();
                AppUtils.showToast(fragment.activity, fragment.a(R.string.str_excp_parsing));
            }
        } else {
            // A null response means no server reply arrived.
            AppUtils.showToast(fragment.activity, fragment.a(R.string.str_server_not_res));
        }
    }
}
