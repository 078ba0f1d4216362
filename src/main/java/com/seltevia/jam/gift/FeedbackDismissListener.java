/*
 * Cancel button handler for the feedback detail dialog. It only dismisses the dialog that the
 * fragment currently holds in detailDialog.
 */
package com.seltevia.jam.gift;

import android.view.View;

class FeedbackDismissListener implements View.OnClickListener
{
    final FeedbackFragment fragment;

    FeedbackDismissListener(FeedbackFragment feedbackFragment)
    {
        fragment = feedbackFragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.detailDialog.dismiss();
    }
}
