package com.seltevia.jam.gift;

import android.widget.RadioGroup;

class CheckedChangeListener2 implements RadioGroup.OnCheckedChangeListener{

    final ChooseReceiverFragment optionsFragment;

    CheckedChangeListener2(final ChooseReceiverFragment optionsFragment){


        this.optionsFragment = optionsFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {


        ChooseReceiverFragment.updateReceiverLayout(optionsFragment, i);
    }
}
