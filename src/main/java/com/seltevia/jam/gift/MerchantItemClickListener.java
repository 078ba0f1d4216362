/*
 * List item handler for merchant transactions. It passes a position fixed at construction,
 * together with the tapped row index, to the fragment's showTransactionDetails.
 */
package com.seltevia.jam.gift;

import android.view.View;
import android.widget.AdapterView;

class MerchantItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{

    final MerchantTransactionsFragment fragment;
    final int position;

    MerchantItemClickListener(MerchantTransactionsFragment merchanttransActionsFragment, int i)
    {
        fragment = merchanttransActionsFragment;
        position = i;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        fragment.showTransactionDetails(position, i);
    }
}
