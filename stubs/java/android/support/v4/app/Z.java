// Stand-in for the support library's fragment state pager adapter under its minified name: each
// page is a child fragment added to the pager's container.
package android.support.v4.app;

import android.support.v4.view.s;
import android.view.View;
import android.view.ViewGroup;

public abstract class Z extends s {

    private final B fragmentManager;

    public Z(B fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of a page; subclasses override this or c(int). */
    public q getItem(int position) {
        return c(position);
    }

    public q c(int position) {
        return getItem(position);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        q fragment = getItem(position);
        fragmentManager.manager.beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The fragment is just removed, and unlike FragmentStatePagerAdapter, its saved state is
        // not kept for when the page comes back.
        fragmentManager.manager.beginTransaction().remove((q) object).commitAllowingStateLoss();
    }

    @Override
    public boolean a(View view, Object object) {
        return ((q) object).getView() == view;
    }
}
