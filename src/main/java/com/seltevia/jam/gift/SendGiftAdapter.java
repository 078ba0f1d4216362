/*
 * Turns SendGiftsFragment.sentGifts into list rows. It reads the static list directly on every
 * call, so after the list changes, notifyDataSetChanged() is enough to redraw. Each row shows a
 * fixed "To " label, the receiver name, a redeemed status and the order date. A GiftViewHolder is
 * kept in the row's tag.
 */
package com.seltevia.jam.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.blackfridayz.jam.R;

class SendGiftAdapter extends BaseAdapter {
    LayoutInflater inf;
    final SendGiftsFragment owner;

    public SendGiftAdapter(SendGiftsFragment f) {
        owner = f;
        inf = (LayoutInflater) f.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return SendGiftsFragment.sentGifts.size();
    }

    @Override
    public Object getItem(int position) {
        return SendGiftsFragment.sentGifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when an earlier gift is removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GiftViewHolder vh;
        View v = null;
        // A row is inflated only when none is offered for reuse. A reused row brings its holder
        // back through the tag.
        if (view == null) {
            vh = new GiftViewHolder(owner);
            v = inf.inflate(R.layout.row_send_gift_layout, null);
            vh.sendLabel = v.findViewById(R.id.sendLableTv);
            vh.nameView = v.findViewById(R.id.nameTv);
            vh.statusView = v.findViewById(R.id.statusTv);
            vh.sendOnView = v.findViewById(R.id.sendOnTv);
            v.setTag(vh);
        } else {
            v = view;
            vh = (GiftViewHolder) v.getTag();
        }

        String sl = "To ";
        vh.sendLabel.setText(sl);

        vh.nameView.setText(SendGiftsFragment.sentGifts.get(position).getReceiverName());
        String ac = "";
        // Only a redeemed value of exactly 1 shows "Redeemed". A 0, or any other number, shows
        // "Not Redeemed".
        if (SendGiftsFragment.sentGifts.get(position).getRedeemed() == 1)
            ac = "Redeemed";
        else
            ac = "Not Redeemed";

        vh.statusView.setText(ac);

        ac = "On " + SendGiftsFragment.sentGifts.get(position).getOrderOn();
        vh.sendOnView.setText(ac);

        return v;
    }
}
