/*
 * Fragment whose view is the ViewPager with id container in fragment_home. A new
 * MerchantPagerAdapter is built on every view creation.
 */
package com.seltevia.jam.gift;

import android.os.Bundle;
import android.support.v4.app.q;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blackfridayz.jam.R;

public class MerchantPagerFragment extends q {
    /**
     * Public and replaced each time the view is built, so it refers to the newest pager's adapter.
     */
    public MerchantPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    public MerchantPagerFragment() {
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        d();
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        pagerAdapter = new MerchantPagerAdapter(this, this.h());
        viewPager = view.findViewById(R.id.container);
        viewPager.a(this.pagerAdapter);
        viewPager.d(0);
        return view;
    }
}
