// Stand-in for the design library's NavigationView: one clickable row per item of the app:menu resource.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;

public class NavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private OnNavigationItemSelectedListener listener;
    private final ArrayList<MenuItem> items = new ArrayList<>();
    private final ArrayList<TextView> rows = new ArrayList<>();

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        Menu menu = new PopupMenu(context, this).getMenu();
        int res = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        if (res != 0) new MenuInflater(context).inflate(res, menu);
        addRows(menu);
        refresh();
    }

    private void addRows(Menu menu) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextColor(Color.BLACK);
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            if (item.getItemId() != Menu.NONE) row.setId(item.getItemId());
            row.setOnClickListener(v -> {
                // The listener's return value is ignored here, whereas the design library marks
                // the item checked when the listener returns true.
                if (listener != null) listener.onNavigationItemSelected(item);
                refresh();
            });
            items.add(item);
            rows.add(row);
            addView(row);
            if (item.hasSubMenu()) addRows(item.getSubMenu());
        }
    }

    private void refresh() {
        for (int i = 0; i < rows.size(); i++) rows.get(i).setVisibility(items.get(i).isVisible() ? VISIBLE : GONE);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener l) {
        listener = l;
    }

    public void setItemIconTintList(ColorStateList tint) {
        for (TextView row : rows) row.setCompoundDrawableTintList(tint);
    }
}
