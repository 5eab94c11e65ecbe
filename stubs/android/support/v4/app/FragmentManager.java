// Stand-in for the support library's FragmentManager: wraps the framework FragmentManager.
package android.support.v4.app;

import android.support.v4.b.x;

public class FragmentManager {
    private final android.app.FragmentManager fm;

    public FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public x a() {
        return new x(fm.beginTransaction());
    }
}
