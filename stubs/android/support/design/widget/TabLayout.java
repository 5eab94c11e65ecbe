// Stand-in for the design library's TabLayout: a row of clickable tab labels.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    public static final int GRAVITY_FILL = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final TextView view;
        private int position = -1;

        Tab(final TabLayout parent) {
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setOnClickListener(v -> parent.select(this));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabs;

        public TabLayoutOnPageChangeListener(TabLayout tabs) {
            this.tabs = tabs;
        }

        public void onPageSelected(int position) {
            if (position >= 0 && position < tabs.tabs.size() && tabs.selected != tabs.tabs.get(position)) {
                tabs.select(tabs.tabs.get(position));
            }
        }
    }

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private Tab selected;
    private OnTabSelectedListener listener;
    private ViewPager pager;
    private int gravity = GRAVITY_FILL, mode = MODE_FIXED;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        fit();
        if (selected == null) select(tab);
    }

    private void select(Tab tab) {
        Tab old = selected;
        if (old == tab) {
            if (listener != null) listener.onTabReselected(tab);
            return;
        }
        selected = tab;
        for (Tab t : tabs) {
            // Selection shows here as bold text and a light tinted background, where the design
            // library draws an indicator line under the chosen tab.
            t.view.setTypeface(null, t == tab ? Typeface.BOLD : Typeface.NORMAL);
            t.view.setSelected(t == tab);
            t.view.setBackgroundColor(t == tab ? 0x22000000 : 0);
        }
        if (listener != null) {
            if (old != null) listener.onTabUnselected(old);
            listener.onTabSelected(tab);
        }
        if (pager != null) pager.setCurrentItem(tab.position);
    }

    private void fit() {
        for (Tab t : tabs) ((LayoutParams) t.view.getLayoutParams()).weight = gravity == GRAVITY_FILL && mode == MODE_FIXED ? 1 : 0;
        requestLayout();
    }

    public void setTabGravity(int gravity) {
        this.gravity = gravity;
        fit();
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        fit();
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        listener = l;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = null;
        removeAllViews();
        tabs.clear();
        selected = null;
        FragmentPagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)));
        pager = viewPager;
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        new TabLayoutOnPageChangeListener(this).onPageSelected(viewPager.getCurrentItem());
    }
}
