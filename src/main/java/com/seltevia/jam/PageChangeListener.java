/*
 * Keeps the instruction screen in step with its pages. When b(position) is called, it stores
 * position in pageIndex, which NextClickListener uses to advance. It also sets
 * instructionTitleView to str_next on page 0 and to str_strt_gifting on any other page.
 */
package com.seltevia.jam;

import android.support.v4.view.L;

import com.blackfridayz.jam.R;

class PageChangeListener implements L {

    private final ActivityInstruction instruction;

    PageChangeListener(ActivityInstruction instruction) {
        this.instruction = instruction;
    }

    @Override
    public void a(int position) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
        instruction.pageIndex = position;

        if (position == 0)
            instruction.instructionTitleView.setText(instruction.getString(R.string.str_next));
        else
            instruction.instructionTitleView.setText(instruction.getString(R.string.str_strt_gifting));
    }
}
