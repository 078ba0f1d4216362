/*
 * Receives any number of untyped values in a single call.
 */
package com.seltevia.jam.callback;

public interface VarargsCallback {
  void onValues(Object... objects);
}
