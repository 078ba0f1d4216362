/*
 * Button handler in the merchant transaction dialog. It dismisses the fragment's current dialog,
 * then calls updateTransactionStatus with the captured action code and list position.
 */
package com.seltevia.jam.gift;

import android.view.View;

class MerchantActionClickListener implements View.OnClickListener
{
    final int action;
    final int position;
    final MerchantTransactionsFragment fragment;

    MerchantActionClickListener(MerchantTransactionsFragment merchanttransActionsFragment, int action, int position)
    {
        fragment = merchanttransActionsFragment;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        fragment.dialog.dismiss();
        fragment.updateTransactionStatus(action, position);
    }
}
