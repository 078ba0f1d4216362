/*
 * Handles the reply to a received-gift delete. When the result is true, it removes the entry from
 * the static receivedGifts list, calls the fragment's callback, closes the confirmation dialog and
 * calls e() on the shared fragment manager. Every reply ends with a toast.
 */
package com.seltevia.jam.gift;

import com.blackfridayz.jam.R;

import org.json.JSONObject;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;

class OrderDeleteResponseHandler implements JsonCallback
{
    final OrderDeleteClickListener clickListener;

    OrderDeleteResponseHandler(OrderDeleteClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onJsonReceived(JSONObject jsonobject)
    {
        String str = clickListener.fragment.a(R.string.str_server_not_res);
        if(jsonobject!=null)
        {
            try
            {
                str = jsonobject.getString("msg");
                if(jsonobject.getBoolean("result"))
                {
                    // Removal comes before the callback, so anything the callback reads from
                    // receivedGifts no longer contains the entry.
                    ReceivedGiftsFragment.receivedGifts.remove(clickListener.position);
                    clickListener.fragment.callback.onValues();
                    clickListener.dialog.dismiss();
                    BaseActivity.fragmentManager.e();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                // A parse failure replaces the message with the parsing-error text and skips the
                // removal steps that had not yet run.
                str = clickListener.fragment.a(R.string.str_excp_parsing);
            }
        }

        AppUtils.showToast(clickListener.fragment.activity, str);
    }
}
