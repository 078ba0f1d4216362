/*
 * Downloads a file over HTTP into the directory from AppUtils.getDatabasePath while a horizontal
 * progress dialog shows the percentage done. execute(url) runs downloadFile on a worker thread.
 * downloadFile writes to a .part file, checks the byte count and renames the file to Urls.dbName,
 * returning "http_success" or "http_failed". onPostExecute closes the dialog and either passes the
 * result to the static callback or shows a two-button dialog. In that dialog, one button restarts
 * the download from the static downloadUrl and the other finishes the activity. The callback must
 * be set before a success result arrives.
 */
package com.seltevia.jam.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.Urls;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, String, String> {
  /**
   * Static, so one callback is shared by all instances, including the retry task, which never sets
   * its own.
   */
  public static DownloadCallback callback;
  /**
   * The last requested URL with spaces turned into %20; RetryClickListener reads it to repeat the
   * download.
   */
  public static String downloadUrl;
  /**
   * Created in onPreExecute and set to null once dismissed in onPostExecute or onCancelled.
   */
  ProgressDialog progressDialog;
  /**
   * Hosts the dialogs, supplies strings and the database path, and is finished by the dialog's
   * "no" button.
   */
  Activity activity;

  public DownloadTask(Activity activity) {
    this.activity = activity;
  }


  /**
   * Runs on the worker thread with params[0] as the URL. It returns "http_success" only when the
   * rename succeeds; any exception, short read or failed rename yields "http_failed".
   */
  @SuppressLint("SdCardPath")
  protected String downloadFile(String... params) {
    int count;
    HttpURLConnection httpUrlConnection = null;
    FileOutputStream output = null;
    try {
      String downloadUrlParam = params[0];
      System.out.println("HTTP DOWNLOAD URL : " + downloadUrlParam);
      // Only spaces are escaped; other characters reach URL unchanged.
      downloadUrl = downloadUrlParam.replaceAll(" ", "%20").toString();
      //Open a connection to the given URL
      URL url = new URL(downloadUrl);
      httpUrlConnection = (HttpURLConnection) url.openConnection();
      // This is -1 when the server gives no length, which turns off both the progress updates and
      // the length check below.
      int lenghtOfFile = httpUrlConnection.getContentLength();
      // this will be useful so that you can show a typical 0-100% progress bar
      // download the file
      InputStream input = new BufferedInputStream(httpUrlConnection.getInputStream());

      // Output stream
      String dbPath = AppUtils.getDatabasePath(activity);
      File path = new File(dbPath);

      // mkdirs also creates missing parents; if it fails, opening the output stream throws and the
      // method returns "http_failed".
      if (!path.exists()) {
        System.out.println("DB PATH CREATION");
        path.mkdirs();
      }

      String dbName = Urls.dbName;
      // The download goes to a part file beside the database, which it replaces only once complete.
      File outputFile = new File(path, dbName + ".part");


      output = new FileOutputStream(outputFile);

      // Each read may fill fewer than 1024 bytes, so only count bytes are written.
      byte data[] = new byte[1024];

      long total = 0;

      while ((count = input.read(data)) != -1) {
        total += count;
        // publishing the progress....
        // After this onProgressUpdate will be called; without a length no progress is known
        if (lenghtOfFile > 0) {
          // Example: 51200 of 204800 bytes gives 5120000 / 204800 = 25. total is a long, so total
          // * 100 stays exact for large files.
          publishProgress("" + (int) ((total * 100) / lenghtOfFile));
        }

        // writing data to file
        output.write(data, 0, count);
      }

      // flushing output
      output.flush();

      // closing streams
      output.close();
      input.close();
      // A connection dropped partway can read as an early end of the file.
      if (lenghtOfFile >= 0 && total != lenghtOfFile) {
        throw new IOException("Download ended after " + total + " of " + lenghtOfFile + " bytes");
      }
      if (new File(path, dbName).exists()) {
        System.out.println("DELETING FILE...");
        new File(path, dbName).delete();
      }
      // Success is reported only after every byte has been written and the file is in place; any
      // exception falls through to "http_failed".
      return outputFile.renameTo(new File(path, dbName)) ? "http_success" : "http_failed";

    } catch (Exception e) {
      // The error is only printed; the finally block runs and control reaches the last return.
      e.printStackTrace();
    } finally {
      System.out.println("Finally calledddd");
      // The connection and the file are released on both success and failure.
      if (httpUrlConnection != null) {
        httpUrlConnection.disconnect();
      }
      try {
        if (output != null) {
          output.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return "http_failed";
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = new ProgressDialog(activity);
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setMessage(activity.getString(R.string.str_loading));
    progressDialog.setIndeterminate(false);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setProgress(0);
    // The range 0 to 100 matches the percentages published by downloadFile.
    progressDialog.setMax(100);
    progressDialog.show();
  }

  @SuppressLint("SdCardPath")
  @Override
  protected String doInBackground(String... params) {
    return downloadFile(params);
  }

  public void setCallback(DownloadCallback callback) {
    // This writes the static field, so it replaces the callback for every instance.
    this.callback = callback;
  }

  @Override
  protected void onProgressUpdate(String... progress) {
    System.out.println(progress[0]);
    // progress[0] is always an integer string built in downloadFile, so parseInt gets a valid
    // number.
    progressDialog.setProgress(Integer.parseInt(progress[0]));
  }

  @Override
  protected void onPostExecute(String result) {
    // dismiss the dialog after the file was downloaded
    try {
      if (progressDialog != null) {
        if (progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
      }
    } catch (Exception e) {
    } finally {
      progressDialog = null;
    }

    if (result != null) {
      if (result.equalsIgnoreCase("http_failed") || result.equalsIgnoreCase("http_Network_problem")) {
        showErrorDialog(activity.getString(R.string.str_server_not_res));
      } else {
        callback.onDownloadResult(result);
      }
    } else {
      showErrorDialog(activity.getString(R.string.str_something_wrong));
    }
  }

  //ON CANCELED CALLED
  @Override
  protected void onCancelled() {
    super.onCancelled();
    System.out.print("\n \n Async_Task_Downloading onCanceled Called");
    try {
      if (progressDialog != null) {
        if (progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
      }
    } catch (Exception e) {
    } finally {
      progressDialog = null;
    }
  }

  /**
   * Shows a dialog the user must answer. The "yes" view retries through RetryClickListener; the
   * "no" view closes the dialog and finishes the activity through DismissClickListener.
   */
  public void showErrorDialog(String message) {
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.double_btn_custom_alert);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    TextView txt_CustomAlert_Message = dialog.findViewById(R.id.txt_CustomAlert_Message);
    TextView txt_CustomAlert_Yes = dialog.findViewById(R.id.txt_CustomAlert_Yes);
    TextView txt_CustomAlert_No = dialog.findViewById(R.id.txt_CustomAlert_No);
    txt_CustomAlert_Message.setText(message);
    txt_CustomAlert_Yes.setOnClickListener(new RetryClickListener(DownloadTask.this, dialog));
    txt_CustomAlert_No.setOnClickListener(new DismissClickListener(DownloadTask.this, dialog));
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }
}
