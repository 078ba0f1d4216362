/*
 * Holds the order and date TextViews of one history row, so HistoryAdapter can refill a recycled
 * row without new view lookups.
 */
package com.seltevia.jam.gift;

import android.widget.TextView;

class HistoryViewHolder {
    TextView orderView;
    TextView orderDateView;

    HistoryViewHolder(TransactionHistoryFragment transactionHistoryFragment, HistoryItemClickListener historyItemClickListener) {
    }
}
