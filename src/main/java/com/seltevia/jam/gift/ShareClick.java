/*
 * Click handler that builds a plain-text send intent with a fixed subject and the fragment's share
 * text. It stores the intent on AboutUsFragment and passes a chooser wrapping it to the fragment.
 */
package com.seltevia.jam.gift;

import android.content.Intent;
import android.view.View;

class ShareClick implements android.view.View.OnClickListener {

    final AboutUsFragment fragment;

    ShareClick(AboutUsFragment aboutUsFragment) {
        fragment = aboutUsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shareIntent = new Intent("android.intent.action.SEND");
        fragment.shareIntent.setType("text/plain");
        fragment.shareIntent.putExtra("android.intent.extra.SUBJECT", "Check This Out 'Amazon Black Friday Deals'");
        fragment.shareIntent.putExtra("android.intent.extra.TEXT", fragment.shareText);
        fragment.a(Intent.createChooser(fragment.shareIntent, "Share 'Amazon Black Friday Deals' Via"));
    }
}
