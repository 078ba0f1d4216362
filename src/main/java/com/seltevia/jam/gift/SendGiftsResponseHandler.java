/*
 * Fills SendGiftsFragment.sentGifts from the server's reply to the sent-gifts request. It then
 * switches the fragment between its list and its empty message. The reply's data field is parsed
 * as a JSON array, and each element becomes one GiftRecord. A null reply shows a no-response
 * toast, and any parsing failure shows a parsing toast.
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

class SendGiftsResponseHandler implements JsonCallback {
    final SendGiftsFragment owner;

    SendGiftsResponseHandler(SendGiftsFragment f) {
        owner = f;
    }

    @Override
    public void onJsonReceived(JSONObject obj) {
        // A reply that comes after the screen was destroyed has no list to fill.
        if (SendGiftsFragment.sentGifts == null) {
            return;
        }
        if (obj != null) {
            try {
                // data found
                if (obj.getBoolean("result")) {
                    String data = obj.getString("data");
                    // The array text is parsed before the old entries are cleared, so malformed
                    // data leaves the previous list in place.
                    JSONArray array = new JSONArray(data);

                    SendGiftsFragment.sentGifts.clear();

                    for (int i = 0; i < array.length(); i++) {
                        GiftRecord gr = new GiftRecord();
                        gr.setId(array.getJSONObject(i).getInt("id"));
                        gr.setSenderName(array.getJSONObject(i).getString("sender_name"));
                        gr.setSenderEmail(array.getJSONObject(i).getString("sender_email"));
                        gr.setReceiverName(array.getJSONObject(i).getString("receiver_name"));
                        gr.setReceiverEmail(array.getJSONObject(i).getString("receiver_email"));
                        // receiver_mobile is read but not stored. If the key is missing, the read
                        // still throws and the parse ends there.
                        array.getJSONObject(i).getString("receiver_mobile");
                        gr.setAmount(array.getJSONObject(i).getString("original_amount"));
                        gr.setRedeemed(array.getJSONObject(i).getInt("is_redeemed"));
                        // order_on is read as a long and formatted with the pattern "EEE, d MMM
                        // yyyy, kk:mm", where kk counts hours from 1 to 24.
                        gr.setOrderOn(AppUtils.formatTimestamp(array.getJSONObject(i).getLong("order_on"), "EEE, d MMM yyyy, kk:mm"));
                        String gr_id = array.getJSONObject(i).getString("order_id");
                        gr.setOrderId(gr_id);
                        // order_id 42 and img "a.png" give giftsUrl + "42/a.png".
                        String image_url = Urls.giftsUrl + gr_id;
                        image_url += "/" + array.getJSONObject(i).getString("img");
                        gr.setImageUrl(image_url);

                        String p = array.getJSONObject(i).getString("passcode");
                        gr.setPasscode(p);

                        SendGiftsFragment.sentGifts.add(gr);
                    }
                }

                // This check runs for both result values. A false result with an empty list
                // therefore shows the empty message, and a false result with an earlier list keeps
                // showing that list.
                if (SendGiftsFragment.sentGifts.size() > 0) {
                    owner.listView.setVisibility(View.VISIBLE);
                    owner.emptyView.setVisibility(View.GONE);
                    owner.adapter.notifyDataSetChanged();
                } else {
                    owner.listView.setVisibility(View.GONE);
                    owner.emptyView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Records parsed before the failing one stay in the list, which shows them.
                owner.adapter.notifyDataSetChanged();
                AppUtils.showToast(owner.activity, owner.a(R.string.str_excp_parsing));
            }

        } else {
            // A null reply leaves the list and both views as they were.
            AppUtils.showToast(owner.activity, owner.a(R.string.str_server_not_res));
        }

    }
}
