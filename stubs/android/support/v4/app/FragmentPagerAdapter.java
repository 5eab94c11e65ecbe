// Stand-in for the support library's FragmentPagerAdapter.
package android.support.v4.app;

/**
 * Unlike the support class, this extends no PagerAdapter.
 */
public abstract class FragmentPagerAdapter {
    private final FragmentManager fm;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    public FragmentManager manager() {
        return fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
