/*
 * MainActivity hosts a navigation drawer that swaps screens into fragment_container, and shows a
 * banner ad, an interstitial and several dialogs. onCreate applies the saved language, inflates
 * the layout and shows WorkoutFragment. It then wires up the drawer and starts two worker threads:
 * one checks a remote JSON status, and one loads the diet plan, exercise groups and preferences
 * into static fields of WorkoutUtils and AppConstants. onDestroy clears those lists. Back presses
 * close the drawer first, then show the rating dialog until the user taps rate, and the exit
 * dialog after that.
 */
package com.meldarix.thirtydayhomeworkouts;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldarix.thirtydayhomeworkouts.activities.PrivacyPolicyActivity;
import com.meldarix.thirtydayhomeworkouts.activities.ads.InterstitialAdHelper;
import com.meldarix.thirtydayhomeworkouts.activities.ads.PurchaseManager;
import com.meldarix.thirtydayhomeworkouts.database.DatabaseHelper;
import com.meldarix.thirtydayhomeworkouts.fragments.AlarmFragment;
import com.meldarix.thirtydayhomeworkouts.fragments.CalendarFragment;
import com.meldarix.thirtydayhomeworkouts.fragments.DietPlanFragment;
import com.meldarix.thirtydayhomeworkouts.fragments.SettingsFragment;
import com.meldarix.thirtydayhomeworkouts.fragments.WorkoutFragment;
import com.meldarix.thirtydayhomeworkouts.util.AppConstants;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import helpers.HttpClientFactory;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned only in loadAd, so it stays null when no banner is loaded; onPause, onResume and
     * onDestroy check for null before using it.
     */
    private AdView adView;
    private AdRequest adRequest;
    /**
     * Created in onCreate; both the drawer's remove item and the options menu's removeAds item use
     * it to start a purchase.
     */
    private PurchaseManager adsManager;
    /**
     * Created at most once in onCreate because of the null check; shown only when the alarm drawer
     * item is picked.
     */
    private InterstitialAdHelper interstitialAdHelper = null;

    /**
     * Builds the client and request on the calling thread, then does the blocking fetch on a new
     * thread, since an OkHttp execute() call must not run on the main thread. Any failure
     * (building the client, the network, JSON parsing or a missing key) is printed and swallowed,
     * so the app carries on as normal. If building fails, the fields stay null and the worker's
     * call fails inside its own catch.
     */
    private void checkAppStatus() {

        try {
            httpClient = HttpClientFactory.create();
            httpRequest = new Request.Builder()
                    .url("https://app-status.example/thirtyday_homeworkout_app_status.json")
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // execute() blocks until the response arrives, and string() reads the whole
                    // body into memory.
                    String res = httpClient.newCall(httpRequest).execute().body().string();
                    JSONObject responseJSON = new JSONObject(res);
                    // getString throws JSONException when a key is absent; the catch below handles
                    // it, so no dialog appears.
                    final String state = responseJSON.getString("app_state");
                    final String packageName = responseJSON.getString("app_new");
                    if (state.equalsIgnoreCase("suspended")) {
                        // The dialog touches views, so it is posted to the UI thread instead of
                        // being built on the worker thread.
                        MainActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (state.equalsIgnoreCase("suspended")) {
                                    MainActivity.this.showUpdateDialog(packageName);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Declared below the method, which Java allows. checkAppStatus writes these fields and its
     * worker thread reads them.
     */
    private OkHttpClient httpClient = null;
    private Request httpRequest = null;

    /**
     * Commits the given transaction, and a transaction can be committed only once, so each caller
     * must pass a freshly begun one.
     */
    public void replaceFragment(FragmentTransaction transaction, Fragment fragment) {

        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    public void showUpdateDialog(final String packageName) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.update_dialog);

        TextView btUpdate = (TextView) dialog.findViewById(R.id.btUpdate);
        TextView btQuit = (TextView) dialog.findViewById(R.id.btQuit);

        btUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
            }
        });

        btQuit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.this.finish();
            }
        });

        // The dialog may arrive from the status thread after the activity has started finishing;
        // isFinishing() keeps it from attaching a window to an activity that is going away.
        if ((dialog != null) && (!isFinishing())) {
            dialog.show();
        }
    }

    /**
     * Begins one transaction per call, even for items that never use it; an uncommitted
     * transaction is simply dropped. The drawer is closed for every item, and returning true marks
     * the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        if (id == R.id.nav_workouts) {
            replaceFragment(transaction, new WorkoutFragment());
            setTitle(getResources().getString(R.string.app_name));
        } else if (id == R.id.nav_calendar) {
            replaceFragment(transaction, new CalendarFragment());
            setTitle(getResources().getString(R.string.calendar));
        } else if (id == R.id.nav_diet_plan) {
            replaceFragment(transaction, new DietPlanFragment());
            setTitle(getResources().getString(R.string.diet_plan));
        } else if (id == R.id.nav_alarm) {
            replaceFragment(transaction, new AlarmFragment());
            setTitle(getResources().getString(R.string.remind_time_setting));

            // The interstitial is requested after the alarm screen has been swapped in.
            if (interstitialAdHelper != null)
                interstitialAdHelper.showAd();
        } else if (id == R.id.nav_setting) {
            replaceFragment(transaction, new SettingsFragment());
            setTitle(getResources().getString(R.string.setting));

        } else if (id == R.id.drawer_remove_app) {
            // When hintsEnabled is true, a purchase starts and its callback hides the banner
            // frame. Otherwise the menu item is hidden and a toast is shown.
            if (WorkoutUtils.hintsEnabled) {
                if (this.adsManager != null) {
                    this.adsManager.launchPurchase(new PurchaseManager.PurchaseCallback() {
                        public void onFinished() {
                            FrameLayout layout = (FrameLayout) findViewById(R.id.frame_adview);
                            if (layout != null)
                                layout.setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                if (item != null)
                    item.setVisible(false);

                Toast.makeText(this, "Removed ads", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_rate) {

            WorkoutUtils.openAppStoreListing(this);
            Toast.makeText(this, getResources().getString(R.string.thank_for_your_review), Toast.LENGTH_SHORT).show();

        } else if (id == R.id.nav_feedback) {
            WorkoutUtils.sendFeedbackEmail(this);
        } else if (id == R.id.drawer_priate_policy) {

            Intent privacyPolicyIntent = new Intent(this, PrivacyPolicyActivity.class);
            startActivity(privacyPolicyIntent);

            // overridePendingTransition applies to the startActivity call just before it, so it
            // must come after that call.
            this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    /**
     * Runs on the worker thread started in onCreate and writes only static fields. It reads the
     * table matching the saved LANG or the locale default language, checking en, then es, then pt.
     * For example, LANG "" with device "es" reads data_es, and LANG "pt" with device "de" reads
     * data_pt. LANG "es" with device "en" reads data_en, because the en test matches first. Any
     * other combination falls back to data_en.
     */
    public void loadSettingsAndData() {

        // This list is replaced at once by the result of loadDietPlan on the next line.
        WorkoutUtils.dietPlan = new ArrayList();
        WorkoutUtils.dietPlan = WorkoutUtils.loadDietPlan(this);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        String lang = sharedPreferences.getString("LANG", "");

        WorkoutUtils.exerciseGroups = new ArrayList();

        DatabaseHelper database = new DatabaseHelper(this);
        // The database is opened and createDatabase runs before any getData query; it is closed
        // after the single query that runs.
        database.open();
        database.createDatabase();
        if ((!lang.equals("en")) && (!Locale.getDefault().getLanguage().equals("en"))) {
            if ((!lang.equals("es")) && (!Locale.getDefault().getLanguage().equals("es"))) {
                if ((!lang.equals("pt")) && (!Locale.getDefault().getLanguage().equals("pt"))) {
                    WorkoutUtils.exerciseGroups = database.getData("data_en");
                } else {
                    WorkoutUtils.exerciseGroups = database.getData("data_pt");
                }
            } else {
                WorkoutUtils.exerciseGroups = database.getData("data_es");
            }
        } else {
            WorkoutUtils.exerciseGroups = database.getData("data_en");
        }
        database.close();

        // Each missing key falls back to a default: true for both voice flags, and the current
        // AppConstants.restTimeDuration value for the rest time.
        WorkoutUtils.soundEnabled = sharedPreferences.getBoolean("tts_exercise_voice", true);
        WorkoutUtils.tipsEnabled = sharedPreferences.getBoolean("tts_countdown_voice", true);
        AppConstants.restTimeDuration = sharedPreferences.getInt("restime_duration", AppConstants.restTimeDuration);
    }

    /**
     * Shown on back press while isFirstRunExit is true. Tapping rate stores false, so later back
     * presses show the exit dialog instead. Tapping exit finishes without storing anything, so
     * this dialog comes back on the next launch.
     */
    public void showRatingDialog() {

        final Dialog ratingDialog;
        String description = getResources().getString(R.string.rating_confirmation);

        ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.rating_dialog);

        TextView tvDescription = (TextView) ratingDialog.findViewById(R.id.tvDescription);
        tvDescription.setText(description);

        TextView bt_rate = (TextView) ratingDialog.findViewById(R.id.bt_rate);
        TextView bt_exit = (TextView) ratingDialog.findViewById(R.id.bt_exit);

        bt_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is your Rate button click event !
                if (ratingDialog != null) {
                    // cancel() fires any cancel listener before dismiss() removes the window.
                    ratingDialog.cancel();
                    ratingDialog.dismiss();
                }

                // This uses a separate preferences file, not the default one read in
                // loadSettingsAndData and applyLanguage.
                MainActivity.this.getSharedPreferences("PREFERENCE_EXIT", MODE_PRIVATE).edit().putBoolean("isFirstRunExit", false).apply();
                WorkoutUtils.openAppStoreListing(MainActivity.this);
            }
        });

        bt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.finish();
            }
        });

        ratingDialog.show();
    }

    /**
     * Confirms leaving the app: yes finishes the activity, and no only closes the dialog.
     */
    public void showExitDialog() {

        final Dialog exitDialog;
        String description = getResources().getString(R.string.exit_confirmation);

        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog);

        TextView tvDescription = (TextView) exitDialog.findViewById(R.id.tvDescription);
        tvDescription.setText(description);

        TextView bt_yes = (TextView) exitDialog.findViewById(R.id.bt_yes);
        TextView bt_no = (TextView) exitDialog.findViewById(R.id.bt_no);

        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.finish();
            }
        });

        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exitDialog != null) {
                    exitDialog.cancel();
                    exitDialog.dismiss();
                }
            }
        });

        exitDialog.show();
    }


    /**
     * Loads the banner with the test device id from resources. The frame is made visible and slid
     * in from the bottom only once an ad has loaded, so until then it keeps whatever visibility
     * the layout gives it.
     */
    public void loadAd() {

        adView = (AdView) this.findViewById(R.id.adView_mainActivity);
        adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.id_device_test)).build();
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                FrameLayout layout = (FrameLayout) findViewById(R.id.frame_adview);
                layout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.makeInChildBottomAnimation(adView.getContext());
                layout.startAnimation(animation);
            }
        });

        if (adView != null)
            adView.loadAd(adRequest);
    }

    /**
     * Must run before setContentView so that views are inflated with the chosen locale. An empty
     * LANG keeps the device locale. For LANG "pt" on an "en" configuration, both the configuration
     * and Locale.getDefault become pt, which the language check in loadSettingsAndData then also
     * sees. Any exception is printed and ignored.
     */
    public void applyLanguage() {

        try {
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            Configuration config = getResources().getConfiguration();
            String lang = mPrefs.getString("LANG", "");

            if (!"".equals(lang) && !config.locale.getLanguage().equals(lang)) {
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                config.locale = locale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Priority order: an open drawer is closed first, then the rating or exit dialog is shown; the
     * activity is never finished directly here.
     */
    @Override
    public void onBackPressed() {

        final DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            SharedPreferences mPrefs = getSharedPreferences("PREFERENCE_EXIT", MODE_PRIVATE);
            // The default is true, so on a fresh install the first back press with the drawer
            // closed shows the rating dialog.
            boolean isFirstRunExit = mPrefs.getBoolean("isFirstRunExit", true);
            if (isFirstRunExit)
                showRatingDialog();
            else
                showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply the saved language before the layout is inflated
        applyLanguage();

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // WorkoutFragment is the starting screen, and the title matches the one set when the
        // workouts drawer item is picked.
        WorkoutFragment homeFragment = new WorkoutFragment();
        setTitle(getResources().getString(R.string.app_name));

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, homeFragment);
        transaction.commit();

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colors instead of a single tint.
        navigationView.setItemIconTintList(null);

        // The status check runs asynchronously, and the update dialog may appear at any point
        // after this call.
        this.checkAppStatus();

        // Loading runs off the UI thread, and nothing in this method waits for it to finish.
        Thread loadingThread = new Thread() {
            public void run() {
                super.run();
                loadSettingsAndData();
            }
        };
        loadingThread.start();

        this.adsManager = new PurchaseManager(this);

        if (this.interstitialAdHelper == null)
            this.interstitialAdHelper = new InterstitialAdHelper(this);

        // The banner is requested only while WorkoutUtils.hintsEnabled is true.
        if (WorkoutUtils.hintsEnabled) {
            loadAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates menu_removeads, whose removeAds item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_removeads, menu);
        return true;
    }

    /**
     * Releases the banner and clears the shared lists, so the next onCreate rebuilds them through
     * loadSettingsAndData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null)
            adView.destroy();

        WorkoutUtils.exerciseGroups = null;
        WorkoutUtils.dietPlan = null;
    }

    /**
     * Mirrors the drawer's remove item, but with no toast and no null check on adsManager, which
     * onCreate always sets.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.removeAds:
                if (WorkoutUtils.hintsEnabled) {
                    this.adsManager.launchPurchase(new PurchaseManager.PurchaseCallback() {
                        public void onFinished() {
                            FrameLayout layout = (FrameLayout) findViewById(R.id.frame_adview);
                            if (layout != null)
                                layout.setVisibility(View.GONE);
                        }
                    });
                } else {
                    if (item != null)
                        item.setVisible(false);
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Pauses the banner with the activity so it stops refreshing in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (adView != null)
            adView.pause();
    }

    /**
     * Adds nothing beyond the superclass behavior.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Resumes the banner paused in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null)
            adView.resume();
    }
}
