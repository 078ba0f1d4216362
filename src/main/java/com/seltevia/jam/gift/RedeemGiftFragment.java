/*
 * A form for redeeming one received gift at a merchant. The gift is chosen by clickedIndex, an
 * index into the shared GiftFragment.gifts list taken from the "clicked_index" argument. The
 * fields are prefilled from preferences and from that gift, and RedeemSubmitListener validates
 * them. submitRedeem then posts the values, and RedeemResponseCallback handles the reply. The host
 * activity must implement BooleanCallback, which is told when z() and A() run.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import com.blackfridayz.jam.R;
import com.seltevia.jam.callback.BooleanCallback;
import com.seltevia.jam.callback.VarargsCallback;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;

public class RedeemGiftFragment extends Fragment {

	/**
	 * Set in onAttach from the context. Every later call on it depends on that cast having worked.
	 */
	private BooleanCallback listener;
	
	Activity activity;
	
	EditText merchantName;
	EditText merchantEmail;
	EditText serviceName;
	EditText serviceAmount;
	EditText receiverName;
	EditText receiverEmail;
	EditText receiverPasscode;
	
	/**
	 * Stays 0 when no argument bundle is given, so the first gift in the list is used.
	 */
	int clickedIndex;
	
	/**
	 * Must be set through setCallback before a successful reply arrives, because
	 * RedeemResponseCallback calls it without a null check.
	 */
	VarargsCallback callback;
	
	/**
	 * Sender id, receiver id, order id and image come from the stored gift, and the rest comes
	 * from the arguments. gift_amount carries the gift's full value, while merchant_entered_amount
	 * carries what the merchant typed.
	 */
	final void submitRedeem(String merchantNameStr,
			String merchantEmailStr,
			String serviceNameStr,
			String serviceAmountStr,
			String selteviaValueStr,
			String receiverNameStr,
			String receiverEmailStr,
			String receiverPasscodeStr) {

		HashMap map = new HashMap();

		map.put("sender_id", GiftFragment.gifts.get(clickedIndex).getSenderId());
		map.put("receiver_id", GiftFragment.gifts.get(clickedIndex).getReceiverId());
		map.put("receiver_name", receiverNameStr);
		map.put("receiver_email", receiverEmailStr);
		map.put("merchant_name", merchantNameStr);
		map.put("merchant_email", merchantEmailStr);
		map.put("merchant_entered_amount", serviceAmountStr);
		map.put("merchant_entered_gift_name", serviceNameStr);
		map.put("gift_amount", selteviaValueStr);
		map.put("pass_code", receiverPasscodeStr);
		map.put("order_id", GiftFragment.gifts.get(clickedIndex).getOrderId());
		map.put("img", GiftFragment.gifts.get(clickedIndex).getImageUrl());

		String url = Urls.setMerchantTransactionUrl;
		AppUtils.asyncPost(activity, map, url, new RedeemResponseCallback(this));
	}

	@Override
	public void A() {
		super.A();

		// Uses merchantName's window token, so the view must already have been created before A()
		// runs.
		AppUtils.hideKeyboard(activity, merchantName.getWindowToken());
		
		listener.onComplete(true);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		Bundle bundle = g();
		
		
		if (bundle != null) {
			clickedIndex = bundle.getInt("clicked_index");
		}
		
		// Inflated without a parent, so the root view gets no layout params from the container.
		View view = inflater.inflate(R.layout.fragment_redeem_gift_at_m_shop, null);
		
		activity = d();
		
		merchantName = view.findViewById(R.id.merchantNameEt);
		String merchantNameStr = PrefUtils.getString(activity, "user_full_name", "");
		merchantName.setText(merchantNameStr);
		
		merchantEmail = view.findViewById(R.id.merchantEmailEt);
		String merchantEmailStr = PrefUtils.getString(activity, "user_email", "");
		merchantEmail.setText(merchantEmailStr);
		
		serviceName = view.findViewById(R.id.serviceEt);
		serviceAmount = view.findViewById(R.id.serviceAmtEt);
		
		TextView giftAmtTv = view.findViewById(R.id.giftAmtTv);
		// The gift's amount is shown exactly as stored, with no number formatting.
		giftAmtTv.setText("Couponh Value : USD" + GiftFragment.gifts.get(clickedIndex).getAmount());
		
		receiverName = view.findViewById(R.id.receiverNameEt);
		// The receiver fields start from the gift's own receiver name and email but stay editable.
		receiverName.setText(GiftFragment.gifts.get(clickedIndex).getReceiverName());
		
		receiverEmail = view.findViewById(R.id.receiverEmailEt);
		receiverEmail.setText(GiftFragment.gifts.get(clickedIndex).getReceiverEmail());
		
		// The passcode field starts empty; RedeemSubmitListener compares what is typed with the
		// gift's passcode.
		receiverPasscode = view.findViewById(R.id.receiverPassEt);
		
		Button submitBtn = view.findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(new RedeemSubmitListener(this));
		
		return view;
	}
	
	@Override
	public void onAttach(Context context) {
		
		super.onAttach(context);
		
		try {
			listener = (com.seltevia.jam.callback.BooleanCallback) context;
        } catch (ClassCastException e) {
            // A host that is not a BooleanCallback fails here, at attach time, rather than later.
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
	}
	
	public void setCallback(VarargsCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void z() {
		super.z();
		
		// Each time z() runs, the host receives false together with the title text.
		String title = a(R.string.str_trn_history_detail);
		listener.onCompleteWithMessage(false, title);
		
	}
}
