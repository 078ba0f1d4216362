// Stand-in for the design library's Snackbar: a message with an optional action, in a bar at the
// bottom of the given view.
package android.support.design.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar extends ta {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        super(parent, duration);
        TextView message = new TextView(parent.getContext());
        message.setTextColor(0xFFFFFFFF);
        message.setText(text);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        // The given view itself becomes the parent, unlike Snackbar, which walks up to a
        // CoordinatorLayout or the window's content view.
        return new Snackbar((ViewGroup) view, text, duration);
    }

    /** Adds an action button; a tap runs the listener and dismisses the bar. */
    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        Button action = new Button(bar.getContext());
        action.setText(text);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            c();
        });
        bar.addView(action);
        return this;
    }
}
