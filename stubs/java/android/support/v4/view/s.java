// Stand-in for the support library's PagerAdapter under its minified name.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class s {

    private ViewPager pager;

    /** The page count. */
    public abstract int a();

    /** Whether the page view belongs to the object instantiate returned. */
    public abstract boolean a(View view, Object object);

    /** Instantiates the page at this position. */
    public Object a(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiate");
    }

    /** Destroys the page at this position. */
    public void a(ViewGroup container, int position, Object object) {
    }

    /** The position of a page's object; -2 when it is gone and must be rebuilt. */
    public int a(Object object) {
        return -1;
    }

    /** The page's title. */
    public CharSequence a(int position) {
        return null;
    }

    /** Notify data set changed. */
    public void b() {
        if (pager != null) {
            pager.dataSetChanged();
        }
    }

    void attach(ViewPager pager) {
        this.pager = pager;
    }
}
