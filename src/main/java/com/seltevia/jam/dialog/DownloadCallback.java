/*
 * Receives the result string of a download that did not fail.
 */
package com.seltevia.jam.dialog;

public interface DownloadCallback {
  void onDownloadResult(String result);
}
