package com.seltevia.jam.gift;

import android.widget.RadioGroup;

class CheckedChangeListener2 implements RadioGroup.OnCheckedChangeListener{

    final GiftDetailFragment2 optionsFragment;

    CheckedChangeListener2(final GiftDetailFragment2 optionsFragment){


        this.optionsFragment = optionsFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {


        GiftDetailFragment2.updateReceiverLayout(optionsFragment, i);
    }
}
