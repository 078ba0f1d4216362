/*
 * Shows one page of merchant transactions. a() reads a page position from the arguments, builds
 * the list and, when online, requests that page's transactions, with MerchantListCallback as the
 * reply handler. Row taps go to MerchantItemClickListener along with the page position.
 * showTransactionDetails() opens a dialog for one entry, and its confirm button passes the action
 * and index to MerchantActionClickListener. updateTransactionStatus() sends a chosen type for one
 * transaction and leaves the reply to MerchantDeleteCallback. Every method indexes into
 * transactions, so an index must still be valid at the moment it is used.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.Urls;
import com.seltevia.jam.model.OrderDetails;

import java.util.ArrayList;

public class MerchantTransactionsFragment extends android.support.v4.app.q {
    Activity activity;
    MerchantPagerFragment host;
    Dialog dialog;
    ListView listView;
    TextView emptyView;
    MerchantTransactionAdapter adapter;
    /**
     * Replaced by a new empty list on each a() call, and kept per instance rather than shared.
     */
    ArrayList<OrderDetails> transactions;

    // sends the chosen status of the transaction at the given index to the server
    void updateTransactionStatus(int type, int index) {
        // When offline, only a retry snackbar appears and no request is sent.
        if (!BaseActivity.isNetworkAvailable(activity)) {
            AppUtils.showRetrySnackbar(activity, a(R.string.err_str_no_internet));
        } else {
            // For an id of 7 and a type of 2, the request ends in "?transaction_id=7&type=2". The
            // same index is also handed to the callback.
            String url = Urls.deleteMerchantTransactionUrl
                    + "?transaction_id=" + transactions.get(index).getId()
                    + "&type=" + type;
            AppUtils.getJson(activity, url, new MerchantDeleteCallback(this, index));
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Position 0 asks for type=1, and every other position asks for type=0.
        int type = g().getInt("position", 0);
        transactions = new ArrayList();
        activity = d();
        final View view = inflater.inflate(R.layout.fragment_gift_send, null);

        adapter = new MerchantTransactionAdapter(MerchantTransactionsFragment.this);

        listView = view.findViewById(R.id.giftLv);
        emptyView = view.findViewById(R.id.noResultTv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MerchantItemClickListener(this, type));

        if (!BaseActivity.isNetworkAvailable(activity)) {
            String msg = a(R.string.err_str_no_internet);
            AppUtils.showRetrySnackbar(activity, msg);
        } else {
            String url = type == 0 ? "?type=1" : "?type=0";
            url = Urls.getMerchantTransactionUrl + url;
            AppUtils.getJson(activity, url, new MerchantListCallback(this));
        }

        // The cast throws a ClassCastException if p() returns anything other than a
        // MerchantPagerFragment.
        host = (MerchantPagerFragment) p();
        return view;
    }


    /**
     * Fills the dialog's text fields from the entry at index. With action 1, the confirm button
     * reads "Mark As Paid" and the status reads "Not Paid"; otherwise both keep the layout's own
     * text.
     */
    final void showTransactionDetails(int action, final int index) {

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_merchant_transaction_details);

        TextView dateTv = dialog.findViewById(R.id.merchantTrnDateTv);
        String nd = "Date : " + transactions.get(index).getSendOn();
        dateTv.setText(nd);

        TextView amtTv = dialog.findViewById(R.id.merchantAmtTv);
        nd = "Amount : USD " + transactions.get(index).getAmount();
        amtTv.setText(nd);

        TextView statusTv = dialog.findViewById(R.id.statusTv);

        TextView giftTv = dialog.findViewById(R.id.merchantGiftNameTv);
        nd = "Gift/Service : " + transactions.get(index).getGiftName();
        giftTv.setText(nd);

        TextView nameTv = dialog.findViewById(R.id.merchantNameTv);
        nd = "Merchant Name : " + transactions.get(index).getMerchantName();
        nameTv.setText(nd);

        TextView emailTv = dialog.findViewById(R.id.merchantEmailTv);
        nd = "Merchant Email : " + transactions.get(index).getMerchantEmail();
        emailTv.setText(nd);

        TextView markAsPaid = dialog.findViewById(R.id.txt_CustomAlert_Yes);
        if (action == 1) {
            markAsPaid.setText("Mark As Paid");
            statusTv.setText("Status : Not Paid");
        }

        TextView noBtn = dialog.findViewById(R.id.txt_CustomAlert_No);
        noBtn.setOnClickListener(new MerchantDialogDismissListener(this));

        markAsPaid.setOnClickListener(new MerchantActionClickListener(this, action, index));
        // Touches outside the dialog do not close it, so only its two buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
