/*
 * Turns ReceivedGiftsFragment's static received-gifts list into rows, each showing the sender, the
 * redemption status and the order date. Count, items and row contents all read that static list
 * directly, so the adapter must be notified, as DataChangeListener does, after the list changes.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blackfridayz.jam.R;

class GiftListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    final ReceivedGiftsFragment fragment;

    public GiftListAdapter(ReceivedGiftsFragment fragment){
        this.fragment = fragment;
        this.inflater = (LayoutInflater)fragment.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ReceivedGiftsFragment.receivedGifts.size();
    }

    @Override
    public Object getItem(int i) {
        return ReceivedGiftsFragment.receivedGifts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when earlier items are removed.
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup prnt) {
        ReceivedGiftViewHolder holder;
        // A row's views are looked up once and cached in a holder tag; recycled rows reuse the
        // holder and only get new text.
        if (v == null){
            holder = new ReceivedGiftViewHolder();
            v = inflater.inflate(R.layout.row_send_gift_layout, null);
            holder.labelView = v.findViewById(R.id.sendLableTv);
            holder.nameView = v.findViewById(R.id.nameTv);
            holder.statusView = v.findViewById(R.id.statusTv);
            holder.dateView = v.findViewById(R.id.sendOnTv);
            v.setTag(holder);
        }
        else {
            holder = (ReceivedGiftViewHolder)v.getTag();
        }
        holder.labelView.setText("From ");
        holder.nameView.setText(ReceivedGiftsFragment.receivedGifts.get(i).getSenderName());
        // Any value other than 1 reads as not redeemed.
        String tt = (ReceivedGiftsFragment.receivedGifts.get(i).getRedeemed() == 1) ? "Redeemed" : "Not Redeemed";
        holder.statusView.setText(tt);
        holder.dateView.setText("On " + ReceivedGiftsFragment.receivedGifts.get(i).getOrderOn());
        return v;
    }
}
