/*
 * WebViewClient that ties a progress dialog to page loads. It shows the dialog when a page starts
 * and dismisses it when the page finishes, doing neither when the dialog is null. Load errors
 * print their error code and then fall through to the default handling.
 */
package com.seltevia.jam.gift;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.support.v4.app.q;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProgressWebViewClient extends WebViewClient {

    final ProgressDialog progressDialog;

    ProgressWebViewClient(q fragment, ProgressDialog progressdialog){
        progressDialog = progressdialog;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        // The isShowing checks keep repeated start or finish events from showing or dismissing the
        // dialog twice.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onReceivedError(WebView webview, WebResourceRequest webresourcerequest, WebResourceError webresourceerror) {
        System.out.println("web page load error code:" + webresourceerror.getErrorCode());
        super.onReceivedError(webview, webresourcerequest, webresourceerror);
    }
}
