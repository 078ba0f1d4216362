package com.seltevia.jam.gift;

import com.blackfridayz.jam.R;
import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;

import org.json.JSONObject;

/**
 * Handles the delete reply for the gift at owner.index. A toast always follows, showing the
 * server's msg, the parsing error or the no-response text.
 */
class DeleteGiftResponseHandler implements JsonCallback {
    final DeleteGiftClickListener owner;

    DeleteGiftResponseHandler(DeleteGiftClickListener h) {
        owner = h;
    }

    @Override
    public void onJsonReceived(JSONObject obj) {
        String msg = owner.fragment.a(R.string.str_server_not_res);

        if (obj != null) {
            try {
                // msg is read before result, so a reply without msg counts as a parse failure even
                // when the delete succeeded.
                msg = obj.getString("msg");
                if (obj.getBoolean("result")) {

                    // index must still match the entry in sentGifts. The details screen's callback
                    // then redraws the list.
                    SendGiftsFragment.sentGifts.remove(owner.index);
                    owner.fragment.valuesCallback.onValues();

                    owner.dialog.dismiss();
                    BaseActivity.fragmentManager.e();
                }

            } catch (Exception e) {
                e.printStackTrace();
                msg = owner.fragment.a(R.string.str_excp_parsing);
            }
        }

        AppUtils.showToast(owner.fragment.activity, msg);
    }
}
