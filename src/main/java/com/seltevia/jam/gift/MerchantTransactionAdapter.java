/*
 * Turns the merchant-transactions fragment's list into rows showing the merchant's name, email and
 * send date, each with a delete icon. It reads that list at the time of each call, so the list and
 * delete callbacks notify it after they change the list.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blackfridayz.jam.R;

class MerchantTransactionAdapter extends BaseAdapter {

    LayoutInflater inflater;
    final MerchantTransactionsFragment fragment;

    public MerchantTransactionAdapter(MerchantTransactionsFragment fragment){
        this.fragment = fragment;
        // The fragment's activity must be set before this adapter is built, because the inflater
        // comes from it.
        this.inflater= (LayoutInflater)fragment.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return fragment.transactions.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.transactions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View vv, ViewGroup pren) {
        MerchantViewHolder holder;
        // New rows cache their views in a MerchantViewHolder tag, and recycled rows reuse it.
        if (vv == null){
            holder = new MerchantViewHolder();
            vv = inflater.inflate(R.layout.row_merchant_transaction_layout, null);
            holder.emailView = vv.findViewById(R.id.merchantEmailTv);
            holder.nameView = vv.findViewById(R.id.merchantNameTv);
            holder.dateView = vv.findViewById(R.id.sendOnTv);
            holder.deleteIcon = vv.findViewById(R.id.deleteTransactionIv);
            vv.setTag(holder);
        }
        else {
            holder = (MerchantViewHolder)vv.getTag();
        }
        holder.nameView.setText(fragment.transactions.get(position).getMerchantName());
        holder.emailView.setText(fragment.transactions.get(position).getMerchantEmail());
        // Joining with an empty string turns a null send date into the text "null".
        holder.dateView.setText("" + fragment.transactions.get(position).getSendOn());
        // Each bind puts a new listener on the icon in place of the old one; a tap disables the
        // icon for one second.
        holder.deleteIcon.setOnClickListener(new DebounceClickListener(this));
        return vv;
    }
}
