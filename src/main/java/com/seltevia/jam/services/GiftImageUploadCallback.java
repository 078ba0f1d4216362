package com.seltevia.jam.services;

import java.io.File;

import org.json.JSONObject;

import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.database.DatabaseAccess;
import com.seltevia.jam.helper.AppUtils;

/**
 * Runs after the image upload finishes. On success it clears the upload flag and removes the local
 * image.
 */
class GiftImageUploadCallback implements JsonCallback {
    final UploadGiftImageOnServer server;
    final String imgPath;

    GiftImageUploadCallback(UploadGiftImageOnServer server, String imgPath) {
        this.server = server;
        this.imgPath = imgPath;
    }

    @Override
    public void onJsonReceived(JSONObject obj) {
        try {
            // Both a null reply and result=false leave the row and the file untouched and tell the
            // landing screen that the upload failed. A missing or non-boolean "result" throws
            // JSONException, which is caught below and leaves them untouched too.
            if (obj != null && obj.getBoolean("result")) {
                // update status of paypal table
                DatabaseAccess databaseAccess = new DatabaseAccess(this.server.context);
                databaseAccess.open();
                // Only this order's row is marked done; a newer order may have replaced it.
                databaseAccess.runQuery("UPDATE sam_paypal_trn_hsty SET status=0 WHERE img_path=?", imgPath);
                databaseAccess.close();
                // delete the uploaded image file

                File fdelete = new File(this.imgPath);
                // This runs after the status update. If delete fails, isDel is false and the file
                // stays on disk, but the row is already marked done.
                boolean isDel = fdelete.delete();
                System.out.println("jdoe imgPath deleted= " + isDel);
            } else {
                AppUtils.broadcastUploadFailed(server.context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
