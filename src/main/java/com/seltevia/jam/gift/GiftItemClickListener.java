/*
 * Handles taps on the gift list. With no network it shows a retry snackbar. Otherwise a user with
 * a non-empty user_id preference moves to ChooseReceiverFragment with the tapped gift's details,
 * and anyone else moves to LoginFragment.
 */
package com.seltevia.jam.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;

class GiftItemClickListener implements AdapterView.OnItemClickListener
{
	final GiftListFragment fragment;
	
	GiftItemClickListener(GiftListFragment fragment)
	{
		this.fragment = fragment;
	}	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (!BaseActivity.isNetworkAvailable(fragment.activity))
		{
			AppUtils.showRetrySnackbar(fragment.activity, fragment.a(R.string.err_str_no_internet));
		}
		else
		{
			android.support.v4.app.B fragmentManager = BaseActivity.fragmentManager;
			android.support.v4.app.q nextFragment;

			// The login test is only whether the stored user_id is non-empty, the same test
			// sendGift makes.
			boolean isLogin = PrefUtils.getFromPrefs(fragment.activity, "user_id", "").length() > 0;
			if (isLogin)
			{
				Bundle giftBundle = new Bundle();

				// position indexes fragment.gifts, the list GiftAdapter draws from. Numeric id and
				// category values are turned into strings, and the key names match those
				// GiftDetailFragment reads from its arguments.
				giftBundle.putString("id", "" + fragment.gifts.get(position).getId());
				giftBundle.putString("title", fragment.gifts.get(position).getTitle());
				giftBundle.putString("img", fragment.gifts.get(position).getImage());
				giftBundle.putString("cat_id", "" + fragment.gifts.get(position).getCatId());

				nextFragment = new ChooseReceiverFragment();
				nextFragment.d(giftBundle);
			}
			else
			{
				nextFragment = new LoginFragment();										
			}
			
			AppUtils.replaceFragment(fragmentManager, nextFragment);
		}
	}
}
