/*
 * Cancel handler for a delete dialog. It only dismisses the dialog given at construction.
 */
package com.seltevia.jam.gift;

import android.app.Dialog;
import android.view.View;

class  DeleteDialogCancelListener implements View.OnClickListener
{
    final Dialog dialog;

    DeleteDialogCancelListener(GiftReceiveDetailsFragment giftreceivedetailsfragment, Dialog dialog1)
    {
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
