/*
 * Cancels the owning PostTask, interrupting its thread, when the task's progress dialog is
 * cancelled.
 */
package com.seltevia.jam.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
  final PostTask postTask;

  CancelListener(PostTask postTask) {
    this.postTask = postTask;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    // cancel(true) makes AsyncTask run onCancelled instead of onPostExecute, so no callback
    // follows.
    postTask.self.cancel(true);
  }
}
