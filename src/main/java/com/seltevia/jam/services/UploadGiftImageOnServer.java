/*
 * Background service that uploads the image of one paid gift order to the server. onHandleIntent
 * runs on the IntentService worker thread and reads the first row of the local payment history.
 * Only when that row's paypal_state is approved and its status is nonzero does it encode the
 * stored image with encodeImage and post it, with order, sender and receiver fields, to
 * Urls.uploadImageUrl. GiftImageUploadCallback handles the reply: on success it sets that row's
 * status to 0 and deletes the image file, so the row is skipped on later runs.
 */
package com.seltevia.jam.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.seltevia.jam.RandomStrings;
import com.seltevia.jam.database.DatabaseAccess;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 */
public class UploadGiftImageOnServer extends IntentService {



    /**
     * The service itself as a Context; the callback reads it to open the database and to broadcast
     * an upload failure.
     */
    Context context = this;
    public UploadGiftImageOnServer() {
        super("UploadGiftImageOnServer");

    }


    /**
     * Returns the image at path as a Base64 JPEG string, or an empty string if decoding or
     * compressing fails. A missing file makes decodeFile return null, so compress throws and the
     * catch leaves the result empty.
     */
    protected String encodeImage(String path)
    {
        String encodedImage = "";
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Subsamples while decoding, so the bitmap has a fraction of the file's resolution,
            // which lowers memory use and upload size.
            options.inSampleSize = 3;
            Bitmap bm = BitmapFactory.decodeFile(path, options);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes as JPEG at quality 90 whatever the source format was.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] byteArrayImage = baos.toByteArray();

            encodedImage = Base64.encodeToString(byteArrayImage,
                    Base64.DEFAULT);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return encodedImage;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        intent.getDataString();

        // Does nothing when the local database does not exist yet, so a start before any order is
        // saved has no effect.
        if(AppUtils.dbExists(this)) {
            DatabaseAccess databaseAccess = new DatabaseAccess(this);
            databaseAccess.open();
            // Only the first row of the history cursor is examined, when there is one. Each intent uploads at most
            // one gift.
            Cursor c = databaseAccess.getPaypalHistory();
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();

                int status = c.getInt(c.getColumnIndex("status"));
                String paypal_state = c.getString(c.getColumnIndex("paypal_state"));
                System.out.println("UploadGiftImageOnServer ==== status=" + status);
                System.out.println("UploadGiftImageOnServer ==  paypal_state=" + paypal_state);
                // Status 0 is what the callback writes after a successful upload, so an order
                // already sent is skipped here.
                if (paypal_state.equals("approved") && status != 0) {
                    final String imgPath = c.getString(c.getColumnIndex("img_path"));
                    String img_64 = encodeImage(imgPath);
                    // An empty string means encodeImage failed. In that case nothing is posted,
                    // the row keeps its status, and a later intent tries the row again.
                    if (img_64.length() > 0) {
                        String url = Urls.uploadImageUrl;
                        java.util.Map<String, Object> mapParams = new HashMap<>();
                        mapParams.put("img", img_64);
                        mapParams.put("filename", c.getString(c.getColumnIndex("img_name")));
                        mapParams.put("order_id", c.getString(c.getColumnIndex("order_id")));
                        mapParams.put("sender_id", c.getInt(c.getColumnIndex("sender_id")));
                        mapParams.put("sender_name", PrefUtils.getString(this, "user_full_name", ""));
                        mapParams.put("sender_email", PrefUtils.getString(this, "user_email", ""));
                        mapParams.put("receiver_id", c.getInt(c.getColumnIndex("receiver_id")));
                        mapParams.put("receiver_name", c.getString(c.getColumnIndex("receiver_name")));
                        mapParams.put("receiver_email", c.getString(c.getColumnIndex("receiver_email")));
                        mapParams.put("receiver_mobile", c.getString(c.getColumnIndex("receiver_mobile")));
                        // A new six-character passcode is generated on every attempt, so a retried
                        // upload sends a different one.
                        mapParams.put("passcode", RandomStrings.randomString(RandomStrings.ALPHABET, 6));
                        mapParams.put("amount", c.getString(c.getColumnIndex("amt")));
                        mapParams.put("originalAmt", c.getString(c.getColumnIndex("original_amt")));
                        // Currency is fixed here rather than read from the row.
                        mapParams.put("currency", "USD");
                        mapParams.put("email_notify", c.getString(c.getColumnIndex("is_email_notify")));
                        // Returns before the reply arrives. The callback matches the row by
                        // img_path, which is why imgPath is handed to it.
                        AppUtils.asyncPostNoDialog(context, mapParams, url, new GiftImageUploadCallback(this, imgPath));
                    }
                }
                // Only the cursor is closed inside this block; the database handle is closed below
                // whether or not a row was found.
                if (!c.isClosed())
                    c.close();
            }
            databaseAccess.close();
        }
    }
}
