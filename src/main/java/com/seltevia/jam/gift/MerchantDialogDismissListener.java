/*
 * Click handler that closes MerchantTransactionsFragment's dialog. The field is read at click
 * time, so it must be set by then.
 */
package com.seltevia.jam.gift;

import android.view.View;

class MerchantDialogDismissListener implements View.OnClickListener
{
    final MerchantTransactionsFragment fragment;

    MerchantDialogDismissListener(MerchantTransactionsFragment merchanttransActionsFragment)
    {
        fragment = merchanttransActionsFragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.dialog.dismiss();
    }
}
