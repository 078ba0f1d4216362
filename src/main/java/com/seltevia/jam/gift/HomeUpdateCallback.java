/*
 * Handles the database update check for HomeFragment. A non-null body goes to parseDbUpdate. A
 * null result clears loading and shows the error dialog only when no local database exists, so an
 * existing database stays in use silently.
 */
package com.seltevia.jam.gift;

import com.seltevia.jam.dialog.PostCallback;
import com.seltevia.jam.helper.AppUtils;

class HomeUpdateCallback implements PostCallback {
	
	final HomeFragment fragment;
	
	HomeUpdateCallback(HomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPostResult(String result) {
		if (result != null)
		{
			fragment.parseDbUpdate(result);			
		}
		else
		{
			fragment.loading = false;
			
			if (!AppUtils.dbExists(fragment.activity))
				fragment.showErrorDialog();
		}
	}
}
