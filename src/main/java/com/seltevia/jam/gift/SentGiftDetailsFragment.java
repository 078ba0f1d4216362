/*
 * Shows one sent gift from the static SendGiftsFragment.sentGifts, picked by the click_index in
 * the Bundle that g returns. The screen shows the gift's image with a progress spinner, its date,
 * its redeemed state, its amount and its receiver. The delete button gets an ItemClickListener for
 * that index. a(Context) requires the context to be a BooleanCallback, and A and z report to it.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.callback.BooleanCallback;
import com.seltevia.jam.callback.VarargsCallback;
import com.seltevia.jam.helper.AppUtils;

public class SentGiftDetailsFragment extends android.support.v4.app.q{

	Activity activity;
	private BooleanCallback callback;
	VarargsCallback valuesCallback;
	
	/**
	 * Reads fragment.activity, which only a assigns.
	 */
	static void confirmDelete(SentGiftDetailsFragment fragment, int index)
	{
		Dialog dialog = AppUtils.showDoubleButtonAlert(fragment.activity, "Do you want delete?");
		TextView yesView = dialog.findViewById(R.id.txt_CustomAlert_Yes);
		dialog.findViewById(R.id.txt_CustomAlert_No).setOnClickListener(new DialogDismissListener(fragment, dialog));
		yesView.setOnClickListener(new DeleteGiftClickListener(fragment, index, dialog));
	}
	
	@Override
	public void A()
	{
		super.A();
		
		// callback is set only in a(Context). If that method has not run, this line throws a
		// NullPointerException.
		callback.onComplete(true);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = d();

		Bundle bundle = g();
		// getInt returns 0 when the key is absent, so a missing index shows the first gift. An
		// index past the end of the list makes the get calls below throw.
		int clickIndex = bundle.getInt("click_index");
		// With a null parent, the layout params of the root tag are not resolved against any
		// container.
		View details = inflater.inflate( R.layout.fragment_gift_send_details, null );
		
		ImageView img = details.findViewById(R.id.imgV);
		ProgressBar cSpinner = (details).findViewById(R.id.progressBar);
		
		b.b.a_2 loader = new b.b.a_2(activity);
		loader.a(img);
		loader.a((Object)cSpinner);
		loader.a(SendGiftsFragment.sentGifts.get(clickIndex).getImageUrl(), true, true);

		TextView dateTV = details.findViewById(R.id.dateTv);
		dateTV.setText(SendGiftsFragment.sentGifts.get(clickIndex).getOrderOn());
		
		TextView isCollectedTV = details.findViewById(R.id.collectedTv);
		// Only the value 1 counts as redeemed, so any other int shows Not Redeemed.
		isCollectedTV.setText(SendGiftsFragment.sentGifts.get(clickIndex).getRedeemed() == 1 ? "Redeemed" : "Not Redeemed");
		
		TextView amountTV = details.findViewById(R.id.amtTv);
		amountTV.setText("USD " + SendGiftsFragment.sentGifts.get(clickIndex).getAmount());
		
		TextView nameTV = details.findViewById(R.id.receiverNameTv);
		nameTV.setText(SendGiftsFragment.sentGifts.get(clickIndex).getReceiverName());
		
		TextView emailTV = details.findViewById(R.id.receiverEmailTv);
		emailTV.setText(SendGiftsFragment.sentGifts.get(clickIndex).getReceiverEmail());
		
		Button btn = details.findViewById(R.id.deleteBtn);
		
		btn.setOnClickListener(new ItemClickListener(this, clickIndex));
		
		return details;
	}
	
	@Override
	public void a(Context context)
	{
		super.a(context);
		try
		{
			callback = (BooleanCallback) context;
		}
		catch (ClassCastException e)
		{
			// A context that is not a BooleanCallback fails here, in this method, instead of later
			// at the first callback call.
			throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
		}		
	}
	
	public void setValuesCallback(VarargsCallback valuesCallback)
	{
		this.valuesCallback = valuesCallback;
	}
	
	@Override
	public void z()
	{
		super.z();
				
		callback.onCompleteWithMessage(false, "Black Coupon Send Details");
	}	
}
