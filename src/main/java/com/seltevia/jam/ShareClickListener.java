/*
 * Opens the system share chooser with a plain-text message. The intent carries a fixed subject and
 * instruction.whatsappText as its text. It is built fresh on every tap and kept in
 * instruction.intent.
 */
package com.seltevia.jam;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {

    private final ActivityInstruction instruction;

    ShareClickListener(ActivityInstruction instruction) {
        this.instruction = instruction;
    }

    @Override
    public void onClick(View v) {
        instruction.intent = new Intent(Intent.ACTION_SEND);
        instruction.intent.setType("text/plain");
        instruction.intent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This App 'Amazon Black Friday Deals ");
        instruction.intent.putExtra(Intent.EXTRA_TEXT, instruction.whatsappText);

        instruction.startActivity(Intent.createChooser(instruction.intent, "Share 'Amazon Black Friday Deals ' Via"));
    }
}
