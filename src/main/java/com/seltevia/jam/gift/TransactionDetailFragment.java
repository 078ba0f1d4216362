/*
 * Shows one redeemed transaction from the static TransactionHistoryFragment.transactions, chosen
 * by the "click_index" value that HistoryItemClickListener puts into a Bundle. The view build
 * fills in the date, an optional coupon value, the redeemed amount, status, merchant name and
 * email. a(Context) requires the hosting context to implement BooleanCallback. A() then reports
 * true through it, and z() reports false with R.string.str_trn_history_detail.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.callback.BooleanCallback;

public class TransactionDetailFragment extends android.support.v4.app.q {

    /**
     * This must be set by a(Context) before A() or z() runs, because both call it without a check.
     */
    private BooleanCallback callback;
    Activity activity;

    @Override
    public void A() {
        super.A();
        callback.onComplete(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When the key is absent the index defaults to 0, so the first transaction is shown.
        int index = g().getInt("click_index", 0);
        View rootView = inflater.inflate(R.layout.fragment_transaction_history_detail, null);
        activity = d();
        ImageView imageView = rootView.findViewById(R.id.imgV);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        b.b.a_2 loader = new b.b.a_2(activity);
        loader.a(imageView);
        loader.a((Object) progressBar);
        loader.a(TransactionHistoryFragment.transactions.get(index).getImage(), true, true);

        TextView dateTextView = rootView.findViewById(R.id.trnDateTv);
        // Each line reads transactions again at index, so the static list must stay non-null and
        // hold this record while the view is built.
        dateTextView.setText("Coupon Date : " + TransactionHistoryFragment.transactions.get(index).getSendOn());

        String cardValue = TransactionHistoryFragment.transactions.get(index).getCouponValue();
        // The coupon line is filled only for a non-null, non-empty value, so "25" shows "Coupon
        // Value : USD 25". Otherwise cardAmtTv keeps the visibility set by its layout.
        if (cardValue != null && cardValue.length() > 0) {
            TextView availableAmountTextView = rootView.findViewById(R.id.cardAmtTv);
            availableAmountTextView.setText("Coupon Value : USD " + cardValue);
            availableAmountTextView.setVisibility(View.VISIBLE);
        }
        TextView redeemedAmountTextView = rootView.findViewById(R.id.giftAmtTv);
        redeemedAmountTextView.setText("Redeemed Amount : USD " + TransactionHistoryFragment.transactions.get(index).getAmount());

        TextView statusTextView = rootView.findViewById(R.id.giftNameTv);
        statusTextView.setText("Status : " + TransactionHistoryFragment.transactions.get(index).getGiftName());

        TextView redeemedByTextView = rootView.findViewById(R.id.merchantNameTv);
        redeemedByTextView.setText("Redeemed By : " + TransactionHistoryFragment.transactions.get(index).getMerchantName());

        TextView accountEmailTextView = rootView.findViewById(R.id.merchantEmailTv);
        accountEmailTextView.setText("Account Email : " + TransactionHistoryFragment.transactions.get(index).getMerchantEmail());
        return rootView;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        try {
            // Any context that is not a BooleanCallback fails here, and the exception is rethrown
            // with the context's description in its message.
            callback = (BooleanCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void z() {
        super.z();
        callback.onCompleteWithMessage(false, a(R.string.str_trn_history_detail));
    }


}
