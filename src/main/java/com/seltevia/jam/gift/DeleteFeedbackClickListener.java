/*
 * Confirm handler for the feedback detail dialog. It closes the dialog first, then asks the
 * fragment to delete the feedback at the captured list position.
 */
package com.seltevia.jam.gift;

import android.view.View;

class DeleteFeedbackClickListener implements View.OnClickListener
{
    final int position;
    final FeedbackFragment fragment;

    DeleteFeedbackClickListener(FeedbackFragment feedbackFragment, int i)
    {
        fragment = feedbackFragment;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        fragment.detailDialog.dismiss();
        fragment.deleteFeedback(position);
    }
}
