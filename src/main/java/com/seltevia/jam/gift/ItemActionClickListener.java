/*
 * Click handler that passes a captured row position and label to
 * GiftReceiveDetailsFragment.showDeleteDialog. This ties the dialog to the row the listener was
 * built for.
 */
package com.seltevia.jam.gift;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener
{
    final int position;
    final String label;
    final GiftReceiveDetailsFragment fragment;

    ItemActionClickListener(GiftReceiveDetailsFragment giftReceiveDetailsFragment, int i, String s)
    {
        fragment = giftReceiveDetailsFragment;
        position = i;
        label = s;
    }

    @Override
    public void onClick(View view)
    {
        GiftReceiveDetailsFragment.showDeleteDialog(fragment, position, label);
    }
}
