/*
 * Fills GiftFragment's gift list from the server's reply to an orders request. A true result flag
 * clears the list and rebuilds it record by record. Each image URL is built from the gifts base
 * URL, the order id and the image name, and each order time is formatted for display. The list
 * view shows when records exist and a no-result view shows otherwise; a null reply or a parse
 * failure ends in a toast instead.
 */
package com.seltevia.jam.gift;

import android.view.View;

import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.Urls;
import com.seltevia.jam.model.GiftRecord;

import org.json.JSONArray;
import org.json.JSONObject;

class OrdersCallback implements com.seltevia.jam.callback.JsonCallback {

    final GiftFragment fragment;

    OrdersCallback(GiftFragment giftfragment) {
        fragment = giftfragment;
    }

    @Override
    public void onJsonReceived(JSONObject jSONObject) {
        String msg;
        // A reply that comes after the screen was destroyed has no list to fill.
        if (fragment.giftList == null) {
            return;
        }
        if (jSONObject != null) {
            try {
                // A false result leaves the previous records in place, so the visibility check
                // below reflects whatever the list already held.
                if (jSONObject.getBoolean("result")) {
                    JSONArray jSONArray = new JSONArray(jSONObject.getString("data"));
                    fragment.giftList.clear();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        GiftRecord giftRecord = new GiftRecord();
                        giftRecord.setId(jSONArray.getJSONObject(i).getInt("id"));
                        String orderId = jSONArray.getJSONObject(i).getString("order_id");
                        giftRecord.setOrderId(orderId);
                        // Example: order id 42 and img a.png give giftsUrl followed by "42/a.png".
                        giftRecord.setImageUrl(Urls.giftsUrl + orderId + "/" + jSONArray.getJSONObject(i).getString("img"));
                        giftRecord.setSenderId(jSONArray.getJSONObject(i).getString("sender_id"));
                        giftRecord.setReceiverId(jSONArray.getJSONObject(i).getString("receiver_id"));
                        giftRecord.setReceiverName(jSONArray.getJSONObject(i).getString("receiver_name"));
                        giftRecord.setReceiverEmail(jSONArray.getJSONObject(i).getString("receiver_email"));
                        jSONArray.getJSONObject(i).getString("receiver_mobile");
                        giftRecord.setPasscode(jSONArray.getJSONObject(i).getString("passcode"));
                        giftRecord.setAmount(jSONArray.getJSONObject(i).getString("original_amount"));
                        giftRecord.setRedeemed(jSONArray.getJSONObject(i).getInt("is_redeemed"));
                        // order_on is read as a long and formatted with a pattern whose kk field
                        // gives hours from 1 to 24, so midnight shows as 24.
                        giftRecord.setOrderOn(AppUtils.formatTimestamp(jSONArray.getJSONObject(i).getLong("order_on"), "EEE, d MMM yyyy, kk:mm"));
                        fragment.giftList.add(giftRecord);
                    }
                }
                // Only this branch refreshes the adapter; the empty case just swaps which view is
                // visible.
                if (fragment.giftList.size() > 0) {
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.noResultView.setVisibility(View.GONE);
                    fragment.adapter.notifyDataSetChanged();
                    return;
                }
                fragment.listView.setVisibility(View.GONE);
                fragment.noResultView.setVisibility(View.VISIBLE);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // Records parsed before the failing one stay in the list, which shows them.
                fragment.adapter.notifyDataSetChanged();
                msg = fragment.a(com.blackfridayz.jam.R.string.str_excp_parsing);
            }
        } else {
            // A null reply leaves the list and both views untouched.
            msg = fragment.a(com.blackfridayz.jam.R.string.str_server_not_res);
        }
        AppUtils.showToast(fragment.activity, msg);
    }
}
