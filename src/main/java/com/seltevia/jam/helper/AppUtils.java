/*
 * Static helpers shared by the screens. Four JSON calls show a blocking, non-cancelable
 * ProgressDialog and hand a JSONObject-typed callback to a_2; that callback's a(...) dismisses the
 * dialog and passes the result to a JsonCallback. A fifth call does the same without a dialog. The
 * other helpers build custom alert dialogs, swap fragments keyed by class name, check input text,
 * email and phone, format Unix-second timestamps, find the database file and show snackbars.
 * Nothing here keeps state of its own; the snackbar helpers read and write static fields of
 * BaseActivity.
 */
package com.seltevia.jam.helper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Patterns;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blackfridayz.jam.R;
import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.callback.JsonCallback;

import b.b.a_2;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppUtils {
    public static void getJson(Context context, String url, JsonCallback callback) {
        System.out.println("asyncJson() url ==" + url);
        // The dialog is shown before the call and cannot be cancelled by back or outside taps, so
        // only GetDialogJsonCallback.a(...) ever closes it.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The result type and URL are set on the callback itself before it is passed to getJson.a.
        a_2 getJson = new a_2(context);
        GetDialogJsonCallback dialogJson = new GetDialogJsonCallback(progressDialog, callback);
        dialogJson.a(JSONObject.class);
        dialogJson.c(url);
        getJson.a(dialogJson);
    }

    /**
     * Works like getJson, except the caller supplies the loading text and the reply goes through
     * GetMessageDialogJsonCallback.
     */
    public static void getJsonWithMessage(Context context, String url, String message, JsonCallback callback) {
        System.out.println("asyncJson() url ==" + url);
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        a_2 getJson = new a_2(context);
        GetMessageDialogJsonCallback dialogJson = new GetMessageDialogJsonCallback(progressDialog, callback);
        dialogJson.a(JSONObject.class);
        dialogJson.c(url);
        getJson.a(dialogJson);
    }

    /**
     * No click listener is set on either button and the dialog is non-cancelable, so closing it is
     * left to the caller through the returned Dialog. If a step throws, the exception is
     * swallowed. The return is then null when the constructor failed, or an unshown Dialog when a
     * later step failed.
     */
    public static Dialog showDoubleButtonAlert(Context context, String message) {
        Dialog dialogAlert = null;
        try {
            dialogAlert = new Dialog(context);
            dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogAlert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogAlert.setContentView(R.layout.double_btn_custom_alert);
            TextView txt_CustomAlert_Message = dialogAlert.findViewById(R.id.txt_CustomAlert_Message);
            txt_CustomAlert_Message.setText(message);
            dialogAlert.setCancelable(false);
            dialogAlert.setCanceledOnTouchOutside(false);
            dialogAlert.show();
        } catch (Exception ex) {

        }
        return dialogAlert;
    }

    public static String formatTimestamp(long seconds, String format) {
        // Converts seconds to milliseconds for DateFormat, e.g. 1500 becomes 1500000. A format
        // that makes DateFormat throw yields an empty string instead of an exception.
        long timestamp = seconds * 1000;
        try {
            return DateFormat.format(format, timestamp).toString();
        } catch (Exception ex) {
            return "";
        }
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog pattern as getJson, but params are sent through the four-argument load.a
     * overload, with PostDialogJsonCallback closing the dialog.
     */
    public static void asyncPost(Context context, Map<String, String> params, String url, JsonCallback callback) {
        System.out.println("async_post() url ==" + url);
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        a_2 load = new a_2(context);
        PostDialogJsonCallback postJson = new PostDialogJsonCallback(progressDialog, callback);

        load.a(url, params, JSONObject.class, postJson);
    }

    public static void asyncPostWithMessage(Context context, Map<String, String> params, String url, String message, JsonCallback callback) {
        System.out.println("async_post() url ==" + url);
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        a_2 load = new a_2(context);
        PostMessageDialogJsonCallback postJson = new PostMessageDialogJsonCallback(progressDialog, callback);

        load.a(url, params, JSONObject.class, postJson);
    }

    /**
     * Reuses an existing back stack entry when one carries the fragment's class name as its tag,
     * and adds a new one otherwise. Any exception is swallowed, so a failed swap leaves the screen
     * unchanged.
     */
    public static void replaceFragment(android.support.v4.app.FragmentManager fragmentManager, android.support.v4.app.q fragment) {

        try {
            String tag = fragment.getClass().getName();

            // Flag 0 pops every entry above the one named tag but keeps that entry, so it returns
            // to the top; the result is true only if such an entry existed.
            boolean fragmentPopped = fragmentManager.popBackStackImmediate(tag, 0);

            System.out.println("\n Fragment Tag Name : " + tag);
            System.out.println("\n Fragment fragmentPopped : " + fragmentPopped);

            // only show the fragment when it is neither on the back stack nor already attached
            if (!fragmentPopped && fragmentManager.findFragmentByTag(tag) == null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();

                // The four animations cover enter, exit, and the matching pop-enter and pop-exit
                // played when this entry is later popped.
                ft.setCustomAnimations(R.anim.screen_forward_in, R.anim.screen_forward_out, R.anim.screen_backward_in, R.anim.screen_backward_out);
                ft.a(R.id.fragment_container, fragment, tag);
                ft.addToBackStack(tag);
                ft.a();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Relies on getDatabasePath ending in a slash. With package com.x the checked path is
     * /data/data/com.x/databases/ followed by Urls.dbName.
     */
    public static boolean dbExists(Context context) {
        File file = new File(getDatabasePath(context) + Urls.dbName);
        if (file.exists()) {
            System.out.println("DB Exists");
            return true;
        } else {
            System.out.println(" No DB");
            return false;
        }
    }

    public static boolean isEmpty(EditText etText) {
        // Whitespace counts as empty, so "   " trims to length 0 and returns true.
        return etText.getText().toString().trim().length() <= 0;
    }

    public static boolean isValidEmail(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static Dialog showSingleButtonAlert(Context context, String message) {

        // A null context returns null at once. Otherwise any exception while building the dialog
        // also ends in null rather than a partly built dialog.
        if (context != null) {
            Dialog dialogAlert = null;
            try {
                dialogAlert = new Dialog(context);
                dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogAlert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogAlert.setContentView(R.layout.single_btn_custom_alert);
                TextView txt_CustomAlert_Message = dialogAlert.findViewById(R.id.txt_CustomAlert_Message);
                TextView txt_CustomAlert_Ok = dialogAlert.findViewById(R.id.txt_CustomAlert_Yes);

                txt_CustomAlert_Message.setText(message);

                // The OK text view is the only way to close this dialog, since outside taps and
                // back are disabled.
                txt_CustomAlert_Ok.setOnClickListener(new DismissClickListener(dialogAlert));

                dialogAlert.setCancelable(false);
                dialogAlert.setCanceledOnTouchOutside(false);
                dialogAlert.show();
                return dialogAlert;

            } catch (Exception ex) {

            }
        }

        return null;
    }

    @SuppressLint("SdCardPath")
    public static String getDatabasePath(Context context) {
        String dbdir = "/data/data/";
        dbdir += context.getPackageName();
        dbdir += "/databases/";

        return dbdir;
    }


    /**
     * Unlike asyncPost, this shows no dialog, accepts values of any type, and returns control to
     * the caller without user-visible progress.
     */
    public static void asyncPostNoDialog(Context context, Map<String, ?> params, String url, final JsonCallback callback) {

        a_2 load = new a_2(context);
        PlainJsonCallback plainJson = new PlainJsonCallback(callback);

        load.a(url, params, JSONObject.class, plainJson);
    }

    public static boolean isValidPhone(String phone) {
        // A null or empty string is rejected before matching, so Patterns.PHONE is never handed
        // null.
        if (phone != null && !TextUtils.isEmpty(phone)) {
            return Patterns.PHONE.matcher(phone).matches();
        }

        return false;
    }

    public static void broadcastUploadFailed(Context context) {
        // Receivers must register for this exact action string; the extra carries the fixed text
        // "data" under the key "message".
        Intent intent = new Intent("upload_failed_eve");
        intent.putExtra("message", "data");
        a.b.f.a.f.a(context).a(intent);
    }


    public static void showRetrySnackbar(Context context, String message) {
        // Requires BaseActivity.coordinatorLayout to be set before the call. The indefinite length
        // keeps the bar visible until its action is tapped or it is dismissed.
        Snackbar snackbar = Snackbar.make(BaseActivity.coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Retry!", new RetryClickListener(context, message));
        // The new snackbar replaces any earlier reference in the shared static field before it is
        // shown.
        BaseActivity.noInternetSnackbar = snackbar;
        BaseActivity.noInternetSnackbar.show();
    }
    public static void showSuccessSnackbar(Context context, String message) {
        Snackbar.make(BaseActivity.coordinatorLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


}
