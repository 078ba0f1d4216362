// Stand-in for the support library's PagerTitleStrip: placed inside a ViewPager, it shows the
// current page's title above the pages; the ViewPager sets its text.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Only the current title shows, without the neighbouring titles PagerTitleStrip places beside it.
 */
public class PagerTitleStrip extends TextView {

    public PagerTitleStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
