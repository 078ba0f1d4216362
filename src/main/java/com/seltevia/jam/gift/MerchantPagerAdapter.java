/*
 * Pager adapter with two MerchantTransactionsFragment pages. Each page gets its index as an
 * argument; page 0 is titled paid merchants and page 1 not paid.
 */
package com.seltevia.jam.gift;

import android.os.Bundle;
import android.support.v4.app.B;
import android.support.v4.app.q;

import com.seltevia.jam.pager.CachingFragmentPagerAdapter;

public class MerchantPagerAdapter extends CachingFragmentPagerAdapter
{
    public MerchantPagerAdapter(MerchantPagerFragment pagerFragment, B b)
    {
        super(b);
    }

    @Override
    public int a()
    {
        return 2;
    }

    // -2 marks every page as changed so it is rebuilt
    @Override
    public int a(Object obj)
    {
        return -2;
    }

    @Override
    public CharSequence a(int position)
    {
        // Every position other than 0 gets the not paid title.
        if (position == 0)
            return "Paid Merchants";
        else
            return "Not Paid Merchants";
    }

    @Override
    public q getItem(int i)
    {
        try
        {
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            q fragment = new MerchantTransactionsFragment();
            fragment.d(bundle);
            return fragment;
        }
        catch (Exception exception)
        {
            // On any exception a plain empty fragment is returned, so the pager still gets a page.
            exception.printStackTrace();
            return new q();
        }

    }
}
