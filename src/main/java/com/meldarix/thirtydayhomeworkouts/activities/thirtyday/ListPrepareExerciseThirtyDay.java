/*
 * Lists the exercises of one plan day, given its zero-based index in the "idPosition" extra, and
 * starts the workout for that day. WorkoutUtils.loadExercises fills one flat list with every day's
 * exercises and a per-day schedule of counts. onCreate uses the counts to locate this day's slice
 * of the flat list. From it, three parallel arrays of ids, display names and amount strings are
 * built for the list adapter and for MainWorkoutThirtyDayActivity. A day with no exercises shows
 * the rest-day layout instead. Leaving that screen marks the day done, which LevelActivity reads
 * when it refreshes.
 */
package com.meldarix.thirtydayhomeworkouts.activities.thirtyday;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.adapter.ExerciseListAdapter;
import com.meldarix.thirtydayhomeworkouts.activities.ads.InterstitialAdHelper;
import com.meldarix.thirtydayhomeworkouts.model.ExerciseItem;
import com.meldarix.thirtydayhomeworkouts.model.DaySchedule;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import java.util.ArrayList;

public class ListPrepareExerciseThirtyDay extends AppCompatActivity {

    /**
     * Zero-based day index from the intent, default 0. It is sent on as "idDay".
     */
    private int dayPosition = 0;
    private int exerciseCount = 0;
    /**
     * Set only by the rest-day branch; onBackPressed reads it.
     */
    private boolean isRestDay = false;

    private ExerciseListAdapter exerciseAdapter;
    private ListView exerciseList;
    /**
     * Names, times and ids share one index per exercise of the day.
     */
    private String[] exerciseNames;
    private String[] exerciseTimes;
    private int[] exerciseIds;

    private AdRequest adRequest;
    private AdView adView;
    private InterstitialAdHelper interstitialHelper = null;

    /**
     * Keeps the frame hidden until an ad loads, then slides it in from the bottom.
     */
    public void initBannerAd() {
        adView = (AdView) findViewById(R.id.adView_mainActivity);
        adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.id_device_test))
                .build();

        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                FrameLayout loadAdsLayout = (FrameLayout) findViewById(R.id.frame_adview);
                loadAdsLayout.setVisibility(View.VISIBLE);
                Animation animation;
                animation = AnimationUtils.makeInChildBottomAnimation(adView.getContext());
                loadAdsLayout.startAnimation(animation);
            }

        });

        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }


    /**
     * Marks a rest day done before leaving, so the stored flag is in place when LevelActivity
     * resumes and refreshes. Up and the rest-day Start button both route here too.
     */
    @Override
    public void onBackPressed() {
        if (isRestDay) {
            WorkoutUtils.markDayDone(this, dayPosition);
        }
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
        LinearLayout restLL = (LinearLayout) findViewById(R.id.tvRestDay);
        LinearLayout prepareListLL = (LinearLayout) findViewById(R.id.ll_listPrepare);
        TextView startTv = (TextView) findViewById(R.id.tv_btn_start);
        Button startBt = (Button) findViewById(R.id.btn_start);

        TextView dayName = (TextView) findViewById(R.id.tvDayExercise);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            dayPosition = bundle.getInt("idPosition", 0);
        }

        getSupportActionBar().setTitle(WorkoutUtils.getWorkoutTitle(this));
        // Unlike LevelActivity, the subtitle comes from WorkoutUtils.getLevelName.
        String levelTitle = WorkoutUtils.getLevelName(this);
        getSupportActionBar().setSubtitle(levelTitle);
        dayName.setText(getResources().getString(R.string.str_day) + " " + (dayPosition + 1));

        ArrayList<ExerciseItem> list = new ArrayList<ExerciseItem>();
        ArrayList<DaySchedule> arrDaySchedule = new ArrayList<DaySchedule>();
        // Both lists are filled in place from the workout file for the current type and level.
        WorkoutUtils.loadExercises(this, list, arrDaySchedule, WorkoutUtils.getWorkoutFilePath());

        // finish() only asks for the screen to close, so onCreate goes on running after this
        // branch.
        if (list == null || list.size() <= 0 || arrDaySchedule == null || arrDaySchedule.size() <= 0) {

            this.finish();
            Toast.makeText(this, getResources().getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
        }

        int dayExerciseCount = 0;
        try {
            // If this lookup throws, dayExerciseCount stays 0 and the rest-day branch below runs.
            dayExerciseCount = arrDaySchedule.get(dayPosition).getExerciseCount();
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
            Toast.makeText(this, getResources().getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
        }

        if (dayExerciseCount > 0) {
            exerciseNames = new String[dayExerciseCount];
            exerciseTimes = new String[dayExerciseCount];
            exerciseIds = new int[dayExerciseCount];

            int startCount = 0;
            try {

                // Exercises of all days are stored in one list; skip those of the previous days
                for (int i = 0; i < dayPosition; i++) {
                    startCount += arrDaySchedule.get(i).getExerciseCount();
                }

                int count = 0;
                for (int i = startCount; i < startCount + dayExerciseCount; i++) {
                    // The exercise id is stored as text and also serves as the key into
                    // WorkoutUtils.exerciseGroups.
                    int exerciseId = Integer.parseInt(list.get(i).getExerciseId());
                    exerciseIds[count] = exerciseId;
                    exerciseNames[count] = WorkoutUtils.exerciseGroups.get(exerciseId).getName();

                    // A unit containing "s" shows as the times followed by the unit. Any other
                    // unit is a bare count, which the list and the workout show as "x 12".
                    if (WorkoutUtils.exerciseGroups.get(exerciseId).getUnit().contains("s")) {
                        exerciseTimes[count] = list.get(i).getRepNum() + " " + WorkoutUtils.exerciseGroups.get(exerciseId).getUnit();
                    } else {
                        exerciseTimes[count] = list.get(i).getRepNum();
                    }
                    count++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.finish();
                Toast.makeText(this, getResources().getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
            }

            if (WorkoutUtils.hintsEnabled) {
                initBannerAd();
            }

            if (interstitialHelper == null) {
                interstitialHelper = new InterstitialAdHelper(this);
            }

            exerciseList = (ListView) findViewById(R.id.lvExercise);
            exerciseAdapter = new ExerciseListAdapter(this, exerciseNames, exerciseTimes);
            exerciseList.setAdapter(exerciseAdapter);
            // Ids and amount strings go to the workout screen, which receives them in the same
            // order as the list shows them.
            startBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ListPrepareExerciseThirtyDay.this,
                            MainWorkoutThirtyDayActivity.class);
                    intent.putExtra("idDay", dayPosition);
                    intent.putExtra("exerciseID", exerciseIds);
                    intent.putExtra("arrTimes", exerciseTimes);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    // Closing this screen means back from the workout returns to the day grid, not
                    // to this list.
                    finish();

                    // The interstitial follows only on even indexes, that is, on days 1, 3, 5 and
                    // so on.
                    if ((dayPosition % 2) == 0) {
                        if (interstitialHelper != null) {
                            interstitialHelper.showAd();
                        }
                    }
                }
            });

        } else {

            // Rest day: no exercises scheduled
            isRestDay = true;
            restLL.setVisibility(View.VISIBLE);
            prepareListLL.setVisibility(View.GONE);
            // The Start button's label changes to the finished text, and tapping it completes the
            // rest day through onBackPressed.
            startTv.setText(getResources().getString(R.string.finished_string));
            startBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        int id = item.getItemId();

        // Up goes through onBackPressed, so it also marks a rest day done.
        if (id == android.R.id.home) {
            onBackPressed();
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

        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
