/*
 * Parses the reply to the feedback list request into UserInfo entries, appends them to the
 * fragment's feedbackList, then shows either the list or the empty-result view. Toasts appear only
 * on failure. A false result shows the server message, a parse error shows the parsing text, and a
 * null reply shows the no-response text.
 */
package com.seltevia.jam.gift;

import android.view.View;

import com.blackfridayz.jam.R;

import org.json.JSONArray;
import org.json.JSONObject;

import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.model.UserInfo;

class FeedbackListResponseHandler implements JsonCallback
{
    final FeedbackFragment fragment;

    FeedbackListResponseHandler(FeedbackFragment feedbackFragment)
    {
        fragment = feedbackFragment;
    }

    @Override
    public void onJsonReceived(JSONObject jsonobject)
    {
        String msg = fragment.a(R.string.str_server_not_res);

        if(jsonobject!=null)
        {
            try
            {
                msg = jsonobject.getString("msg");

                // When the result is true, "data" is read as a string and reparsed as a JSON
                // array. Each element needs id, email, feedback and send_on. A missing key stops
                // the loop, but entries already added stay in the list.
                if (jsonobject.getBoolean("result"))
                {
                    JSONArray jsonArray = new JSONArray(jsonobject.getString("data"));
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                        userInfo.setEmail(jsonArray.getJSONObject(i).getString("email"));
                        userInfo.setFeedback(jsonArray.getJSONObject(i).getString("feedback"));
                        long s = jsonArray.getJSONObject(i).getLong("send_on");
                        // The stored sendOn is the formatted text produced from the long
                        // timestamp, not the number itself.
                        userInfo.setSendOn(AppUtils.formatTimestamp(s, "EEE, d MMM yyyy, kk:mm"));
                        // Entries are only appended, never cleared, so the list must be empty
                        // before this request. FeedbackFragment sends it only when the list is
                        // empty.
                        fragment.feedbackList.add(userInfo);
                    }

                }
                else
                {
                    AppUtils.showToast(fragment.activity, msg);
                }

                // Runs for both result values, so the empty view appears whenever the list ends up
                // with no entries.
                if (fragment.feedbackList.size() > 0)
                {
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.noResultView.setVisibility(View.GONE);
                    fragment.adapter.notifyDataSetChanged();
                }
                else
                {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.noResultView.setVisibility(View.VISIBLE);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                msg = fragment.a(R.string.str_excp_parsing);
                AppUtils.showToast(fragment.activity, msg);
            }
        }
        else
        {
            AppUtils.showToast(fragment.activity, msg);
        }
    }
}
