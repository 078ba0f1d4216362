/*
 * List adapter that reads rows directly from the fragment's feedbackList, so any change to that
 * list must be followed by notifyDataSetChanged. Each row shows a fixed "From : " label, the
 * sender's email and the formatted send time. Row views are reused through a FeedbackViewHolder
 * stored as the view's tag.
 */
package com.seltevia.jam.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.blackfridayz.jam.R;

class FeedbackListAdapter extends BaseAdapter
{
    final FeedbackFragment fragment;
    LayoutInflater inflater;

    public FeedbackListAdapter(FeedbackFragment feedbackFragment)
    {
        super();
        fragment = feedbackFragment;
        // Taken from the fragment's activity field. The fragment must set that field before
        // building the adapter, which its view-creation method does.
        inflater = (LayoutInflater)feedbackFragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return fragment.feedbackList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return fragment.feedbackList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The row position doubles as its id, so ids shift whenever an earlier entry is removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {

        // A new row is inflated and its three text views cached in a holder. A recycled row reuses
        // the holder from its tag. Both paths rebind all three texts for position i.
        if(view == null)
        {
            FeedbackViewHolder holder = new FeedbackViewHolder(fragment, null);
            view = inflater.inflate(R.layout.row_feedback_received_layout, null);
            holder.sendLabelView = view.findViewById(R.id.sendLableTv);
            holder.nameView = view.findViewById(R.id.nameTv);
            holder.sendOnView = view.findViewById(R.id.sendOnTv);
            view.setTag(holder);
            holder.sendLabelView.setText("From : ");
            holder.nameView.setText(fragment.feedbackList.get(i).getEmail());
            // Concatenating with "" turns the send-on value into text for the TextView.
            holder.sendOnView.setText("" + fragment.feedbackList.get(i).getSendOn());

        }
        else
        {
            FeedbackViewHolder holder = (FeedbackViewHolder)view.getTag();
            holder.sendLabelView.setText("From : ");
            holder.nameView.setText(fragment.feedbackList.get(i).getEmail());
            holder.sendOnView.setText("" + fragment.feedbackList.get(i).getSendOn());
        }

        return view;
    }
}
