package com.seltevia.jam.gift;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.support.v4.app.q;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.PrintStream;

import common.text.field.util.FieldTextUtils;

class ProgressWebViewClient extends WebViewClient {

    final ProgressDialog progressDialog;

    ProgressWebViewClient(q fragment, ProgressDialog progressdialog){
        progressDialog = progressdialog;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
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
        PrintStream printstream = System.out;
        StringBuilder stringbuilder = FieldTextUtils.newBuilder("web page load error code:");
        stringbuilder.append(webresourceerror.getErrorCode());
        printstream.println(stringbuilder.toString());
        super.onReceivedError(webview, webresourcerequest, webresourceerror);
    }
}
