/*
 * Fills ChooseReceiverFragment's receiver choices from the server's user list. On a true result it
 * clears both lists, refills them in parallel so userNames and users share indexes, and then
 * refreshes the adapter. A null reply shows a toast, while a false result leaves the lists
 * unchanged and shows nothing.
 */
package com.seltevia.jam.gift;

import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.model.SessionInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class UsersCallback implements com.seltevia.jam.callback.JsonCallback {

    final ChooseReceiverFragment detailFragment;

    UsersCallback(ChooseReceiverFragment chooseReceiverFragment) {
        detailFragment = chooseReceiverFragment;
    }

    @Override
    public void onJsonReceived(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                if (jSONObject.getBoolean("result")) {
                    // The stored id is compared as text, so user 7 is skipped when the preference
                    // holds "7".
                    String currentUserId = PrefUtils.getString(detailFragment.hostActivity, "user_id", "");
                    JSONArray jSONArray = new JSONArray(jSONObject.getString("data"));
                    detailFragment.users.clear();
                    detailFragment.userNames.clear();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        int userId = jSONArray.getJSONObject(i).getInt("id");
                        // skip user 1 and the logged-in user
                        if (userId != 1 && !currentUserId.equals("" + userId)) {
                            SessionInfo sessionInfo = new SessionInfo();
                            sessionInfo.setId(userId);
                            String fullName = jSONArray.getJSONObject(i).getString("full_name");
                            sessionInfo.setFullName(fullName);
                            sessionInfo.setEmail(jSONArray.getJSONObject(i).getString("user_email"));
                            sessionInfo.setPhone(jSONArray.getJSONObject(i).getString("user_phone"));
                            jSONArray.getJSONObject(i).getLong("created_on");
                            // Both lists get an entry together, so an adapter position can be used
                            // as an index into users.
                            detailFragment.userNames.add(fullName);
                            detailFragment.users.add(sessionInfo);
                        }
                    }
                    detailFragment.userAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // A failure midway leaves the entries added so far in both lists, and the adapter
                // is not refreshed.
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(detailFragment.hostActivity, detailFragment.a(com.blackfridayz.jam.R.string.str_server_not_res));
        }
    }
}
