/*
 * Finishes a database download for HomeFragment. It ignores the result string and checks whether
 * the database now exists. If it does, it records version under db_ver_no and loads categories
 * from it; if not, it shows the error dialog.
 */
package com.seltevia.jam.gift;

import com.seltevia.jam.dialog.DownloadCallback;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;

class HomeDownloadCallback implements DownloadCallback {
	
	final HomeFragment fragment;
	final int version;
	
	HomeDownloadCallback(HomeFragment fragment, int version)
	{
		this.fragment = fragment;
		this.version = version;
	}

	@Override
	public void onDownloadResult(String result) {		
		fragment.loading = false;			
		
		if (AppUtils.dbExists(fragment.activity))
		{				
			// The version is stored only after the database is confirmed, so a failed download
			// leaves the previous number in place.
			PrefUtils.putInt(fragment.activity, "db_ver_no", version);
			fragment.loadCategoriesFromDb();
		}
		else
		{
			fragment.showErrorDialog();
		}
	}
}
