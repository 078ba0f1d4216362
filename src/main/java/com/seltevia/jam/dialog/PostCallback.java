/*
 * Receives the body of a POST, or null when none was obtained.
 */
package com.seltevia.jam.dialog;

public interface PostCallback {
  void onPostResult(String result);
}
