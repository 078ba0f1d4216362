/*
 * Receives the reply for AppUtils.asyncPost. It closes the loading ProgressDialog first, logs the
 * body and responseStatus.c(), then forwards the JSONObject, which may be null, to the
 * JsonCallback.
 */
package com.seltevia.jam.helper;

import android.app.ProgressDialog;

import org.json.JSONObject;

import b.b.b.c_2;
import b.b.b.d_2;
import com.seltevia.jam.callback.JsonCallback;

final class PostDialogJsonCallback extends c_2 {

    final ProgressDialog dialog;
    final JsonCallback callback;

    @Override
    public void a(String s, Object o, d_2 responseStatus) {
        JSONObject json = (JSONObject) o;
        dialog.dismiss();
        System.out.println((json != null ? "json.toString()==" + json.toString() : "") + " status.getCode()==" + responseStatus.c());
        callback.onJsonReceived(json);
    }

    PostDialogJsonCallback(ProgressDialog progressDialog, JsonCallback jsonCallback) {
        dialog = progressDialog;
        callback = jsonCallback;
    }
}
