/*
 * Fills the merchant-transactions fragment's list from a server reply. When "result" is true, the
 * "data" field is parsed as a JSON array string, and each element becomes an OrderDetails record.
 * Next, the list view or the empty view is shown depending on the list size. A null reply, or any
 * exception while parsing, shows a toast.
 */
package com.seltevia.jam.gift;

import android.view.View;

import com.blackfridayz.jam.R;

import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.model.OrderDetails;

import org.json.JSONArray;
import org.json.JSONObject;

class MerchantListCallback implements JsonCallback {

    final MerchantTransactionsFragment fragment;

    MerchantListCallback(MerchantTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsonReceived(JSONObject response) {
        String message = fragment.a(R.string.str_server_not_res);
        if (response != null){
            try {
                // A "msg" field is required: without it getString throws, and the reply goes to
                // the parsing toast.
                response.getString("msg");
                boolean result = response.getBoolean("result");
                if (result){
                    JSONArray array = new JSONArray(response.getString("data"));
                    // The list is cleared only on a true result, so a false result keeps the
                    // earlier rows; an exception partway through the loop leaves only the records
                    // added so far.
                    fragment.transactions.clear();
                    for (int i = 0; i < array.length(); i++)
                    {
                        OrderDetails record = new OrderDetails();
                        record.setId(array.getJSONObject(i).getInt("id"));
                        record.setMerchantName(array.getJSONObject(i).getString("merchant_name"));
                        record.setMerchantEmail(array.getJSONObject(i).getString("merchant_email"));
                        record.setAmount(array.getJSONObject(i).getString("merchant_entered_amount"));
                        record.setGiftName(array.getJSONObject(i).getString("merchant_entered_gift_name"));
                        // The pattern shows, for example, "Mon, 3 Jun 2024, 24:05", because kk
                        // counts hours from 1 to 24.
                        record.setSendOn(AppUtils.formatTimestamp(array.getJSONObject(i).getLong("send_on"), "EEE, d MMM yyyy, kk:mm"));
                        String orderId = array.getJSONObject(i).getString("order_id");
                        String url = array.getJSONObject(i).getString("img");
                        record.setImage(url);
                        fragment.transactions.add(record);
                    }
                }

                if (fragment.transactions.size() > 0) {
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                    // The adapter is notified only when rows remain; an empty list is hidden
                    // instead.
                    fragment.adapter.notifyDataSetChanged();
                }
                else {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
            } catch(Exception e){ e.printStackTrace();
                AppUtils.showToast(fragment.activity, fragment.a(R.string.str_excp_parsing));
            }
        } else {
            AppUtils.showToast(fragment.activity, message);
        }
    }
}
