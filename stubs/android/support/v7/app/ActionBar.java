// Stand-in for the support library's ActionBar: wraps the framework ActionBar.
package android.support.v7.app;

/**
 * Forwards each call to a framework ActionBar, while the support library's ActionBar is abstract.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean on) {
        bar.setDisplayHomeAsUpEnabled(on);
    }

    public void setHomeButtonEnabled(boolean on) {
        bar.setHomeButtonEnabled(on);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }
}
