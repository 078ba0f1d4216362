// Stand-in for the support library's DrawerLayout: holds the content and a drawer (the child with
// layout_gravity start), opens and closes the drawer, honours the lock mode and reports state
// changes to its listeners.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_SETTLING = 2;
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    /** Told of the drawer's state changes. */
    public interface DrawerListener {
        void a(int newState);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private int lockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no start drawer this throws at inflation, whereas DrawerLayout fails only when that
        // drawer is used.
        drawer().setVisibility(GONE);
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            // A layout_gravity of left alone does not match START here, though DrawerLayout
            // accepts it.
            if (gravity != LayoutParams.UNSPECIFIED_GRAVITY && (gravity & Gravity.START) == Gravity.START) {
                return child;
            }
        }
        throw new IllegalStateException("no drawer with layout_gravity start");
    }

    /** Opens the drawer unless the lock mode keeps it closed. */
    public void openDrawer(int gravity) {
        // Locked closed blocks this call too, whereas in DrawerLayout the lock stops only the
        // user.
        if (lockMode == LOCK_MODE_LOCKED_CLOSED || f(gravity)) {
            return;
        }
        dispatchState(STATE_SETTLING);
        drawer().setVisibility(VISIBLE);
        drawer().bringToFront();
        dispatchState(STATE_IDLE);
    }

    /** Closes the drawer. */
    public void a(int gravity) {
        if (f(gravity)) {
            dispatchState(STATE_SETTLING);
            drawer().setVisibility(GONE);
            dispatchState(STATE_IDLE);
        }
    }

    /** Whether the drawer is open. */
    public boolean f(int gravity) {
        return drawer().getVisibility() == VISIBLE;
    }

    /** Sets the lock mode; locking closed closes the drawer. */
    public void i(int lockMode) {
        this.lockMode = lockMode;
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            a(Gravity.START);
        }
    }

    /** Adds a drawer listener. */
    public void c(DrawerListener listener) {
        listeners.add(listener);
    }

    private void dispatchState(int state) {
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.a(state);
        }
    }
}
