/*
 * Shows the gifts of one category in a grid. The category id comes from the "cat_id" argument. The
 * matching rows are read once from the local database while the view is built, and each is turned
 * into an AmountInfo in the gifts list. The grid is then shown when there were rows, and a
 * no-result label is shown otherwise.
 */
package com.seltevia.jam.gift;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import com.blackfridayz.jam.R;
import com.seltevia.jam.database.DatabaseAccess;
import com.seltevia.jam.helper.Urls;
import com.seltevia.jam.model.AmountInfo;

public class GiftListFragment extends Fragment {

	private GridView giftGrid;
	private GiftAdapter giftAdapter;
	Activity activity;
	/**
	 * Stays empty unless the argument bundle carries "cat_id", and is passed unchanged to
	 * getGiftItems.
	 */
	private String catId = "";
	private TextView noResultView;	
	private DatabaseAccess dbHelper;
	ArrayList<AmountInfo> gifts;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	Bundle bundle = g();
		
		if (bundle != null) {
			catId = bundle.getString("cat_id");
		}
		
		activity = d();
		dbHelper = new DatabaseAccess(activity);

    	gifts = new ArrayList();
		giftAdapter = new GiftAdapter(this);
       	
		final View view = inflater.inflate(R.layout.fragment_gift_list, container, false);
		
		giftGrid = view.findViewById(R.id.giftGv);
		noResultView = view.findViewById(R.id.noResultTv);

		giftGrid.setAdapter(giftAdapter);
		giftGrid.setOnItemClickListener(new GiftItemClickListener(this));
		
		// Stays null if opening the database or running the query throws. The list then stays
		// empty and both views keep their layout visibility.
		Cursor cursorGifts = null;
		
		try {
			dbHelper.open();
			cursorGifts = dbHelper.getGiftItems(catId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(cursorGifts!=null) {
			gifts.clear();
			
			// The loop starts at the cursor's current row without moving to the first, so it
			// relies on getGiftItems returning a cursor already on its first row.
			while (cursorGifts.isAfterLast() == false) {
				
				AmountInfo amountInfo = new AmountInfo();
				int id = cursorGifts.getInt(cursorGifts.getColumnIndex("id"));
				amountInfo.setId(id);
				// This int catId shadows the String field, but only inside the loop body.
				int catId = cursorGifts.getInt(cursorGifts.getColumnIndex("cat_id"));
				amountInfo.setCatId(catId);
				amountInfo.setTitle(cursorGifts.getString(cursorGifts.getColumnIndex("title")));
				String img = cursorGifts.getString(cursorGifts.getColumnIndex("img"));
				System.out.println("img===" + img);
				// For id 12 and img "a.png", the image address becomes Urls.uploadsUrl followed by
				// "12/a.png".
				amountInfo.setImage(Urls.uploadsUrl+id+"/"+img);
				gifts.add(amountInfo);
				cursorGifts.moveToNext();
			}

			if (cursorGifts.isClosed() == false) {
				cursorGifts.close();
			}
			
			if(gifts.size()>0) {
				giftGrid.setVisibility(View.VISIBLE);
				noResultView.setVisibility(View.GONE);
				giftAdapter.notifyDataSetChanged();
			}else {
				giftGrid.setVisibility(View.GONE);
				noResultView.setVisibility(View.VISIBLE);
			}
		}
		
		// Reached whether the query worked or not, so the helper opened above is closed on every
		// path.
		dbHelper.close();
		
		return view;
	}
    
    @Override
	public void x() {
		super.x();
		System.out.println("FragmentProductPlaceholder onDestroy");
		// Both are dropped at teardown, and onCreateView builds fresh ones the next time a view is
		// made.
		giftAdapter = null;
		gifts = null;
	}
}
