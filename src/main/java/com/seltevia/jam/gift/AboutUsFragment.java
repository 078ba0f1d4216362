/*
 * Fragment that loads Urls.storeUrl in a JavaScript-enabled WebView. It pairs the page with a
 * non-cancelable loading dialog, which goes to ProgressWebViewClient.
 */
package com.seltevia.jam.gift;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.q;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.seltevia.jam.helper.Urls;

public class AboutUsFragment extends q {

    Intent shareIntent;
    TextView whatsappLink;
    /**
     * Share text kept on the fragment, next to shareIntent, for the share click handler.
     */
    String shareText = "Whatsapp us now. Please click the  link below - https://support-chat.example";

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View inflate = inflater.inflate(com.blackfridayz.jam.R.layout.fragment_about_contact_us, container, false);
        WebView webView = inflate.findViewById(com.blackfridayz.jam.R.id.aboutContactWv);
        webView.getSettings().setJavaScriptEnabled(true);
        whatsappLink = inflate.findViewById(com.blackfridayz.jam.R.id.textView4);
        // ShareClick is given this fragment rather than any single value.
        whatsappLink.setOnClickListener(new ShareClick(this));
        webView.loadUrl(Urls.storeUrl);
        // Until ProgressWebViewClient closes it, the user has no way to dismiss this dialog.
        ProgressDialog progressDialog = new ProgressDialog(d());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(a(com.blackfridayz.jam.R.string.str_loading));
        webView.setWebViewClient(new ProgressWebViewClient(this, progressDialog));
        return inflate;
    }
}
