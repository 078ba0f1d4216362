/*
 * Retry button of HomeFragment's error dialog: it dismisses the dialog and runs the fragment's z()
 * again, restarting the version check.
 */
package com.seltevia.jam.gift;

import android.view.View;

class HomeErrorRetryListener implements View.OnClickListener{
	
	final HomeFragment homeFragment;
	
	HomeErrorRetryListener(final HomeFragment homeFragment){
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		homeFragment.errorDialog.dismiss();
		homeFragment.z();
	}

}
