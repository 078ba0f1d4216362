/*
 * Builds the same contact layout as a web screen. A JavaScript-enabled WebView loads a fixed store
 * address, a tap on the text view goes to WelcomeShareClickListener, and a ProgressDialog that
 * cannot be cancelled is handed to ProgressWebViewClient. Unlike ParticipatingMerchantsFragment,
 * the WebView is a local variable, so nothing outside a can reach it.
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

public class WelcomeFragment extends android.support.v4.app.q
{
    TextView whatsappTextView;
    Intent shareIntent;
    /**
     * WelcomeShareClickListener reads this as the share text. shareIntent stays null until that
     * listener fills it on a click.
     */
    String shareText = "Whatsapp us now. Please click the  link below - https://chat.example";

    public WelcomeFragment()
    {
    }

    @Override
    public View a(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_about_contact_us, viewgroup, false);
        WebView webView = view.findViewById(R.id.aboutContactWv);
        webView.getSettings().setJavaScriptEnabled(true);

        whatsappTextView = view.findViewById(R.id.textView4);
        whatsappTextView.setOnClickListener(new WelcomeShareClickListener(this));

        webView.loadUrl("https://store.example");
        ProgressDialog progressDialog = new ProgressDialog(d());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(a(R.string.str_loading));
        webView.setWebViewClient(new ProgressWebViewClient(this, progressDialog));
        return view;
    }
}
