/*
 * a inflates the contact layout, starts the page load, puts a click listener on the title view and
 * gives the WebView a ProgressWebViewClient that holds a ProgressDialog built from d(). The
 * listener and the client each receive this fragment, so they can reach its public webView field
 * and its package-level shareText and shareIntent fields.
 */
package com.seltevia.jam.gift;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.helper.Urls;

/**
 * Shows Urls.goFundUrl in a WebView with JavaScript enabled. Tapping the title opens a share
 * chooser for shareText.
 */
public class ParticipatingMerchantsFragment extends android.support.v4.app.q {

    public WebView webView;
    TextView titleView;
    Intent shareIntent;
    String shareText = "Whatsapp us now. Please click the  link below - https://contact.example";

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, inflate returns the layout's own root unattached, and a hands
        // that root back to its caller to attach.
        View v = inflater.inflate(R.layout.fragment_about_contact_us, container, false);
        webView = v.findViewById(R.id.aboutContactWv);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(Urls.goFundUrl);
        titleView = v.findViewById(R.id.textView4);
        titleView.setOnClickListener(new ShareClickListener(ParticipatingMerchantsFragment.this));

        // The progress dialog cannot be cancelled and is handed to ProgressWebViewClient. Nothing
        // in this class shows or dismisses it.
        final ProgressDialog pd = new ProgressDialog(d());
        pd.setCancelable(false);
        pd.setMessage(a(R.string.str_loading));
        webView.setWebViewClient(new ProgressWebViewClient(ParticipatingMerchantsFragment.this, pd));
        return v;
    }
}
