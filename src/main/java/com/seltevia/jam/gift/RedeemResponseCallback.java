/*
 * Handles the redeem reply and always shows a toast, using the server's msg when it can be read.
 * On success it removes the gift, calls the fragment's callback and calls e() on the shared
 * fragment manager.
 */
package com.seltevia.jam.gift;

import com.blackfridayz.jam.R;

import org.json.JSONObject;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.callback.JsonCallback;
import com.seltevia.jam.helper.AppUtils;

class RedeemResponseCallback implements JsonCallback{

    final RedeemGiftFragment redeemFragment;

    RedeemResponseCallback(final RedeemGiftFragment redeemFragment){

        this.redeemFragment = redeemFragment;
    }

    @Override
    public void onJsonReceived(final JSONObject json){

        // This message is kept when json is null, meaning no usable reply arrived.
        String message = redeemFragment.a(R.string.str_server_not_res);

        if(json!=null){

            try{

                boolean result = json.getBoolean("result");
                // The server's message is shown for failures too. If msg is missing, the catch
                // replaces it and the gift is not removed.
                message = json.getString("msg");

                if(result){

                    // Removing shifts every later gift down one index, so clickedIndex no longer
                    // names the same gift afterwards.
                    GiftFragment.gifts.remove(redeemFragment.clickedIndex);
                    redeemFragment.callback.onValues();
                    BaseActivity.fragmentManager.e();
                }
            }catch(Exception e){

                e.printStackTrace();
                message = redeemFragment.a(R.string.str_excp_parsing);
            }
        }

        AppUtils.showToast(redeemFragment.activity, message);
    }
}
