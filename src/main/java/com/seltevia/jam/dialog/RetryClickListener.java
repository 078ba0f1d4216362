/*
 * Handles the "yes" button of the download error dialog by starting a fresh DownloadTask for the
 * last requested URL, then closing the dialog.
 */
package com.seltevia.jam.dialog;

import android.app.Dialog;
import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final DownloadTask task;
  final Dialog dialog;

  RetryClickListener(DownloadTask task, Dialog dialog) {
    this.task = task;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // A new task is needed because an AsyncTask executes only once; it reuses the static callback
    // set earlier.
    new DownloadTask(task.activity).execute(DownloadTask.downloadUrl);
    dialog.dismiss();
  }
}
