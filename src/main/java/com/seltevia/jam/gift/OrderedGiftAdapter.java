/*
 * List adapter for ordered gifts. Every count, item and row reads the static GiftFragment.gifts,
 * which the constructor points at the owner's giftList. Rows use row_all_ordered_gift_layout, with
 * a holder cached in each view's tag.
 */
package com.seltevia.jam.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.blackfridayz.jam.R;

/**
 * Reads the static GiftFragment.gifts rather than the owner's giftList. That lets results
 * published by GiftSearchFilter show up here.
 */
class OrderedGiftAdapter extends BaseAdapter {
    LayoutInflater inflater;
    final GiftFragment owner;

    public OrderedGiftAdapter(GiftFragment giftFragment) {
        owner = giftFragment;
        // owner.activity must already be set when the adapter is built.
        inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Starts on the full list. The filter later replaces this reference with its result.
        GiftFragment.gifts = owner.giftList;
    }

    @Override
    public int getCount() {
        // The count follows whatever list GiftFragment.gifts holds at call time; the adapter keeps
        // no copy.
        return GiftFragment.gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return GiftFragment.gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when the list is filtered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder holder;

        // A holder is made and tagged only when a row is first inflated. Recycled rows reuse it,
        // so their tag must always be an ItemViewHolder.
        if (view == null) {
            holder = new ItemViewHolder(owner, null);
            view = inflater.inflate(R.layout.row_all_ordered_gift_layout, null);
            holder.titleView = view.findViewById(R.id.sendLableTv);
            holder.amountView = view.findViewById(R.id.nameTv);
            holder.statusView = view.findViewById(R.id.sendOnTv);

            view.setTag(holder);
        } else {
            // recycle existing view
            holder = (ItemViewHolder) view.getTag();
        }
        // The amount is prefixed with "USD ", e.g. "USD 25". It goes into sendLableTv, and the
        // name goes into nameTv.
        holder.titleView.setText("USD " + GiftFragment.gifts.get(position).getAmount());
        holder.amountView.setText(GiftFragment.gifts.get(position).getReceiverName());
        // The order-on value goes into sendOnTv through statusView, despite that field's name.
        holder.statusView.setText(GiftFragment.gifts.get(position).getOrderOn());
        return view;
    }
}
