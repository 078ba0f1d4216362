/*
 * Caches the three text views of a feedback row so recycled rows skip repeated view lookups. The
 * constructor arguments are not kept.
 */
package com.seltevia.jam.gift;

import android.widget.TextView;

class FeedbackViewHolder
{
    TextView nameView;
    TextView sendLabelView;
    TextView sendOnView;

    FeedbackViewHolder(FeedbackFragment feedbackFragment, FeedbackItemClickListener itemClickListener)
    {
        super();
    }
}
