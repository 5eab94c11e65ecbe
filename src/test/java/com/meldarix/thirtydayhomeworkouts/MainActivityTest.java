/*
 * Covers the home screen: its startup data, the navigation drawer, the remote status check, the
 * back-button dialog sequence, the rate and feedback actions and the privacy policy screen. A
 * local MockWebServer answers the app's HTTP requests. Before a request is made, the tests that
 * use the server point the workouts.http.base system property at it, then wait for the background
 * request and run the main looper so the reply's effects show. Dialog outcomes are read from the
 * latest dialog Robolectric recorded.
 */
package com.meldarix.thirtydayhomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.meldarix.thirtydayhomeworkouts.activities.PrivacyPolicyActivity;
import com.meldarix.thirtydayhomeworkouts.fragments.AlarmFragment;
import com.meldarix.thirtydayhomeworkouts.fragments.CalendarFragment;
import com.meldarix.thirtydayhomeworkouts.fragments.DietPlanFragment;
import com.meldarix.thirtydayhomeworkouts.fragments.SettingsFragment;
import com.meldarix.thirtydayhomeworkouts.fragments.WorkoutFragment;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own server, shut
     * down after it.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The fragment currently in the container is what the drawer tests compare against.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Serves one status reply, starts the app and waits until its status thread has handled it.
     */
    private MainActivity startWithStatus(String reply) throws Exception {
        server.enqueue(new MockResponse().setBody(reply));
        // The property must be set before startMain so the status request reaches this server.
        System.setProperty("workouts.http.base", server.url("/").toString());
        MainActivity activity = startMain();
        // takeRequest returns null rather than failing if no request arrives within 5 s; the 300
        // ms sleep then gives the status thread time to post its result, which idle runs on the
        // main looper.
        server.takeRequest(5, TimeUnit.SECONDS);
        Thread.sleep(300);
        idle();
        return activity;
    }

    @Test
    public void startShowsTheHomeAndLoadsTheData() throws Exception {
        MainActivity activity = startMain();

        assertEquals("Home Workouts", title(activity));
        assertTrue(shown(activity) instanceof WorkoutFragment);
        View home = activity.findViewById(R.id.fragment_container);
        assertTrue(shows(home, "Abs workout") && shows(home, "Toned legs") && shows(home, "Stretching"));
        // Startup fills the static WorkoutUtils lists: 12 exercise groups with Jumping Jacks
        // first, and 30 diet plan entries.
        assertEquals(12, WorkoutUtils.exerciseGroups.size());
        assertEquals("Jumping Jacks", WorkoutUtils.exerciseGroups.get(0).getName());
        assertEquals(30, WorkoutUtils.dietPlan.size());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MainActivity activity = startMain();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The three arrays run in parallel: index i pairs a drawer item with the fragment class
        // and title it should show, so they must stay aligned.
        int[] items = {R.id.nav_calendar, R.id.nav_diet_plan, R.id.nav_alarm, R.id.nav_setting, R.id.nav_workouts};
        Class<?>[] screens = {CalendarFragment.class, DietPlanFragment.class, AlarmFragment.class, SettingsFragment.class, WorkoutFragment.class};
        String[] titles = {"Calendar", "Diet plan", "Reminder", "Settings", "Home Workouts"};

        for (int i = 0; i < items.length; i++) {
            navigate(activity, items[i]);
            assertEquals(screens[i], shown(activity).getClass());
            assertEquals(titles[i], title(activity));
            // Each selection also closes the drawer.
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
        // The privacy item starts an activity instead of swapping a fragment.
        navigate(activity, R.id.drawer_priate_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void suspendedStatusShowsTheUpdateDialog() throws Exception {
        // "Suspended" here and "suspended" below both raise the dialog, so the state is matched
        // regardless of case; Update opens the store page for the package named in app_new and
        // finishes the app.
        MainActivity activity = startWithStatus("{\"app_state\":\"Suspended\",\"app_new\":\"com.example.next\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btUpdate).performClick();
        assertEquals("market://details?id=com.example.next", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        // A second enqueued reply answers the second app's status request; Quit finishes without
        // starting anything.
        activity = startWithStatus("{\"app_state\":\"suspended\",\"app_new\":\"com.example.next\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btQuit).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherStatusRepliesChangeNothing() throws Exception {
        // An active state, a suspended state without app_new, and a body that is not JSON each
        // leave the app running with no dialog.
        for (String reply : new String[]{"{\"app_state\":\"active\",\"app_new\":\"x\"}", "{\"app_state\":\"suspended\"}", "not json"}) {
            MainActivity activity = startWithStatus(reply);
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void backClosesTheDrawerThenAsksForRatingUntilRatedThenExit() throws Exception {
        MainActivity activity = startMain();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        // With the drawer open, back only closes it and shows no dialog.
        activity.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowDialog.getLatestDialog());

        // With the drawer closed, after two more presses the latest dialog is the rating one;
        // rating opens this package's store page and dismisses the dialog.
        activity.onBackPressed();
        activity.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.bt_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rating.isShowing());

        // Once rated, back brings the exit dialog instead: no keeps the app running, yes finishes
        // it.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.bt_no).performClick();
        assertFalse(exit.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingDialogExitLeavesItForNextTime() throws Exception {
        MainActivity activity = startMain();
        activity.onBackPressed();
        // Exiting from the rating dialog finishes the app without marking it rated, so the next
        // start's first back shows the rating dialog again.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit).performClick();
        assertTrue(activity.isFinishing());

        activity = startMain();
        activity.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_rate));
    }

    @Test
    public void rateAndFeedbackOpenTheirIntents() throws Exception {
        MainActivity activity = startMain();
        navigate(activity, R.id.nav_rate);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Rating from the drawer also shows a thank-you toast.
        assertEquals("Thank you for your review!", ShadowToast.getTextOfLatestToast());

        navigate(activity, R.id.nav_feedback);
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does; the address
        // is read from the first EXTRA_EMAIL entry.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("feedback@studio.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void privacyPolicyLoadsWithNetworkAndRetriesWithout() throws Exception {
        server.enqueue(new MockResponse().setBody("We keep your data on your phone."));
        System.setProperty("workouts.http.base", server.url("/").toString());
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network before the activity starts makes it show the no-connection
        // text and the retry button.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("Privacy policy", title(activity));
        assertEquals("No connection. Check your network and try again.", text(activity.getWindow().getDecorView(), R.id.tvContent));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btTryagain).getVisibility());

        // The saved network info is restored so the retry can go out.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.findViewById(R.id.btTryagain).performClick();
        assertEquals("/example-dev/demo/master/privacy_policy_fitness.txt", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Polls for up to 50 × 50 ms = 2.5 s, running the main looper each time, until the
        // background response replaces the no-connection text.
        for (int i = 0; i < 50 && text(activity.getWindow().getDecorView(), R.id.tvContent).startsWith("No connection"); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("We keep your data on your phone.", text(activity.getWindow().getDecorView(), R.id.tvContent));
        assertEquals(View.GONE, activity.findViewById(R.id.btTryagain).getVisibility());
        // The loading dialog must be dismissed once the text arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedPolicyRequestEndsTheSpinnerAndOffersRetry() throws Exception {
        // No reply is enqueued here; the test waits up to 2.5 s for the retry button and expects
        // the loading dialog closed once the request has failed.
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        for (int i = 0; i < 50 && activity.findViewById(R.id.btTryagain).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btTryagain).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
