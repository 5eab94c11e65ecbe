/*
 * Lists the exercises of one preset workout before it starts, then launches the workout screen
 * with a duration for each exercise. onCreate reads the "idExercise" extra and picks the matching
 * toolbar title and string array of exercise indices. It resolves each index to a name through
 * WorkoutUtils.exerciseGroups and hands the names and default durations to ExerciseListAdapter2.
 * The start button reads the durations back from the adapter, passes them with the workout id to
 * CommonWorkouts and closes this screen. Even workout ids also get an interstitial, shown right
 * after that launch.
 */
package com.meldarix.thirtydayhomeworkouts.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.activities.ads.InterstitialAdHelper;
import com.meldarix.thirtydayhomeworkouts.adapters.ExerciseListAdapter2;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

/**
 * This class show list exercise assigned for each workout.
 */

public class ListPrepareExercise extends AppCompatActivity {

    /**
     * Defaults to 0 when the extra is absent. The switch below handles only ids 6 to 13, and each
     * of those sets titles and the toolbar title.
     */
    private int workoutId = 0;
    private ListView listView;
    private ExerciseListAdapter2 adapter;

    /**
     * titles holds numeric strings that index WorkoutUtils.exerciseGroups. exerciseNames and
     * durations are parallel arrays of the same length.
     */
    private String[] titles, exerciseNames, durations;

    private InterstitialAdHelper interstitialAdHelper = null;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_exercise_prepare);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            workoutId = bundle.getInt("idExercise", 0);
        }
        listView = (ListView) findViewById(R.id.lvExercise);
        Button startWorkout = (Button) findViewById(R.id.btn_start);

        String titleString = "";

        switch (workoutId) {
            case 6:
                titles = getResources().getStringArray(R.array.str_title_warmup);
                titleString = getResources().getString(R.string.warmup_string);
                break;
            case 7:
                titles = getResources().getStringArray(R.array.str_title_stretching);
                titleString = getResources().getString(R.string.stretching);
                break;
            case 8:
                titles = getResources().getStringArray(R.array.str_seven_minute);
                titleString = getResources().getString(R.string.workout_seven_minute);
                break;
            case 9:
                titles = getResources().getStringArray(R.array.str_five_minute);
                titleString = getResources().getString(R.string.workout_five_minute);
                break;
            case 10:
                titles = getResources().getStringArray(R.array.str_sexy_legs);
                titleString = getResources().getString(R.string.workout_sexy_legs);
                break;
            case 11:
                titles = getResources().getStringArray(R.array.str_title_plan_butt);
                titleString = getResources().getString(R.string.workout_butt);
                break;
            case 12:
                titles = getResources().getStringArray(R.array.str_title_leg_chest);
                titleString = getResources().getString(R.string.workout_leg_chest);
                break;
            case 13:
                titles = getResources().getStringArray(R.array.str_title_upper);
                titleString = getResources().getString(R.string.workout_upper_body);
                break;

        }
        getSupportActionBar().setTitle(titleString);

        exerciseNames = new String[titles.length];
        durations = new String[titles.length];

        for (int i = 0; i < titles.length; i++) {
            // Every exercise starts at "30". The start button later reads the current values back
            // through adapter.getDurations().
            durations[i] = "30";
            // Each array entry is parsed as an int, so an entry of "3" shows the name of element 3
            // of exerciseGroups.
            exerciseNames[i] = WorkoutUtils.exerciseGroups.get(Integer.parseInt(titles[i])).getName();
        }

        adapter = new ExerciseListAdapter2(this, exerciseNames, durations);
        listView.setAdapter(adapter);

        // Only the even ids 6, 8, 10 and 12 create the helper. For example, id 9 gives 9 % 2 == 1,
        // so no ad is shown on start.
        if (workoutId % 2 == 0 && interstitialAdHelper == null) {
            interstitialAdHelper = new InterstitialAdHelper(this);
        }

        startWorkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] time_arr = adapter.getDurations();

                // A null or empty result from the adapter is replaced by one 30-second entry per
                // listed exercise, so the started activity never receives an empty time array.
                if (time_arr == null || time_arr.length <= 0) {
                    // Fall back to 30 seconds for every exercise
                    time_arr = new int[exerciseNames.length];
                    for (int i = 0; i < exerciseNames.length; i++) {
                        time_arr[i] = 30;
                    }
                }

                Intent t = new Intent(ListPrepareExercise.this, CommonWorkouts.class);
                Bundle b = new Bundle();
                // The started activity gets the workout id under "idWorkouts" and the seconds for
                // each exercise under "time_array".
                b.putInt("idWorkouts", workoutId);
                b.putIntArray("time_array", time_arr);
                t.putExtras(b);
                startActivity(t);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                // finish removes this list from the back stack, so Back from the workout does not
                // return here. The interstitial is shown only after the new activity has been
                // started.
                finish();
                if (interstitialAdHelper != null) {
                    interstitialAdHelper.showAd();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so it plays the same slide-out-right transition as the
        // Back key.
        if (item.getItemId() == android.R.id.home) {
            // Handle the Up button action
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
