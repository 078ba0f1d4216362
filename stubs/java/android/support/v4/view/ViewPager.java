// Stand-in for the support library's ViewPager: shows the adapter's current page, changes page on
// d(int) and on a horizontal swipe, and tells its listeners which page was selected.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    private static final int SWIPE_DISTANCE = 50;

    private final List<L> listeners = new ArrayList<>();
    private s adapter;
    private int current;
    private int shownPosition = -1;
    private Object shownPage;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the adapter. */
    public void a(s adapter) {
        removePage();
        this.adapter = adapter;
        adapter.attach(this);
        current = 0;
        populate();
    }

    /** Adds a page change listener. */
    public void a(L listener) {
        listeners.add(listener);
    }

    /** The current page. */
    public int c() {
        return current;
    }

    /** Shows the page at this position. */
    public void d(int position) {
        if (adapter == null || position < 0 || position >= adapter.a()) {
            return;
        }
        boolean changed = position != current;
        current = position;
        populate();
        if (changed) {
            for (L listener : new ArrayList<>(listeners)) {
                listener.b(position);
            }
        }
    }

    /** The offscreen page limit; this pager keeps only the current page. */
    public void e(int limit) {
    }

    void dataSetChanged() {
        if (shownPage != null && adapter.a(shownPage) == -2) {
            removePage();
        }
        current = Math.max(0, Math.min(current, adapter.a() - 1));
        populate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        populate();
    }

    private void populate() {
        if (adapter == null || !isAttachedToWindow()) {
            return;
        }
        if (shownPage != null && shownPosition != current) {
            removePage();
        }
        if (shownPage == null && current < adapter.a()) {
            shownPosition = current;
            shownPage = adapter.a(this, current);
        }
    }

    private void removePage() {
        if (shownPage != null) {
            adapter.a(this, shownPosition, shownPage);
            shownPage = null;
            shownPosition = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > SWIPE_DISTANCE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float distance = event.getX() - downX;
            if (Math.abs(distance) > SWIPE_DISTANCE) {
                d(distance < 0 ? current + 1 : current - 1);
            }
        }
        return true;
    }
}
