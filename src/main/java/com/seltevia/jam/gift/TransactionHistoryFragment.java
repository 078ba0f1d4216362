/*
 * Lists the current user's redeem history and shows the wallet balance stored in preferences.
 * transactions is static and is read by HistoryAdapter and TransactionDetailFragment. It is
 * requested from Urls.getUsersRedeemHistoryUrl only while empty, and TransactionHistoryCallback
 * handles the reply. x() nulls the list, so the next view build creates it again and fetches.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;
import com.seltevia.jam.model.OrderDetails;

import java.util.ArrayList;

public class TransactionHistoryFragment extends android.support.v4.app.q {


    ListView listView;
    TextView noResultView;
    public static ArrayList<OrderDetails> transactions;
    HistoryAdapter adapter;
    Activity activity;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_transaction_history, null);
        activity = d();
        // Created here so the adapter and TransactionHistoryCallback always have a list to read and fill.
        if (transactions == null)
            transactions = new ArrayList<>();

        adapter = new HistoryAdapter(this);
        TextView walletBalancTextView = rootView.findViewById(R.id.walletBalanceTv);
        // An unset "user_w_balance" shows "Wallet Balance : USD " with nothing after it.
        walletBalancTextView.setText("Wallet Balance : USD " + PrefUtils.getString(activity, "user_w_balance", ""));

        listView = rootView.findViewById(R.id.giftLv);
        noResultView = rootView.findViewById(R.id.noResultTv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        if (transactions.size() <= 0) {
            // The stored user_id is appended as is, so id 42 gives "?receiver_id=42", and with no
            // stored id the query ends in "receiver_id=".
            String url = Urls.getUsersRedeemHistoryUrl + "?receiver_id=" + PrefUtils.getString(activity, "user_id", "");

            AppUtils.getJson(activity, url, new TransactionHistoryCallback(this));
        }
        return rootView;
    }

    @Override
    public void x() {
        super.x();
        transactions = null;
    }
}
