// Stand-in for androidx ActionBar (shrunk method names): wraps the framework ActionBar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void r(boolean on) {
        bar.setDisplayHomeAsUpEnabled(on);
    }

    public void s(boolean on) {
        bar.setHomeButtonEnabled(on);
    }

    public void x(CharSequence title) {
        bar.setTitle(title);
    }

    public void w(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }
}
