/*
 * Turns the order extras of its launching intent into one row of sam_paypal_trn_hsty and then
 * starts UploadGiftImageOnServer. It also sets Urls.enabled to true and closes. Each run leaves
 * exactly one row in that table.
 */
package com.seltevia.jam;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.seltevia.jam.database.DatabaseHelper;
import com.seltevia.jam.helper.Urls;
import com.seltevia.jam.services.UploadGiftImageOnServer;

/**
 * Records a paid gift order as the one pending upload, starts the upload and returns to the shop.
 */
public class PayPal_Result_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent carries no extras, getExtras returns null and the first getString call
        // throws.
        Bundle order = getIntent().getExtras();

        // Extra keys differ from column names: imgPath goes to img_path, originalAmt to
        // original_amt and email_notify to is_email_notify. Missing extras are stored as null.
        ContentValues row = new ContentValues();
        // The status and approved state are fixed values; they are not read from the intent.
        row.put("status", 1);
        row.put("paypal_state", "approved");
        row.put("img_path", order.getString("imgPath"));
        row.put("img_name", order.getString("fileName"));
        row.put("order_id", order.getString("orderID"));
        row.put("sender_id", order.getString("sender_id"));
        row.put("receiver_id", order.getString("receiver_id"));
        row.put("receiver_name", order.getString("receiver_name"));
        row.put("receiver_email", order.getString("receiver_email"));
        row.put("receiver_mobile", order.getString("receiver_mobile"));
        row.put("amt", order.getString("amt"));
        row.put("original_amt", order.getString("originalAmt"));
        row.put("is_email_notify", order.getString("email_notify"));

        SQLiteDatabase database = DatabaseHelper.getInstance(this).openDatabase();
        // A null where clause deletes every row, so the insert below leaves a single order in the
        // table.
        database.delete("sam_paypal_trn_hsty", null, null);
        database.insert("sam_paypal_trn_hsty", null, row);
        database.close();

        startService(new Intent(this, UploadGiftImageOnServer.class));
        Urls.enabled = true;
        finish();
    }
}
