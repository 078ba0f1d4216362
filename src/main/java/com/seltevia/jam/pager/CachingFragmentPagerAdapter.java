package com.seltevia.jam.pager;

import android.support.v4.app.B;
import android.support.v4.app.Z;
import android.support.v4.app.q;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Remembers which fragment is showing at each pager position, from when its page is created until
 * it is destroyed.
 */
public abstract class CachingFragmentPagerAdapter extends Z {
  private SparseArray cachedFragments = new SparseArray();

  public CachingFragmentPagerAdapter(B fm) {
    super(fm);
  }

  // Creates the page for this position and remembers its fragment
  @Override
  public Object a(ViewGroup container, int position) {
    q fragment = (q) super.a(container, position);
    // A page created later at the same position replaces the earlier entry.
    cachedFragments.put(position, fragment);
    return fragment;
  }

  // Forgets the fragment of this position before the page is destroyed
  @Override
  public void a(ViewGroup container, int position, Object object) {
    // The entry is dropped before the page is destroyed, so the map never points at a page being
    // torn down.
    cachedFragments.remove(position);
    super.a(container, position, object);
  }
}
