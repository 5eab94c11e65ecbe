// Stand-in for the support library's FragmentTransaction (shrunk name): wraps the framework one.
package android.support.v4.b;

import android.app.FragmentTransaction;

public class x {
    private final FragmentTransaction t;

    public x(FragmentTransaction t) {
        this.t = t;
    }

    public x b(int containerId, android.app.Fragment fragment) {
        t.replace(containerId, fragment);
        return this;
    }

    public int b() {
        return t.commit();
    }
}
