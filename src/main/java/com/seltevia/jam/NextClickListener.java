/*
 * Advances the instruction screen on a tap. On the last page it disables the button and opens
 * ActivityLanding; otherwise it passes pageIndex + 1 to instruction.pager.d.
 */
package com.seltevia.jam;

import android.content.Intent;
import android.view.View;

class NextClickListener implements View.OnClickListener {

    private final ActivityInstruction instruction;

    NextClickListener(ActivityInstruction instruction) {
        this.instruction = instruction;
    }

    @Override
    public void onClick(View v) {
        // The last page is index length - 1, so with two gift ids the value from pager.c() must
        // equal 1 to leave the screen.
        if (instruction.pager.c() == (instruction.giftImageIds.length - 1)) {
            v.setEnabled(false);
            instruction.startActivity(new Intent(instruction, ActivityLanding.class), null);
        } else {
            v.setEnabled(true);
            instruction.pager.d(instruction.pageIndex + 1);
        }
    }
}
