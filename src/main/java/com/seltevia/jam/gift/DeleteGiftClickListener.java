/*
 * Delete handler for a sent gift. It builds a delete request for the gift at index in
 * SendGiftsFragment.sentGifts and sends it with AppUtils.getJson; DeleteGiftResponseHandler gets
 * the reply.
 */
package com.seltevia.jam.gift;

import android.app.Dialog;
import android.view.View;

import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;

class DeleteGiftClickListener implements View.OnClickListener{
	
	final SentGiftDetailsFragment fragment;
	final int index;
	final Dialog dialog;
	
	DeleteGiftClickListener(SentGiftDetailsFragment fragment, int index, Dialog dialog)
	{
		this.fragment = fragment;
		this.index = index;
		this.dialog = dialog;
	}	

	@Override
	public void onClick(View v) {
		
		// Sends type=0, the saved user_id (empty if none is saved), and the order id and id of
		// that gift. index must still be valid in sentGifts at click time.
		String deleteHistoryUrl = Urls.deleteGiftUrl + "?type=0&user_id=" + PrefUtils.getFromPrefs(fragment.activity, "user_id", "") + "&order_id=" + SendGiftsFragment.sentGifts.get(index).getOrderId() + "&id=" + SendGiftsFragment.sentGifts.get(index).getId();
        AppUtils.getJson(fragment.activity, deleteHistoryUrl, new DeleteGiftResponseHandler(this));
	}
}
