package com.meldarix.thirtydayhomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.meldarix.thirtydayhomeworkouts.activities.ads.BillingDataSource;
import com.meldarix.thirtydayhomeworkouts.util.AppConstants;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Puts the app's static state back as a fresh process has it and offers the steps the tests
 * share: starting the app, following the screens it starts and running the clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Context context;

    @Before
    public void resetAppState() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The status check and the privacy policy go to this machine (a closed port unless a test
        // serves them).
        System.setProperty("workouts.http.base", "http://127.0.0.1:1");
        WorkoutUtils.hintsEnabled = true;
        WorkoutUtils.soundEnabled = true;
        WorkoutUtils.tipsEnabled = true;
        WorkoutUtils.exerciseGroups = null;
        WorkoutUtils.dietPlan = null;
        AppConstants.restTimeDuration = 21000;
        dropBillingDataSource();
        BillingClient.clearPurchasesForTests();
        BillingClient.setApproveForTests(false);
        for (int sound : new int[]{R.raw.beep, R.raw.tick, R.raw.finish}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /**
     * Forgets the billing singleton, as a new process would; the store keeps its purchases.
     */
    protected static void dropBillingDataSource() throws Exception {
        Field instance = BillingDataSource.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Starts the app and waits for its loading thread.
     */
    protected MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == MainActivity.class) {
                thread.join();
            }
        }
        idle();
        return activity;
    }

    /**
     * The exercise table and diet plan as MainActivity loads them, for screens started directly.
     */
    protected void loadData() {
        WorkoutUtils.loadExercises(context);
        WorkoutUtils.dietPlan = WorkoutUtils.loadDietPlan(context);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /**
     * Starts the screen that the given one started last, checking that it is of the given type.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the drawer with the toolbar button and taps one of its items.
     */
    protected static void navigate(MainActivity activity, int itemId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        activity.findViewById(R.id.nav_view).findViewById(itemId).performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Whether a shown TextView under root reads exactly the given text.
     */
    protected static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView) {
            return text.equals(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }
}
