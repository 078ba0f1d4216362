/*
 * Forwards every checked change in the radio group to the static
 * ChooseReceiverFragment.updateReceiverLayout, passing along the fragment it was built with and
 * the id of the newly checked button.
 */
package com.seltevia.jam.gift;

import android.widget.RadioGroup;

class ReceiverCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{

    final ChooseReceiverFragment optionsFragment;

    ReceiverCheckedChangeListener(final ChooseReceiverFragment optionsFragment){


        this.optionsFragment = optionsFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {


        ChooseReceiverFragment.updateReceiverLayout(optionsFragment, i);
    }
}
