// Stand-in for the support library's ViewPager.OnPageChangeListener under its minified name.
package android.support.v4.view;

public interface L {

    /** The scroll state changed. */
    void a(int state);

    /** The page scrolled. */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** A page was selected. */
    void b(int position);
}
