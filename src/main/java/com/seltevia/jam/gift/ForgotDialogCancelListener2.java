package com.seltevia.jam.gift;

import android.app.Dialog;
import android.view.View;

class  ForgotDialogCancelListener2 implements View.OnClickListener
{
    final Dialog dialog;

    ForgotDialogCancelListener2(GiftReceiveDetailsFragment giftreceivedetailsfragment, Dialog dialog1)
    {
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
