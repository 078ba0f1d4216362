/*
 * Contact page fragment. The WebView loads Urls.amazonUrl, and a click on textView4 goes to
 * ContactUsShareClickListener, which reads shareMessage and writes shareIntent on this fragment.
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
 * Shows a page in a WebView with JavaScript enabled, plus a text view that shares a message.
 */
public class ContactUsPageFragment extends android.support.v4.app.q {

    TextView aboutTextView;
    /**
     * ContactUsShareClickListener sends this as the share body.
     */
    String shareMessage = "Whatsapp us now. Please click the  link below - https://contact.example";
    /**
     * Null until the first share click; each click replaces it.
     */
    Intent shareIntent;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters, and the returned
        // view is attached by the caller.
        View rootView = inflater.inflate(R.layout.fragment_about_contact_us, container, false);
        WebView webView = rootView.findViewById(R.id.aboutContactWv);
        webView.getSettings().setJavaScriptEnabled(true);
        String url = Urls.amazonUrl;
        webView.loadUrl(url);
        aboutTextView = rootView.findViewById(R.id.textView4);
        aboutTextView.setOnClickListener(new ContactUsShareClickListener(this));
        // The dialog cannot be cancelled by the user. It goes to ProgressWebViewClient, which alone
        // decides when it closes.
        ProgressDialog dialog = new ProgressDialog(d());
        dialog.setCancelable(false);
        dialog.setMessage(a(R.string.str_loading));
        ProgressWebViewClient client = new ProgressWebViewClient(this, dialog);
        webView.setWebViewClient(client);
        return rootView;
    }


}
