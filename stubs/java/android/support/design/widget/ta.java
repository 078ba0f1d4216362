// Stand-in for the design library's transient bottom bar under its minified name: a bar shown at
// the bottom of a parent view until it is dismissed.
package android.support.design.widget;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ta {

    private static ta shown;

    final ViewGroup parent;
    final LinearLayout bar;
    private final int duration;

    ta(ViewGroup parent, int duration) {
        this.parent = parent;
        this.duration = duration;
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(0xFF323232);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(24, 12, 24, 12);
    }

    /** Shows the bar in place of the one shown before. */
    public void show() {
        if (shown != null && shown != this) {
            shown.c();
        }
        shown = this;
        if (bar.getParent() == null) {
            parent.addView(bar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // Only LENGTH_SHORT times out, and any other duration, custom lengths included, stays
        // until c(), unlike Snackbar.
        if (duration == Snackbar.LENGTH_SHORT) {
            bar.postDelayed(this::c, 1500);
        }
    }

    /** Dismisses the bar. */
    public void c() {
        parent.removeView(bar);
    }
}
