package com.seltevia.jam.gift;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GiftDetailFragment owner;

    CheckedChangeListener(GiftDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        System.out.println("isChecked==" + isChecked);

        // Checking subtracts the fee and unchecking adds it back, so a total of 50 with a
        // charge of 5 goes to 45 and back to 50. Each event applies once, so totalPrice must
        // match the box's starting state.
        int cv = 0;
        if (isChecked) {
            cv = 1;
            double v = owner.calculateFee(owner.convertedPrice);
            owner.totalPrice -= v;
        } else {
            cv = 0;
            double v = owner.calculateFee(owner.convertedPrice);
            owner.totalPrice += v;
        }

        GiftDetailFragment.updateWalletBalance(owner, owner.totalPrice, cv);
    }
}
