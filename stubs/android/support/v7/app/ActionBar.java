// Stand-in for the support library's ActionBar: wraps the framework ActionBar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void a(boolean on) {
        bar.setDisplayHomeAsUpEnabled(on);
    }

    public void b(boolean on) {
        bar.setHomeButtonEnabled(on);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public void b(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }
}
