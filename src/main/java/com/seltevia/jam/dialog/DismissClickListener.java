/*
 * Handles the "no" button of the download error dialog: it closes the dialog and then finishes the
 * activity that started the download.
 */
package com.seltevia.jam.dialog;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
  final DownloadTask task;
  final Dialog dialog;

  DismissClickListener(DownloadTask task, Dialog dialog) {
    this.task = task;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    task.activity.finish();
  }
}
