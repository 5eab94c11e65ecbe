// Stand-in for androidx ActionBar: the same wrapper of the framework ActionBar as the support one.
package androidx.appcompat.app;

public class ActionBar extends android.support.v7.app.ActionBar {

    public ActionBar(android.app.ActionBar bar) {
        super(bar);
    }
}
