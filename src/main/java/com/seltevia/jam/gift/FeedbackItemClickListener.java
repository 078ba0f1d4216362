/*
 * Row tap handler for FeedbackFragment's list. It hands the tapped row's position to
 * showFeedbackDialog, and that position must match the fragment's own data.
 */
package com.seltevia.jam.gift;

import android.view.View;
import android.widget.AdapterView;

class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
    final FeedbackFragment owner;

    FeedbackItemClickListener(FeedbackFragment feedbackFragment) {
        owner = feedbackFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view,
                            int position, long id) {
        // Only the position is forwarded. The view and id are ignored.
        owner.showFeedbackDialog(position);
    }
}
