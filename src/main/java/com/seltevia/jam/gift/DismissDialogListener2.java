package com.seltevia.jam.gift;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener
{
    final MerchantTransactionsFragment fragment;

    DismissDialogListener2(MerchantTransactionsFragment merchanttransActionsFragment)
    {
        fragment = merchanttransActionsFragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.dialog.dismiss();
    }
}
