/*
 * Receives the reply for AppUtils.asyncPostNoDialog. With no dialog to close, it only logs the
 * body and responseStatus.c(), then hands the JSONObject, possibly null, to the JsonCallback.
 */
package com.seltevia.jam.helper;

import org.json.JSONObject;

import b.b.b.c_2;
import b.b.b.d_2;
import com.seltevia.jam.callback.JsonCallback;

final class PlainJsonCallback extends c_2 {


    final JsonCallback callback;

    @Override
    public void a(String s, Object o, d_2 responseStatus) {
        JSONObject json = (JSONObject) o;
        System.out.println((json != null ? "json.toString()==" + json.toString() : "") + " status.getCode()==" + responseStatus.c());
        callback.onJsonReceived(json);
    }

    PlainJsonCallback(JsonCallback jsonCallback) {
        callback = jsonCallback;
    }
}
