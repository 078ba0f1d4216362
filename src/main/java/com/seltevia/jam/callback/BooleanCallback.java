/*
 * Receives a success flag, either alone or together with a message.
 */
package com.seltevia.jam.callback;

public interface BooleanCallback {
  void onComplete(boolean success);

  void onCompleteWithMessage(boolean success, String message);
}
