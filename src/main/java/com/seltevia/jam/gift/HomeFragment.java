/*
 * Keeps the local gift database current and shows its categories in a pager. z() posts the stored
 * database version and user id to the version check URL. parseConfig stores a few values from the
 * reply; when the server's version differs or the database file is missing, requestDbUpdate posts
 * the old version to the details URL. parseDbUpdate then either runs Base64-encoded queries
 * through applyQueries, which reloads the categories, or hands a file URL to downloadDb. The
 * loading flag stops overlapping requests, and the error dialog appears only when no database file
 * exists.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.blackfridayz.jam.R;
import common.sync.alarm.SyncScheduler;
import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.dialog.DownloadTask;
import com.seltevia.jam.dialog.PostTask;
import com.seltevia.jam.database.DatabaseAccess;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;
import com.seltevia.jam.model.KeyValuePair;

public class HomeFragment extends Fragment {

	/**
	 * True while a request chain started by z() is in flight. Every early return, failure and
	 * completion sets it back to false so that z() can start again.
	 */
	boolean loading = false;
	private PostTask categoryTask;
	Activity activity;
	private ViewPager viewPager;
	private CategoryPagerAdapter pagerAdapter;
	private DatabaseAccess dbHelper;
	/**
	 * Shared with CategoryPagerAdapter, which reads it live. It is created once and kept across
	 * view rebuilds.
	 */
	ArrayList<KeyValuePair> categories;
	
	/**
	 * loadCategoriesFromDb sets this to true when there is no database file or the stored version
	 * is 0. It is handed to each PostTask.
	 */
	private boolean needsReload = false;
	
	@Override
	public void z() {
		super.z();
		// A second call while a chain is running does nothing.
		if (!loading) {
			loading = true;
			
			if(!BaseActivity.isNetworkAvailable(activity)) {
				loading = false;
				AppUtils.showRetrySnackbar(activity, a(R.string.err_str_no_internet));
				return;
			}
			
			// Version 0 is the default when no database version has been recorded yet.
			int dbVersion = PrefUtils.getInt(activity, "db_ver_no", 0);
			String user_id = PrefUtils.getString(activity, "user_id", "");
			HashMap params = new HashMap();
			params.put("version", dbVersion+"");
			params.put("user_id", user_id);
			
			categoryTask = new PostTask(activity, params, needsReload);
			categoryTask.execute(new String[] { Urls.checkDbVersionUrl });
			
			categoryTask.setCallback(new HomeConfigCallback(this));
		}
	}
	
	final void loadCategoriesFromDb() {

		int dbVersion = PrefUtils.getInt(activity, "db_ver_no", 0);
		
		// Both a database file and a recorded version above 0 are needed. Otherwise the categories
		// are left untouched and the next PostTask gets needsReload as true.
		if(AppUtils.dbExists(activity) && dbVersion>0) {
			needsReload = false;
		}else {
			needsReload = true;
			return;
		}
		
		Cursor cursor = null;

		try {
			dbHelper.open();
			cursor = dbHelper.getGiftCategories();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(cursor!=null) {
			
			// The list is cleared only when a cursor came back, so a failed query keeps the
			// previous categories.
			categories.clear();
			
			while (cursor.isAfterLast() == false) {
				KeyValuePair keyValuePair = new KeyValuePair();
				// The numeric id is stored as a string key, which later becomes the "cat_id" given
				// to each GiftListFragment.
				keyValuePair.setKey(cursor.getInt(cursor.getColumnIndex("id")) + "");
				keyValuePair.setValue(cursor.getString(cursor.getColumnIndex("title")));
				categories.add(keyValuePair);
				cursor.moveToNext();
			}

			if (cursor.isClosed() == false) {
				cursor.close();
			}
			
			pagerAdapter.b();
		}
		
		dbHelper.close();
		
	}
	
	Dialog errorDialog;
	
	/**
	 * The alert helper may return null, so the buttons are wired only when a dialog came back. Yes
	 * retries through HomeErrorRetryListener, and No exits through HomeErrorExitListener.
	 */
	final void showErrorDialog() {
		
		errorDialog = AppUtils.showDoubleButtonAlert(activity, activity.getString(R.string.str_something_wrong));
		if(errorDialog!=null) {
			errorDialog.findViewById(R.id.txt_CustomAlert_Yes).setOnClickListener(new HomeErrorRetryListener(this));
			errorDialog.findViewById(R.id.txt_CustomAlert_No).setOnClickListener(new HomeErrorExitListener(this));
		}
	}
	
	private PostTask updateTask;
	
	/**
	 * Sends only the version key, unlike z(), which also sends user_id.
	 */
	private void requestDbUpdate(HashMap params) {
		if(!BaseActivity.isNetworkAvailable(activity)) {
			loading = false;
			AppUtils.showRetrySnackbar(activity, a(R.string.err_str_no_internet));
			return;
		}
		updateTask = new PostTask(activity, params, needsReload);
		updateTask.execute(new String[] { Urls.getDbDetailsUrl });
		
		updateTask.setCallback(new HomeUpdateCallback(this));
	}
	
	private DownloadTask downloadTask;
	
	/**
	 * Uses the same network guard as z(). The target version is handed to HomeDownloadCallback
	 * together with this fragment.
	 */
	public void downloadDb(final String url, final int version) {
		if(!BaseActivity.isNetworkAvailable(activity)) {
			loading = false;
			AppUtils.showRetrySnackbar(activity, a(R.string.err_str_no_internet));
			return;
		}
		
		downloadTask = new DownloadTask(activity);
		downloadTask.execute(new String[] { url });
		
		downloadTask.setCallback(new HomeDownloadCallback(this, version));
	}
	
	/**
	 * Runs the queries in order and records each one's version before running it. After a full
	 * run, dbVersion is the last query's version, so the argument survives only when queries is
	 * empty. Example: stored version 4, versions {5,6,7}, and the third query fails; the inner
	 * loop resets to 4, then walks 5 and 6, so 6 is stored. The version is saved and categories
	 * reloaded even after a failure.
	 */
	public void applyQueries(String[] queries, int[] queryVersions, int dbVersion) {
		dbHelper.open();
		try {
			
			for(int i=0;i<queries.length;i++) {
				try {
					dbVersion = queryVersions[i];
					dbHelper.runQuery(queries[i]);
				} catch (Exception e) {
					e.printStackTrace();
					// only the versions before the failed query's count as applied, so it is sent again
					dbVersion = PrefUtils.getInt(activity, "db_ver_no", 0);
					// The walk stops at the first earlier version that is not below the failed
					// one, so out-of-order versions cut it short.
					for (int j = 0; j < i && queryVersions[j] < queryVersions[i]; j++) {
						dbVersion = queryVersions[j];
					}
					break;
				}
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		dbHelper.close();
		
		PrefUtils.putInt(activity, "db_ver_no", dbVersion);
		loadCategoriesFromDb();
	}
	
	void parseDbUpdate(String responseStr) {
		try {
			JSONObject json = new JSONObject(responseStr);
			// A false result or any parse error ends the chain. In both cases the error dialog is
			// shown only when there is no database file to fall back on.
			if(json.getBoolean("result")) {
				
				String url = json.getString("db_url");
				int version = json.getInt("db_version");
				String type = json.getString("type");
				
				// Any type other than "query", compared without regard to case, is treated as a
				// full database download from db_url.
				if(type.equalsIgnoreCase("query")) {
					String[] queries;
					int[] queryVersions;
					JSONArray jsonArray = json.getJSONArray("queries");
					queries = new String[jsonArray.length()];
					queryVersions = new int[jsonArray.length()];
					
					for (int i = 0; i < jsonArray.length(); i++){
						JSONObject queryObj = jsonArray.getJSONObject(i);
						// Each query arrives Base64-encoded and is decoded as UTF-8 text. The
						// queries and queryVersions arrays share indexes.
						byte[] data = Base64.decode(queryObj.getString("query"), Base64.DEFAULT);
						queries[i] = new String(data, "UTF-8");
						System.out.println("\n Decode String : " + queries[i]);  
						queryVersions[i] = queryObj.getInt("version");
						System.out.println("Version : " + queryVersions[i]);
					}
					// Cleared before applying, because applyQueries runs here synchronously and
					// starts no further request.
					loading = false;
					applyQueries(queries, queryVersions, version);
				}else {
					downloadDb(url, version);
				}
			}else {
				loading = false;
				if(!AppUtils.dbExists(activity)) {
					showErrorDialog();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			loading = false;
			if(!AppUtils.dbExists(activity)) {
				showErrorDialog();
			}
		}
	}
	
	void parseConfig(String responseStr) {
		try {
			JSONObject json = new JSONObject(responseStr);
			if(json.getBoolean("result")) {
				
				int prevDbVersion = PrefUtils.getInt(activity, "db_ver_no", 0);
				
				int dbVersion = json.getInt("db_version");
				// isNull is also true for a missing key, so an absent or null field falls back to
				// the default shown here.
				String conversion_rate = (!json.isNull("con_rate"))?json.getString("con_rate"):"1";
				PrefUtils.putString(activity, "conversion_rate", conversion_rate);
				
				String user_w_balance = (!json.isNull("w_b"))?json.getString("w_b"):"0.0";
				PrefUtils.putString(activity, "user_w_balance", user_w_balance);
				
				String merchant_pass_str = (!json.isNull("merchant_pass"))?json.getString("merchant_pass"):"MERCHANT_PASS_PLACEHOLDER";
				PrefUtils.putString(activity, "merchant_pass", merchant_pass_str);
				
				// This condition amounts to: the server version differs, or it matches but the
				// database file is gone. The stored version is sent, not the server's.
				if((prevDbVersion != dbVersion) || (prevDbVersion == dbVersion && !AppUtils.dbExists(activity))){
					HashMap params = new HashMap();
					params.put("version", prevDbVersion+"");
					requestDbUpdate(params);
				}else {
					loading = false;
					
					if(!AppUtils.dbExists(activity)) {
						showErrorDialog();
					}
				}
			}else {
				loading = false;
				if(!AppUtils.dbExists(activity)) {
					showErrorDialog();
				}
			}
		} catch (Exception e) {
			loading = false;
			if(!AppUtils.dbExists(activity)) {
				showErrorDialog();
			}
		}
	}
	
	@Override
	public void A() {
		super.A();
	
		// Only tasks still pending or running are cancelled, and each cancel also clears loading
		// so that z() can start over.
		if(categoryTask!=null && (categoryTask.getStatus() == AsyncTask.Status.RUNNING || categoryTask.getStatus() == AsyncTask.Status.PENDING)) {
			categoryTask.cancel(true);
			loading = false;
		}
		
		if(updateTask!=null && (updateTask.getStatus() == AsyncTask.Status.RUNNING || updateTask.getStatus() == AsyncTask.Status.PENDING)) {
			updateTask.cancel(true);
			loading = false;
		}
		
		// Dismiss failures are ignored, and the field is cleared either way so a later dialog
		// replaces it.
		try {
			if(errorDialog!=null && errorDialog.isShowing()) {
				errorDialog.dismiss();
			}
		}catch(Exception e) {
			
		}finally {
			errorDialog = null;
		}
		
		// A download is cancelled only while it is still pending; one already running is left to
		// finish.
		if(downloadTask!=null && downloadTask.getStatus() == AsyncTask.Status.PENDING) {
			downloadTask.cancel(true);
			loading = false;
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
		activity = d();
		dbHelper = new DatabaseAccess(activity);
    	// The list is created only once, so categories survive a view rebuild and are reloaded
    	// from the database only while still empty.
    	if(categories == null) {
    		categories = new ArrayList<>();
    	}
		
		// Reset here so that a flag left over from an earlier view cannot block z().
		loading = false;
       
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        
        pagerAdapter = new CategoryPagerAdapter(this, h());
        viewPager = view.findViewById(R.id.container);
        viewPager.a(pagerAdapter);
        viewPager.d(0);
        
        viewPager.e(0);
        
        if(categories.size()<=0) {
        	loadCategoriesFromDb();
        }
        
        return view;
    }
    
    @Override
   	public void x() {
   		super.x();
   		System.out.println("FragmentHome onDestroy");
   		// Sync is scheduled only when the hosting activity is the root of its task.
   		if(activity.isTaskRoot()) {
   			SyncScheduler.schedule(activity, 50*60*1000, 2000000L);
   		}
   	}
	
}
