/*
 * Sends form-encoded POST requests on a worker thread and hands the response body to a static
 * callback on the UI thread. The constructor takes the parameters and whether to show a spinner.
 * execute(url) then runs doInBackground, which writes the encodeParams output and reads the body
 * only on HTTP 200. onPostExecute closes the dialog and calls the callback with the body or null,
 * so the callback must be set before execute completes. onCancelled only closes the dialog.
 */
package com.seltevia.jam.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.blackfridayz.jam.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PostTask extends AsyncTask {
  /**
   * Static: shared by every PostTask, so the last setCallback call wins.
   */
  public static PostCallback callback;
  public static String lastPostUrl;
  ProgressDialog progressDialog;
  Activity activity;
  /**
   * Must map String keys to String values, since encodeParams reads it that way.
   */
  HashMap params;
  boolean showProgress;
  /**
   * Lets CancelListener reach this task to cancel it.
   */
  PostTask self;

  public PostTask(Activity activity, HashMap params, boolean showProgress) {
    this.activity = activity;
    this.params = params;
    this.showProgress = showProgress;
    this.self = this;
  }

  @Override
  protected void onPreExecute() {
    progressDialog = new ProgressDialog(activity);
    progressDialog.setMessage(activity.getString(R.string.str_loading));
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    // The dialog is not cancelable by the user, so this listener runs only when cancel() is called
    // on the dialog itself.
    progressDialog.setOnCancelListener(new CancelListener(PostTask.this));
    // A failed show is ignored and the request still runs.
    try {
      if (showProgress) {
        progressDialog.show();
      }
    } catch (Exception e) {
    }
  }

  @Override
  protected Object doInBackground(Object[] args) {

    String httpResponse = null;

    // A task cancelled before it starts skips the request and returns null.
    if (!isCancelled()) {

      HttpURLConnection conn = null;

      try {
        String downloadUrl = ((String[]) args)[0];
        System.out.println("HTTP POST URL : " + downloadUrl);
        System.out.println("HTTP NameValuePair : " + params.toString());

        lastPostUrl = downloadUrl.replaceAll(" ", "%20").toString();
        URL url = new URL(lastPostUrl);
        conn = (HttpURLConnection) url.openConnection();
        // One-second limits; a slower server raises an IOException and leaves no response.
        conn.setReadTimeout(1000);
        conn.setConnectTimeout(1000);
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        // Writing the body sends the request; getResponseCode then waits for the reply.
        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(encodeParams(params));
        writer.flush();
        writer.close();
        os.close();
        int responseCode = conn.getResponseCode();
        System.out.println("Server Response code==" + responseCode);

        // Any status other than 200 leaves no response, so the callback gets null.
        if (responseCode == HttpURLConnection.HTTP_OK) {
          String line;
          String body = "";
          // Lines are joined without separators, so line breaks in the body are dropped.
          BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
          while ((line = br.readLine()) != null) {
            body += line;
          }
          // only a completely read body is returned
          httpResponse = body;
        }
      } catch (IOException e) {
        System.out.println("Server Side Error Or URL wrong");
        e.printStackTrace();
      } finally {
        System.out.println("Finally calledddd");
        if (conn != null) {
          conn.disconnect();
        }
      }
    } else {
      System.out.println("<-- POST TASK CANCELED -->");
    }
    return httpResponse;
  }

  /**
   * Joins key=value pairs with &, each side URL-encoded as UTF-8, in HashMap iteration order. For
   * example, {a: "x y"} gives a=x+y, and an empty map gives an empty body.
   */
  private String encodeParams(HashMap<String, String> params) throws UnsupportedEncodingException {
    StringBuilder encodedParams = new StringBuilder();
    boolean firstParam = true;

    for (Map.Entry<String, String> entry : params.entrySet()) {
      if (firstParam) {
        firstParam = false;
      } else {
        encodedParams.append("&");
      }
      encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
      encodedParams.append("=");
      encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
    }
    return encodedParams.toString();
  }

  @Override
  protected void onPostExecute(Object object) {
    String response = (String) object;
    System.out.println("Server POST Response : " + response);
    if (progressDialog != null && progressDialog.isShowing()) {
      try {
        progressDialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        progressDialog = null;
      }
    }

    if (response != null &&
            !response.equalsIgnoreCase("http_failed") &&
            !response.equalsIgnoreCase("http_timeout") &&
            !response.equalsIgnoreCase("http_Network_problem")) {
      System.out.println("Valid JSON : " + response);
      callback.onPostResult(response);

    } else {
      callback.onPostResult(null);
    }
  }

  public void setCallback(PostCallback callback) {
    // This writes the static field shared by all instances.
    this.callback = callback;
  }

  //ON CANCELED CALLED
  @Override
  protected void onCancelled() {
    super.onCancelled();
    System.out.print("\n \n Async_Task_Post_Home onCanceled Called");
    try {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    } catch (Exception e) {
    } finally {
      progressDialog = null;
    }
  }
}
