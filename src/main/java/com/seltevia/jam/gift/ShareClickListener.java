/*
 * Builds a plain-text send intent carrying the fragment's shareText and a fixed subject. It stores
 * the intent in the fragment's shareIntent field and opens a chooser with it through the fragment.
 */
package com.seltevia.jam.gift;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ParticipatingMerchantsFragment fragment;

    ShareClickListener(ParticipatingMerchantsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.shareIntent = new Intent(Intent.ACTION_SEND);
        fragment.shareIntent.setType("text/plain");
        fragment.shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check This Out 'Amazon Black Friday Deals'");
        fragment.shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.shareText);
        fragment.a(Intent.createChooser(fragment.shareIntent, "Share This Link Via Whatsapp Etc"));
    }
}
