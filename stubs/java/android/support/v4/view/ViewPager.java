// Stand-in for the support library's ViewPager: keeps the current page and one on each side, shows
// the current one, changes page on d(int) and on a horizontal swipe, and tells its listeners which
// page was selected. A PagerTitleStrip inside it shows the current page's title above the pages.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    private static final int SWIPE_DISTANCE = 50;

    private final List<L> listeners = new ArrayList<>();
    /** The live pages by position: the current one and one on each side. */
    private final SparseArray<Object> pages = new SparseArray<>();
    private s adapter;
    private int current;
    private float downX;
    private PagerTitleStrip titleStrip;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the adapter. */
    public void a(s adapter) {
        if (this.adapter != null) {
            for (int i = pages.size() - 1; i >= 0; i--) {
                destroyPage(pages.keyAt(i));
            }
        }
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
        // An out-of-range position is ignored here, whereas ViewPager clamps it to the first or
        // last page.
        if (adapter == null || position < 0 || position >= adapter.a()) {
            return;
        }
        boolean changed = position != current;
        current = position;
        populate();
        if (changed) {
            for (L listener : new ArrayList<>(listeners)) {
                // Only b runs, and the scroll callbacks of L are never called, unlike ViewPager.
                listener.b(position);
            }
        }
    }

    /** The offscreen page limit; this pager keeps one page on each side of the current one. */
    public void e(int limit) {
    }

    void dataSetChanged() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            // Only -2 rebuilds a page, and a new position from a(Object) does not move it, unlike
            // ViewPager, which re-keys the page.
            if (adapter.a(pages.valueAt(i)) == -2) {
                destroyPage(pages.keyAt(i));
            }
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
        if (adapter == null) {
            return;
        }
        if (titleStrip != null) {
            titleStrip.setText(current < adapter.a() ? adapter.a(current) : null);
        }
        if (!isAttachedToWindow()) {
            return;
        }
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (Math.abs(position - current) > 1 || position >= adapter.a()) {
                destroyPage(position);
            }
        }
        for (int position = Math.max(0, current - 1); position <= Math.min(adapter.a() - 1, current + 1); position++) {
            if (pages.get(position) == null) {
                pages.put(position, adapter.a(this, position));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
    }

    private void destroyPage(int position) {
        adapter.a(this, position, pages.get(position));
        pages.remove(position);
    }

    private void showIfCurrent(View page) {
        if (page == titleStrip) {
            return;
        }
        Object shown = pages.get(current);
        // Non-current pages are GONE rather than laid out beside the current one, so no neighbour
        // shows mid-swipe.
        page.setVisibility(shown != null && adapter.a(page, shown) ? VISIBLE : GONE);
    }

    /** A page's view arrives: only the current page shows. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof PagerTitleStrip) {
            titleStrip = (PagerTitleStrip) child;
        } else if (adapter != null) {
            showIfCurrent(child);
        }
    }

    /** The pages take the height below the title strip. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (titleStrip == null) {
            return;
        }
        int pageHeight = Math.max(0, getMeasuredHeight() - titleStrip.getMeasuredHeight());
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != titleStrip) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleStrip == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != titleStrip) {
                getChildAt(i).offsetTopAndBottom(titleStrip.getBottom() - getChildAt(i).getTop());
            }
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
            // The swipe is judged only on lift, by more than 50 pixels, so pages don't follow the
            // finger and fling speed is ignored, unlike ViewPager.
            if (Math.abs(distance) > SWIPE_DISTANCE) {
                d(distance < 0 ? current + 1 : current - 1);
            }
        }
        return true;
    }
}
