/*
 * Handles the server reply after a merchant transaction is deleted at a stored position. When
 * "result" is true, it removes that row, refreshes the adapter, shows the list or the empty view
 * depending on what is left, and calls b() on the host's pager adapter. A toast then shows the
 * server's "msg", a no-response text when the reply is null, or a parsing text on any exception.
 */
package com.seltevia.jam.gift;

import android.view.View;

import com.blackfridayz.jam.R;

import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;

import org.json.JSONObject;

class MerchantDeleteCallback implements JsonCallback {

    final int position;
    final MerchantTransactionsFragment fragment;

    MerchantDeleteCallback(MerchantTransactionsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onJsonReceived(JSONObject response) {
        String message = fragment.a(R.string.str_server_not_res);
        if (response != null){
            try {
                // "msg" is read before "result", so a false result still shows the server's
                // message.
                message = response.getString("msg");
                boolean result = response.getBoolean("result");
                if (result){
                    // The position is fixed when this callback is built, so it must still point to
                    // the same row; if it is out of range, remove throws and the catch shows the
                    // parsing toast.
                    fragment.transactions.remove(position);
                    fragment.adapter.notifyDataSetChanged();

                    if (fragment.transactions.size() > 0) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.GONE);
                    }
                    else {
                        fragment.listView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    }

                    // After a successful delete, the host's pages are rebuilt.
                    fragment.host.pagerAdapter.b();
                }
            } catch(Exception e){
                e.printStackTrace(); message = fragment.a(R.string.str_excp_parsing);
            }
        }
        AppUtils.showToast(fragment.activity, message);
    }
}
