/*
 * Share click handler for the contact page. It builds a plain-text send intent, stores it on
 * ContactUsPageFragment and launches it through a chooser.
 */
package com.seltevia.jam.gift;

import android.content.Intent;
import android.view.View;

class ContactUsShareClickListener implements View.OnClickListener {
    final ContactUsPageFragment fragment;

    ContactUsShareClickListener(ContactUsPageFragment contactUsPageFragment) {
        fragment = contactUsPageFragment;
    }

    @Override
    public void onClick(View clickedView) {
        // Each click builds a new send intent and overwrites the one stored on the fragment. The
        // body is the fragment's shareMessage.
        fragment.shareIntent = new Intent(Intent.ACTION_SEND);
        fragment.shareIntent.setType("text/plain");
        fragment.shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check This Out 'Amazon Black Friday Deals'");

        fragment.shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.shareMessage);
        // Wrapping the intent in a chooser makes the user pick an app on every click.
        fragment.a(Intent.createChooser(fragment.shareIntent, "Share 'Amazon Black Friday Deals' Via"));
    }
}
