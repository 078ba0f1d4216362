package com.seltevia.jam;

import a.b.f.a.a_2;

import android.content.Intent;
import android.view.View;

class NextClickListener implements View.OnClickListener {

    private final ActivityInstruction instruction;

    NextClickListener(ActivityInstruction instruction) {
        this.instruction = instruction;
    }

    @Override
    public void onClick(View v) {
        if (instruction.pager.c() == (instruction.giftImageIds.length - 1)) {
            v.setEnabled(false);
            a_2.a(instruction, new Intent(instruction, ActivityLanding.class), null);
        } else {
            v.setEnabled(true);
            instruction.pager.d(instruction.pageIndex + 1);
        }
    }
}
