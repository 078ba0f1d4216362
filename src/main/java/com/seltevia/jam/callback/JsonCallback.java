/*
 * Receives a parsed JSON object once one is available.
 */
package com.seltevia.jam.callback;

import org.json.JSONObject;

public interface JsonCallback {
  void onJsonReceived(JSONObject json);
}
