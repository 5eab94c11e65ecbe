// Stand-in for the support library's FragmentTransaction: wraps the framework one.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction t;

    public FragmentTransaction(android.app.FragmentTransaction t) {
        this.t = t;
    }

    public FragmentTransaction replace(int containerId, android.app.Fragment fragment) {
        t.replace(containerId, fragment);
        return this;
    }

    public int commit() {
        return t.commit();
    }
}
