// Stand-in for the support library's ActionBarDrawerToggle (shrunk name).
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class b_2 implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final int openRes, closeRes;

    public b_2(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openRes, int closeRes) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
    }

    public void a() {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(v -> {
            if (drawer.g(Gravity.START)) drawer.f(Gravity.START);
            else drawer.openDrawer(Gravity.START);
        });
        describe();
    }

    private void describe() {
        toolbar.setNavigationContentDescription(drawer.g(Gravity.START) ? closeRes : openRes);
    }

    public void onDrawerOpened(View v) {
        describe();
    }

    public void onDrawerClosed(View v) {
        describe();
    }
}
