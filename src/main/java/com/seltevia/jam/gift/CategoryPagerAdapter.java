/*
 * Feeds a pager from HomeFragment's categories list. The page count and page titles are read from
 * that list on every call. Each page is a new GiftListFragment that receives the category's key
 * under "cat_id".
 */
package com.seltevia.jam.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.B;

import com.seltevia.jam.pager.CachingFragmentPagerAdapter;

public class CategoryPagerAdapter extends CachingFragmentPagerAdapter {

	/**
	 * The categories list is read live, not copied, so pages follow whatever HomeFragment last
	 * loaded into it.
	 */
	final HomeFragment homeFragment;
	
	public CategoryPagerAdapter(final HomeFragment homeFragment, final B fm) {
		super(fm);
		this.homeFragment = homeFragment;
	}

	@Override
	public int a() {
		return homeFragment.categories.size();
	}

	@Override
	public CharSequence a(int position) {
		return homeFragment.categories.get(position).getValue();
	}
	
	@Override
	public Fragment c(int position) {
		Fragment fragment = null;
		try {
			Bundle bundle = new Bundle();
			String catId = homeFragment.categories.get(position).getKey();
			bundle.putString("cat_id", catId);
			
			fragment = new GiftListFragment();
        	fragment.d(bundle);
			
        } catch (Exception e) {
        	e.printStackTrace();
        	// Any failure, such as a position past the end of the list, yields an empty plain
        	// Fragment so the pager still gets a page.
        	fragment = new Fragment();
		}
		
		return fragment;
	}
}
