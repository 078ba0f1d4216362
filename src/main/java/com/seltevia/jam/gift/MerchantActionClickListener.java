package com.seltevia.jam.gift;

import android.view.View;

class MerchantActionClickListener implements View.OnClickListener
{
    final int position;
    final int action;
    final MerchantTransactionsFragment fragment;

    MerchantActionClickListener(MerchantTransactionsFragment merchanttransActionsFragment, int i, int j)
    {
        fragment = merchanttransActionsFragment;
        position = i;
        action = j;
    }

    @Override
    public void onClick(View view)
    {
        fragment.dialog.dismiss();
        fragment.updateTransactionStatus(position, action);
    }
}
