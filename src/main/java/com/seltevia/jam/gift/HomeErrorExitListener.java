/*
 * Exit button of HomeFragment's error dialog: it dismisses the dialog, then finishes the activity
 * the fragment belongs to.
 */
package com.seltevia.jam.gift;

import android.view.View;

class HomeErrorExitListener implements View.OnClickListener{
	
	final HomeFragment homeFragment;
	
	HomeErrorExitListener(final HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		homeFragment.errorDialog.dismiss();
		homeFragment.activity.finish();
	}

}
