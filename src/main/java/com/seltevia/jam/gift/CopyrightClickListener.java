/*
 * Click handler that replaces the shown fragment with a new WebFragment, using the fragment
 * manager held statically in BaseActivity.
 */
package com.seltevia.jam.gift;

import android.view.View;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;

class CopyrightClickListener implements View.OnClickListener
{
    /**
     * The LoginFragment argument is not kept.
     */
    CopyrightClickListener(LoginFragment loginFragment)
    {
    }

    @Override
    public void onClick(View view)
    {
        AppUtils.replaceFragment(BaseActivity.fragmentManager, new WebFragment());
    }
}
