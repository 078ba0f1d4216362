/*
 * Handles the server reply to a feedback delete request. When the reply has a true result, it
 * removes the entry at the captured position from the fragment's list and switches between the
 * list and the empty-result view. Every reply ends with one toast: the server message, or a
 * fallback text.
 */
package com.seltevia.jam.gift;

import android.view.View;

import com.blackfridayz.jam.R;

import org.json.JSONObject;

import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;

class DeleteFeedbackResponseHandler implements JsonCallback
{
    final int position;
    final FeedbackFragment fragment;

    DeleteFeedbackResponseHandler(FeedbackFragment feedbackFragment, int i)
    {
        fragment = feedbackFragment;
        position = i;
    }

    @Override
    public void onJsonReceived(JSONObject jsonobject)
    {
        // Toast text for a null reply. Once "msg" is read, the server's text replaces it.
        String str = fragment.a(R.string.str_server_not_res);

        if (jsonobject != null)
            try
            {
                str = jsonobject.getString("msg");
                if (jsonobject.getBoolean("result"))
                {
                    // The position must still point at the entry shown in the dialog. Removing it
                    // shifts every later entry down by one.
                    fragment.feedbackList.remove(position);
                    if (fragment.feedbackList.size() > 0)
                    {
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.noResultView.setVisibility(View.GONE);
                        fragment.adapter.notifyDataSetChanged();
                    } else
                    {
                        fragment.listView.setVisibility(View.GONE);
                        fragment.noResultView.setVisibility(View.VISIBLE);
                    }
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                // A missing key or a type mismatch lands here and swaps the message for the
                // parsing-error text.
                str = fragment.a(R.string.str_excp_parsing);
            }
        AppUtils.showToast(fragment.activity, str);
    }
}
