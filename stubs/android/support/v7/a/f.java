// Stand-in for the support library's AppCompatActivity (shrunk name), on the framework Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

public class f extends Activity {

    public void a(Toolbar t) {
        setActionBar(t);
    }

    public FragmentManager e() {
        return new FragmentManager(getFragmentManager());
    }

    public ActionBar f() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
