// Stand-in for the support library's DrawerLayout: the start-gravity child is the drawer, GONE until opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerOpened(View v);

        void onDrawerClosed(View v);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener l) {
        listener = l;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0) child.setVisibility(GONE);
    }

    private int side(View v) {
        int g = ((LayoutParams) v.getLayoutParams()).gravity;
        g = g == -1 ? 0 : Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return g == Gravity.LEFT || g == Gravity.RIGHT ? g : 0;
    }

    private View drawer(int gravity) {
        int want = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (side(v) != 0 && side(v) == want) return v;
        }
        return null;
    }

    public void openDrawer(int gravity) {
        // A gravity with no drawer child is ignored here, whereas the support DrawerLayout's
        // openDrawer and closeDrawer throw IllegalArgumentException.
        View d = drawer(gravity);
        if (d == null || d.getVisibility() == VISIBLE) return;
        d.setVisibility(VISIBLE);
        d.bringToFront();
        if (listener != null) listener.onDrawerOpened(d);
    }

    public void closeDrawer(int gravity) {
        View d = drawer(gravity);
        if (d == null || d.getVisibility() != VISIBLE) return;
        d.setVisibility(GONE);
        if (listener != null) listener.onDrawerClosed(d);
    }

    public boolean isDrawerOpen(int gravity) {
        View d = drawer(gravity);
        return d != null && d.getVisibility() == VISIBLE;
    }
}
