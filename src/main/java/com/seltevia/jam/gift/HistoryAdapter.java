/*
 * Supplies rows for the transaction history list straight from the static
 * TransactionHistoryFragment.transactions. Every call reads that list at the moment it runs, so
 * the count and the rows follow whatever the list holds. Each row shows "merchant/gift" and the
 * send date. HistoryViewHolder keeps a row's two TextViews so that a recycled row needs no new
 * lookups.
 */
package com.seltevia.jam.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.blackfridayz.jam.R;

class HistoryAdapter extends BaseAdapter {
    LayoutInflater inflater;
    final TransactionHistoryFragment owner;

    public HistoryAdapter(TransactionHistoryFragment transactionHistoryFragment) {
        owner = transactionHistoryFragment;
        // This reads owner.activity, so the adapter must be built after the fragment has set
        // activity, as TransactionHistoryFragment does before creating it.
        inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // transactions must be non-null whenever the list asks for a count.
        // TransactionHistoryFragment creates it before it sets this adapter.
        return TransactionHistoryFragment.transactions.size();
    }

    @Override
    public Object getItem(int position) {
        return TransactionHistoryFragment.transactions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HistoryViewHolder holder;

        // A new row is inflated and its views are kept in a holder stored as the row's tag. A
        // recycled row gets that holder back from the tag instead.
        if (view == null) {
            holder = new HistoryViewHolder(owner, null);
            view = inflater.inflate(R.layout.row_transaction_history_layout, null);
            holder.orderView = view.findViewById(R.id.orderTv);
            holder.orderDateView = view.findViewById(R.id.orderOnTv);
            view.setTag(holder);
        } else {
            // recycle existing view
            holder = (HistoryViewHolder) view.getTag();

        }
        // A merchant "Cafe" with gift "Coffee" gives the text "Cafe/Coffee".
        holder.orderView.setText(TransactionHistoryFragment.transactions.get(position).getMerchantName() + "/" + TransactionHistoryFragment.transactions.get(position).getGiftName());
        holder.orderDateView.setText(TransactionHistoryFragment.transactions.get(position).getSendOn());
        return view;
    }
}
