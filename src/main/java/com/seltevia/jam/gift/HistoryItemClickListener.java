/*
 * Opens the detail screen for a tapped history row. The row position is put into a Bundle under
 * "click_index", the key that TransactionDetailFragment reads to index
 * TransactionHistoryFragment.transactions. A new TransactionDetailFragment is created on every tap
 * and swapped in through AppUtils.replaceFragment on BaseActivity.fragmentManager.
 */
package com.seltevia.jam.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    HistoryItemClickListener(TransactionHistoryFragment transactionHistoryFragment) {
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view,
                            int position, long id) {
        android.support.v4.app.q transactionDetailHistoryFragment = new TransactionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("click_index", position);
        transactionDetailHistoryFragment.d(bundle);
        AppUtils.replaceFragment(BaseActivity.fragmentManager, transactionDetailHistoryFragment);
    }
}
