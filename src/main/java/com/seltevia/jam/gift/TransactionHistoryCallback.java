/*
 * One handler serves one request. onJsonReceived runs with the parsed reply, or with null when no
 * reply came, and it works only through the fragment it was built with and the static list. Both
 * error paths end in a toast shown on the fragment's activity: one for a parsing failure and one
 * for a missing reply.
 */
package com.seltevia.jam.gift;

import android.view.View;

import com.blackfridayz.jam.R;
import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.model.OrderDetails;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the redeem-history response into the static TransactionHistoryFragment.transactions, then
 * switches between the list and the empty view.
 */
class TransactionHistoryCallback implements JsonCallback {
    /**
     * The screen whose noResultView, listView, adapter and activity this handler updates.
     */
    final TransactionHistoryFragment fragment;

    TransactionHistoryCallback(TransactionHistoryFragment transactionHistoryFragment) {
        fragment = transactionHistoryFragment;
    }

    @Override
    public void onJsonReceived(JSONObject jSONObject) {
        // A reply that comes after the screen was destroyed has no list to fill.
        if (TransactionHistoryFragment.transactions == null) {
            return;
        }
        if (jSONObject != null) {
            // getBoolean throws if result is missing or is not a boolean, and that lands in the
            // catch below.
            try {
                // A false "result" skips parsing but still reaches the visibility check below. The
                // empty view then shows if nothing was loaded before.
                if (jSONObject.getBoolean("result")) {
                    // "data" holds the array as a string, so it is parsed a second time.
                    String jSONString = jSONObject.getString("data");
                    JSONArray jSONArray = new JSONArray(jSONString);
                    OrderDetails orderDetails;
                    // The array is walked in order, so its records follow whatever entries the
                    // list already held, in the server's order.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        orderDetails = new OrderDetails();
                        // Every get call throws on a missing or wrongly typed key, so one bad
                        // element stops the loop at that element.
                        orderDetails.setId(jSONArray.getJSONObject(i).getInt("id"));
                        orderDetails.setMerchantName(jSONArray.getJSONObject(i).getString("merchant_name"));
                        orderDetails.setMerchantEmail(jSONArray.getJSONObject(i).getString("merchant_email"));
                        orderDetails.setAmount(jSONArray.getJSONObject(i).getString("merchant_entered_amount"));
                        orderDetails.setGiftName(jSONArray.getJSONObject(i).getString("merchant_entered_gift_name"));
                        // send_on is read as a long and formatted with this pattern. "kk" gives
                        // hours 1 to 24.
                        orderDetails.setSendOn(AppUtils.formatTimestamp(jSONArray.getJSONObject(i).getLong("send_on"), "EEE, d MMM yyyy, kk:mm"));
                        // The value is not used, but a missing "order_id" still throws and stops
                        // the loop.
                        jSONArray.getJSONObject(i).getString("order_id");
                        // img is stored exactly as sent, with no base URL added here.
                        orderDetails.setImage(jSONArray.getJSONObject(i).getString("img"));
                        // Records are appended to the static list. Those added before an exception
                        // stay in it.
                        TransactionHistoryFragment.transactions.add(orderDetails);
                    }
                }
                // When nothing was appended and the list held nothing before, the size is 0 and
                // the no-result view shows.
                if (TransactionHistoryFragment.transactions.size() > 0) {
                    fragment.noResultView.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    // The adapter is notified only in the non-empty case. The empty case just
                    // swaps which view is visible.
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    fragment.noResultView.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // Records parsed before the failing one stay in the list, which shows them.
                fragment.adapter.notifyDataSetChanged();
                TransactionHistoryFragment transactionHistoryFragment = fragment;
                AppUtils.showToast(transactionHistoryFragment.activity,
                        transactionHistoryFragment.a(R.string.str_excp_parsing));
            }
        } else {
            // A null object means there was no response at all.
            TransactionHistoryFragment transactionHistoryFragment = fragment;
            AppUtils.showToast(transactionHistoryFragment.activity,
                    transactionHistoryFragment.a(R.string.str_server_not_res));
        }
    }
}
