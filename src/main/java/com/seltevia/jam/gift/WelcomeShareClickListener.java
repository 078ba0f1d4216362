/*
 * Each click builds a new send intent with a plain-text type, a fixed subject and the fragment's
 * shareText. It stores that intent in the fragment's shareIntent and then passes a chooser
 * wrapping it to fragment.a.
 */
package com.seltevia.jam.gift;

import android.content.Intent;
import android.view.View;

class  WelcomeShareClickListener implements View.OnClickListener
{
    final WelcomeFragment fragment;

    WelcomeShareClickListener(WelcomeFragment welcomeFragment)
    {
        fragment = welcomeFragment;
    }

    @Override
    public void onClick(View view)
    {
            fragment.shareIntent = new Intent("android.intent.action.SEND");
            fragment.shareIntent.setType("text/plain");
            fragment.shareIntent.putExtra("android.intent.extra.SUBJECT", "Check This Out 'Amazon Black Friday Deals'");
            fragment.shareIntent.putExtra("android.intent.extra.TEXT", fragment.shareText);

            fragment.a(Intent.createChooser(fragment.shareIntent, "Share 'Amazon Black Friday Deals' Via"));

    }
}
