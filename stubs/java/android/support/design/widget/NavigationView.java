// Stand-in for the design library's NavigationView: a header inflated by a(int) above the visible
// items of the menu named by the layout's menu attribute, which scroll; the items are rebuilt whenever the view
// is shown, and a tap on one goes to the na listener.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends LinearLayout {

    private final Menu menu;
    private final LinearLayout header;
    private final LinearLayout items;
    private na listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(items);
        addView(header);
        addView(scroll);
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
    }

    /** The menu. */
    public Menu a() {
        return menu;
    }

    /** Sets the item listener. */
    public void a(na listener) {
        this.listener = listener;
    }

    /** Inflates the header layout and returns it. */
    public View a(int layoutId) {
        // Attaching to header makes inflate return header itself, unlike
        // NavigationView.inflateHeaderView, which returns the inflated layout's root.
        return LayoutInflater.from(getContext()).inflate(layoutId, header, true);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Menu changes show only when the view becomes visible again, unlike NavigationView, which
        // updates its items as the menu changes.
        if (visibility == VISIBLE && items != null) {
            items.removeAllViews();
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                if (item.isVisible()) {
                    TextView row = new TextView(getContext());
                    row.setText(item.getTitle());
                    row.setPadding(32, 24, 32, 24);
                    row.setBackgroundColor(item.isChecked() ? 0xFFE0E0E0 : 0x00000000);
                    row.setOnClickListener(v -> listener.a(item));
                    items.addView(row);
                }
            }
        }
    }
}
