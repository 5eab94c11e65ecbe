/*
 * Shows the days of the current workout type and level as a grid, marks the days already done, and
 * opens ListPrepareExerciseThirtyDay for a chosen day. firstIncompleteDay fills the dayNumbers and
 * dayCompleted arrays from the stored flags. The grid adapter, the item-click rule and the Start
 * button's target day all read those arrays. onResume calls refreshLevelGrid every time the screen
 * shows, so progress made on the day screens appears on return. The options menu offers a reset
 * that clears the stored flags. Ads are shown only when WorkoutUtils.hintsEnabled is set, or on
 * back for certain type and level pairs.
 */
package com.meldarix.thirtydayhomeworkouts.activities.thirtyday;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.adapter.LevelGridAdapter;
import com.meldarix.thirtydayhomeworkouts.activities.ads.InterstitialAdHelper;
import com.meldarix.thirtydayhomeworkouts.util.AppConstants;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

public class LevelActivity extends AppCompatActivity {

    /**
     * Replaced on every refresh instead of being updated in place.
     */
    private LevelGridAdapter levelAdapter;
    /**
     * Zero-based index of the day the Start button opens; it is recomputed by onCreate and
     * refreshLevelGrid.
     */
    private int nextDay = 0;

    private AdView adView;
    /**
     * One-based day labels for the grid cells; index 0 holds 1.
     */
    private int[] dayNumbers;
    /**
     * Completion flags indexed like dayNumbers; the grid click rule reads the entry before the
     * tapped cell.
     */
    private boolean[] dayCompleted;
    private GridView levelGrid;
    private InterstitialAdHelper interstitialHelper = null;

    /**
     * Rebuilds the label array and returns the index of the first day not yet done. For example,
     * flags {true, true, false, ...} return 2. If every day is done, or no flags are stored, it
     * returns 0.
     */
    private int firstIncompleteDay() {
        int dayRef = 0;

        dayNumbers = new int[AppConstants.dayCount];
        dayCompleted = new boolean[AppConstants.dayCount];

        for (int i = 0; i < AppConstants.dayCount; i++) {
            dayNumbers[i] = i + 1;
            dayCompleted[i] = false;
        }

        // Replaces the default flags with the stored ones, so the array's length comes from
        // WorkoutUtils and not from AppConstants.dayCount.
        dayCompleted = WorkoutUtils.getDayFlags(this);
        if (dayCompleted != null) {

            for (int i = 0; i < dayCompleted.length; i++) {
                if (!dayCompleted[i]) {
                    dayRef = i;
                    break;
                }
            }
        } else {
            dayRef = 0;
        }
        return dayRef;
    }


    /**
     * Reuses the exit dialog layout and swaps in the reset tip as its text.
     */
    public void showResetDialog() {
        String tip = getResources().getString(R.string.reset_app_tip);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);

        TextView resetTv = (TextView) dialog
                .findViewById(R.id.tvDescription);
        resetTv.setText(tip);

        TextView beginBt = (TextView) dialog.findViewById(R.id.bt_yes);
        TextView closeBt = (TextView) dialog.findViewById(R.id.bt_no);

        beginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the day flags stored under the current preference key, then rebuilds the
                // grid from what is now stored.
                WorkoutUtils.resetDayPrefs(LevelActivity.this, WorkoutUtils.getDayPreferenceKey());
                refreshLevelGrid();

                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Recomputes nextDay and the arrays, then attaches a fresh adapter so that cells and click
     * checks use the new flags.
     */
    public void refreshLevelGrid() {
        nextDay = firstIncompleteDay();
        levelAdapter = new LevelGridAdapter(this, dayNumbers, dayCompleted);
        levelGrid.setAdapter(levelAdapter);
        levelAdapter.notifyDataSetChanged();
    }

    /**
     * The ad frame stays hidden until an ad arrives. onAdLoaded then shows it with a slide-in from
     * the bottom.
     */
    public void initBannerAd() {
        adView = (AdView) findViewById(R.id.adView_mainActivity);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                FrameLayout loadAdsLayout = (FrameLayout) findViewById(R.id.frame_adview);
                loadAdsLayout.setVisibility(View.VISIBLE);
                Animation animation;
                animation = AnimationUtils.makeInChildBottomAnimation(adView.getContext());
                loadAdsLayout.startAnimation(animation);
            }

        });

        if (adView != null) {

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.id_device_test))
                    .build();
            // Start loading the ad.
            adView.loadAd(adRequest);
        }
    }

    /**
     * super.onBackPressed runs first and starts finishing the screen. The exit transition and any
     * interstitial follow it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        boolean showInterstitial = false;

        // Only certain workout type / level combinations show an interstitial on leaving
        if (WorkoutUtils.workoutType == 22222
                && (WorkoutUtils.workoutLevel == 66666
                || WorkoutUtils.workoutLevel == 77777)) {

            showInterstitial = true;
        }

        if (WorkoutUtils.workoutType == 44444
                && WorkoutUtils.workoutLevel == 55555) {

            showInterstitial = true;
        }

        // The interstitial is shown only if the helper was created in onCreate.
        if (showInterstitial) {

            if (interstitialHelper != null) {
                interstitialHelper.showAd();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_thirty_day);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Button btnStart = (Button) findViewById(R.id.btn_start);

        // Title comes from the workout type. The subtitle comes from one of three level codes, and
        // any other code leaves it empty.
        getSupportActionBar().setTitle(WorkoutUtils.getWorkoutTitle(this));
        String levelTitle = "";
        if (WorkoutUtils.workoutLevel == 55555) {
            levelTitle = getResources().getString(R.string.level_beginner);
        } else if (WorkoutUtils.workoutLevel == 66666) {
            levelTitle = getResources().getString(R.string.level_intermediate);
        } else if (WorkoutUtils.workoutLevel == 77777) {
            levelTitle = getResources().getString(R.string.level_advanced);
        }
        getSupportActionBar().setSubtitle(levelTitle);

        if (interstitialHelper == null) {
            interstitialHelper = new InterstitialAdHelper(this);
        }

        // Must run before the adapter is built, because it creates the arrays the adapter
        // receives.
        nextDay = firstIncompleteDay();
        levelGrid = (GridView) findViewById(R.id.gridview);
        levelAdapter = new LevelGridAdapter(this,
                dayNumbers, dayCompleted);
        levelGrid.setAdapter(levelAdapter);
        levelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Day 1 is always open. Any later cell opens only when the day just before it is
                // done. For example, tapping position 3 needs dayCompleted[2].
                if ((position > 0 && dayCompleted[position - 1]) || position == 0) {

                    Intent intent = new Intent(LevelActivity.this, ListPrepareExerciseThirtyDay.class);
                    // Passes the zero-based index; the day screen shows it as index + 1.
                    intent.putExtra("idPosition", position);
                    startActivity(intent);

                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                } else {

                    Toast.makeText(LevelActivity.this,
                            LevelActivity.this.getResources().getString(
                                    R.string.finish_previous_day), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LevelActivity.this, ListPrepareExerciseThirtyDay.class);
                // Opens the first unfinished day. If all days are done, it opens day 1.
                intent.putExtra("idPosition", nextDay);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }

        });

        // With hints off, adView stays null and the lifecycle methods skip it.
        if (WorkoutUtils.hintsEnabled) {
            initBannerAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reset, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Up behaves exactly like back, including the transition and the possible interstitial. The
     * reset item opens the confirmation dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.resetData) {
            showResetDialog();
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Rebuilding before super.onResume also runs on first launch, so the grid is built twice
        // then. It is the step that picks up days marked done elsewhere.
        refreshLevelGrid();
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }
}
