/*
 * Loads Urls.facebookPostUrl into a WebView with JavaScript enabled, and gives
 * ProgressWebViewClient a ProgressDialog that cannot be cancelled. The hosting context must
 * implement BooleanCallback, which a(Context) checks. A() reports true through it, and z() reports
 * false with R.string.str_copy_right.
 */
package com.seltevia.jam.gift;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.callback.BooleanCallback;
import com.seltevia.jam.helper.Urls;

public class WebFragment extends android.support.v4.app.q {
    private BooleanCallback callback;

    @Override
    public void A() {
        super.A();
        callback.onComplete(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String url = Urls.facebookPostUrl;
        // no protocol so use http

        if (!(url.startsWith("http://") || url.startsWith("https://")))
            url = "http://" + url;

        View rootView = inflater.inflate(R.layout.fragment_about_contact_us, container, false);
        WebView webView = rootView.findViewById(R.id.aboutContactWv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        ProgressDialog dialog = new ProgressDialog(d());
        // Because the dialog cannot be cancelled, the back key does not close it.
        dialog.setCancelable(false);
        dialog.setMessage(a(R.string.str_loading));
        ProgressWebViewClient client = new ProgressWebViewClient(this, dialog);
        webView.setWebViewClient(client);
        return rootView;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        try {
            // The cast fails for any context that is not a BooleanCallback. A() and z() rely on
            // callback being set here first.
            callback = (BooleanCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void z() {
        super.z();
        callback.onCompleteWithMessage(false, a(R.string.str_copy_right));
    }
}
