/*
 * Runs a timed workout screen that alternates a rest countdown and an exercise countdown for each
 * pose, then saves the session and opens the completion screen. onCreate reads the workout id and
 * the seconds for each pose from the launching intent, picks a list of pose indices and calls
 * startRest. From there each CountDownTimer's onFinish chains startRest into startExercise and
 * back. The single countDownTimer field, phase and poseIndex are shared by the timer callbacks and
 * the Done and Start buttons, which can end an exercise early or skip a rest. Voice cues come from
 * TextToSpeech and short sounds from MediaPlayer, governed by static WorkoutUtils flags that the
 * voice dialog toggles and stores in default shared preferences.
 */
package com.meldarix.thirtydayhomeworkouts.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.activities.ads.InterstitialAdHelper;
import com.meldarix.thirtydayhomeworkouts.database.ProgressSaver;
import com.meldarix.thirtydayhomeworkouts.database.ProgressStore;
import com.meldarix.thirtydayhomeworkouts.model.WorkoutHistory;
import com.meldarix.thirtydayhomeworkouts.util.AppConstants;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;
import com.meldarix.thirtydayhomeworkouts.view.GIFView;

import java.util.Locale;

/**
 * Acts as its own TextToSpeech init listener, as the click listener for the two buttons and the
 * two sound icons, and as the checked-change listener for the voice dialog switches.
 */
public class CommonWorkouts extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // Ads
    private InterstitialAdHelper adHelper = null;
    private ScrollView scrollView;
    private FrameLayout adFrame;
    private AdView adView;

    private SwitchCompat tickVoiceSwitch;
    private SwitchCompat exerciseVoiceSwitch;
    FloatingActionButton doneFab;
    FloatingActionButton startFab;
    private ImageView soundButton;
    private ImageView restSoundButton;
    private TextView restTimerText;
    private GIFView restGif;
    private TextView nextPosesText;
    private ProgressBar restProgressBar;
    private GIFView workGif;
    private TextView workTimerText;
    private TextView totalText;
    private TextView descriptionText;
    private ProgressBar workProgressBar;
    /**
     * Seconds of exercise for each pose, indexed like poseTitles; onCreate fills it from the
     * intent or sets 30 for each pose.
     */
    private int[] timeArray;
    /**
     * Each entry is parsed with Integer.parseInt into an index of WorkoutUtils.exerciseGroups,
     * which supplies the pose name, GIF and description.
     */
    private String[] poseTitles;
    /**
     * Only one timer is kept. Every phase start cancels the current timer before startCountdown
     * replaces it, so a skipped phase never fires its onFinish later.
     */
    private CountDownTimer countDownTimer;
    /**
     * Placeholder count until onCreate sets it to the length of poseTitles.
     */
    private int poseCount = 12;
    /**
     * Index of the pose the next exercise will use. startRest reads it without changing it, and
     * startExercise increments it after starting the timer, so during an exercise it already
     * points one past the current pose.
     */
    private int poseIndex = 0;
    /**
     * Null until onCreateOptionsMenu runs; setMenuTitle skips the update while it is null.
     */
    private Menu optionsMenu;

    private ViewGroup restLayout;
    private ViewGroup workLayout;

    private Context context;

    /**
     * Receives its start time in onCreate and its end time and date in finishWorkout, before
     * ProgressSaver stores it.
     */
    private WorkoutHistory history;
    private ProgressSaver progressSaver;
    private ProgressStore progressStore;

    private String[] warmupGifPaths = new String[]{
            "asset:Warmup/w0.gif",
            "asset:Legs/d20.gif",
            "asset:Arms/b12.gif",
            "asset:Warmup/w1.gif",
            "asset:Warmup/w2.gif",
            "asset:Warmup/w3.gif",
            "asset:Warmup/w4.gif",
            "asset:Warmup/w5.gif"
    };


    private String[] warmupLegGifPaths = new String[]{
            "asset:Arms/b12.gif",
            "asset:Warmup/w6.gif",
            "asset:Legs/d12.gif",
            "asset:Warmup/w7.gif",
            "asset:Warmup/w8.gif",
            "asset:Warmup/w9.gif",
            "asset:Warmup/w10.gif",
            "asset:Warmup/w4.gif",
            "asset:Warmup/w11.gif",
            "asset:Warmup/w12.gif",
            "asset:Warmup/w13.gif"
    };

    private String[] generalLegGifPaths = new String[]{
            "asset:General/e1.gif",
            "asset:General/e2.gif",
            "asset:General/e3.gif",
            "asset:General/e4.gif",
            "asset:Legs/d3.gif",
            "asset:Legs/d4.gif",
            "asset:General/e9.gif",
            "asset:Abs/a3.gif",
            "asset:Abs/a4.gif",
            "asset:Legs/d6.gif",
            "asset:Chest/c2.gif",
            "asset:Abs/a5.gif",
            "asset:Abs/a17.gif"
    };

    private String[] absGifPaths = new String[]{
            "asset:Chest/c4.gif",
            "asset:Abs/a3.gif",
            "asset:Abs/a8.gif",
            "asset:Arms/b3.gif",
            "asset:Abs/a17.gif",
            "asset:Chest/c4.gif",
            "asset:Abs/a3.gif"
    };

    private String[] legGifPaths = new String[]{
            "asset:Legs/d6.gif",
            "asset:Legs/d7.gif",
            "asset:Legs/d10.gif",
            "asset:Legs/d3.gif",
            "asset:Legs/d17.gif",
            "asset:Legs/d18.gif"
    };

    private String[] absChestGifPaths = new String[]{
            "asset:General/e3.gif",
            "asset:Abs/a9.gif",
            "asset:Abs/a3.gif",
            "asset:Chest/c7.gif",
            "asset:Arms/b9.gif",
            "asset:Chest/c4.gif"
    };

    private String[] mixedGifPaths = new String[]{
            "asset:Legs/d11.gif",
            "asset:Warmup/ge49.gif",
            "asset:Warmup/ge19.gif",
            "asset:Warmup/ge39.gif",
            "asset:General/e8.gif",
            "asset:Legs/d13.gif",
            "asset:Legs/d14.gif"

    };

    private String[] armGifPaths = new String[]{
            "asset:General/e5.gif",
            "asset:Legs/d7.gif",
            "asset:General/e3.gif",
            "asset:Arms/b4.gif"
    };

    //Voice
    private TextToSpeech tts;
    /**
     * Set by onInit. It decides only whether the last three seconds are spoken or ticked; speak
     * itself checks just that tts exists.
     */
    private boolean ttsReady = false;

    // Sounds
    private MediaPlayer beepPlayer;
    private MediaPlayer finishPlayer;
    private MediaPlayer tickPlayer;
    private MediaPlayer chimePlayer;

    /**
     * Taken from the intent's idWorkouts extra. It selects the pose list, is passed on to the
     * completion screen and, when odd, causes an interstitial helper to be created.
     */
    private int workoutId = 0;
    // 11111 = rest phase, 22222 = exercise phase
    private int phase = 11111;

    /**
     * Shows the pose counter in the workout menu item; calls made before the menu is inflated are
     * dropped.
     */
    private void setMenuTitle(String title) {
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.currPose).setTitle(title);
        }
    }

    /**
     * QUEUE_FLUSH drops any phrase still queued, so a cue one second later replaces an unfinished
     * one instead of piling up.
     */
    private void speak(String text) {
        if (tts != null) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Ends the session. It stops the timer so no further onFinish can chain another phase, records
     * the history and calendar date, opens the completion screen and closes this one.
     */
    private void finishWorkout() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Saving statistics
        history.setEndTime(WorkoutUtils.getCurrentTime());
        history.setDate(WorkoutUtils.getCurrentDate());

        String date = WorkoutUtils.getCurrentDate();
        // Read before the save on the next line, so it holds the date of the previous workout, not
        // today's.
        String dateBefore = WorkoutUtils.getSavedCalendarDate(context);
        WorkoutUtils.saveCalendarDate(context, date);

        // Today's date goes into the progress store when no date was saved yet or the last saved
        // date differs, so a second workout on the same day does not add it again.
        if (dateBefore == null) {
            progressStore.addWorkoutDate(context, date);
        } else if (dateBefore != null && !dateBefore.equals(date)) {
            progressStore.addWorkoutDate(context, date);
        }

        progressSaver.saveHistory(context, history);

        Intent intent = new Intent(this, Complete.class);

        // The workout id travels under the key isComplete, so the completion screen receives which
        // workout ended.
        intent.putExtra("isComplete", workoutId);

        startActivity(intent);

        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        // Showing advertising
        if (adHelper != null) {
            // Shown after the completion screen has been started; the helper exists only for odd
            // workout ids.
            adHelper.showAd();
        }

        // Finishing removes this screen from the back stack, so backing out of the completion
        // screen does not return to the ended workout.
        finish();
    }

    /**
     * Creates and starts a one-second CountDownTimer for a phase. millisInFuture is also compared
     * with the rest and exercise constants to choose the voice cues. index names the pose for the
     * cues and for the end-of-workout check, and secondsSpeak is the remaining second at which the
     * exercise cue begins.
     */
    public void startCountdown(int millisInFuture, final TextView timerText, final ProgressBar progressBar, final int index, final int secondsSpeak) {
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {

            public void onTick(long millisUntilFinished) {

                // Integer division truncates, so with 31000 ms in total a first tick just under
                // 31000 ms reads 30, and both the text and the bar start from the full exercise
                // length.
                int seconds = (int) (millisUntilFinished / 1000);

                if (progressBar != null) {
                    // Progress is the remaining seconds, so the bar empties as time runs down; the
                    // caller sets its max before this timer starts.
                    progressBar.setProgress(seconds);
                }

                // Pads single digits, so 7 shows as 07 while 12 stays 12.
                String second = (seconds < 10 ? "0" + seconds : seconds + "");

                if (timerText != null) {
                    timerText.setText(second);
                }

                if (WorkoutUtils.soundEnabled) {
                    // Rest and exercise receive the same index, so a rest announces the pose about
                    // to start and an exercise names the pose being done.
                    String poseName = WorkoutUtils.exerciseGroups.get(Integer.parseInt(poseTitles[index])).getName();

                    // The phase is told apart by total length. Rest cues come at 9 and 8 seconds
                    // left. Exercise cues come only when the total equals EXERCISE_TIME, at
                    // secondsSpeak and one second later: for a 30-second pose secondsSpeak is 28,
                    // so "do exercise" is said at 28 and the name at 27.
                    if (millisInFuture == AppConstants.restTimeDuration) {
                        if (seconds == 9) {
                            speak("next pose");
                        } else if (seconds == 8) {
                            speak(poseName);
                        }
                    } else if (millisInFuture == AppConstants.EXERCISE_TIME) {
                        if (seconds == secondsSpeak) {
                            speak("do exercise");
                        } else if (seconds == secondsSpeak - 1) {
                            speak(poseName);
                        }
                    }
                }

                // Above three seconds a tick plays each second when tipsEnabled is set, after the
                // previous tick player is released so that players do not accumulate.
                if (seconds > 3) {
                    if (WorkoutUtils.tipsEnabled) {
                        stopTickSound();
                        playTickSound();
                    }
                } else {
                    // In the last three seconds a ready engine counts down aloud, and nothing is
                    // said at zero. Without a ready engine the tick plays instead, whatever
                    // tipsEnabled says.
                    if (ttsReady) {
                        stopChimeSound();
                        if (seconds == 3) {
                            speak("three");
                        }
                        if (seconds == 2) {
                            speak("two");
                        }
                        if (seconds == 1) {
                            speak("one");
                        }
                    } else {
                        stopTickSound();
                        playTickSound();
                    }
                }
            }

            // Chains the phases: the end of the last exercise finishes the workout, any other
            // exercise leads to a rest, and a rest leads to the next exercise.
            public void onFinish() {
                if (timerText != null) {
                    timerText.setText("00:00");
                }
                // index is the pose index given when the timer started, before startExercise
                // incremented poseIndex, so with 12 poses the exercise at index 11 ends the
                // workout. A rest never ends it, because phase is the rest value then.
                if (index >= poseCount - 1 && phase == 22222) {
                    finishWorkout();
                } else {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    try {
                        if (phase == 22222) {
                            // Called directly to refresh the counter title. poseIndex has already
                            // advanced, so after the first exercise the title reads 2/12.
                            onPrepareOptionsMenu(optionsMenu);
                            startRest();
                        } else {
                            startExercise();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            }
        };
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Stores the phase and shows only the matching layout; the timer callbacks and button handlers
     * read phase afterwards.
     */
    public void setPhase(int phaseNew) {
        phase = phaseNew;
        if (restLayout != null) {
            restLayout.setVisibility(phaseNew == 11111 ? View.VISIBLE : View.GONE);
        }
        if (workLayout != null) {
            workLayout.setVisibility(phaseNew == 22222 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Starts the exercise at poseIndex by showing its GIF, name and description, restarting the
     * beep and running a timer one second longer than the pose's time; then it advances poseIndex.
     */
    public void startExercise() {
        setPhase(22222);

        try {
            int group = Integer.parseInt(poseTitles[poseIndex]);
            if (workGif != null) {
                workGif.stopGif();
                workGif.destroyDrawingCache();
                workGif.setGifResource("asset:total/" + WorkoutUtils.exerciseGroups.get(group).getGifName()); // start the animation
            }
            getSupportActionBar().setTitle(WorkoutUtils.exerciseGroups.get(group).getName());
            if (descriptionText != null) {
                descriptionText.setText(WorkoutUtils.exerciseGroups.get(group).getDescription());
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // The previous beep player is stopped and released before playBeepSound replaces the
            // field, so each exercise holds at most one beep player.
            if (beepPlayer != null) {
                beepPlayer.stop();
                beepPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try block, so the beep and the timer still start if loading the pose
        // views fails.
        playBeepSound();
        int secondWork = timeArray[poseIndex];
        if (workProgressBar != null) {
            workProgressBar.setMax(secondWork);
        }
        // For 30 seconds this is 31000 ms with cues starting at second 28; the extra second lets
        // the truncated ticks start at 30.
        startCountdown((secondWork * 1000) + 1000, workTimerText, workProgressBar, poseIndex, secondWork - 2);
        // Incremented after the timer starts, so the timer keeps the current index while poseIndex
        // already names the next pose for the following rest, the Done check and the menu counter.
        poseIndex++;
    }

    /**
     * Starts the rest before the pose at poseIndex and previews that pose's GIF and name;
     * poseIndex is not changed here.
     */
    public void startRest() {
        setPhase(11111);

        try {
            int group = Integer.parseInt(poseTitles[poseIndex]);
            if (restGif != null) {
                restGif.stopGif();
                restGif.destroyDrawingCache();
                restGif.setGifResource("asset:total/" + WorkoutUtils.exerciseGroups.get(group).getGifName()); // start the animation
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getResources().getString(R.string.take_a_rest));
            }
            if (nextPosesText != null) {
                nextPosesText.setText(WorkoutUtils.exerciseGroups.get(group).getName());
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // The finish player is stopped and released before playFinishSound replaces it, the
            // same way startExercise handles the beep.
            if (finishPlayer != null) {
                finishPlayer.stop();
                finishPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        playFinishSound();
        // The max is in seconds, so it matches the seconds that onTick passes to setProgress.
        restProgressBar.setMax(AppConstants.restTimeDuration / 1000);
        startCountdown(AppConstants.restTimeDuration, restTimerText, restProgressBar, poseIndex, 9);
    }


    /**
     * Creates a fresh player on each call. MediaPlayer.create returns null when the sound cannot
     * be prepared, and playback is skipped in that case. onTick releases the previous player
     * through stopTickSound first.
     */
    public void playTickSound() {
        tickPlayer = MediaPlayer.create(this, R.raw.tick);
        if (tickPlayer != null) {
            tickPlayer.start();
        }
    }


    /**
     * Replaces beepPlayer with a new player; startExercise releases the old one before calling
     * this.
     */
    public void playBeepSound() {
        beepPlayer = MediaPlayer.create(this, R.raw.beep);
        if (beepPlayer != null) {
            beepPlayer.start();
        }
    }

    /**
     * Replaces finishPlayer with a new player; startRest releases the old one before calling this.
     */
    public void playFinishSound() {
        finishPlayer = MediaPlayer.create(this, R.raw.finish);
        if (finishPlayer != null) {
            finishPlayer.start();
        }
    }

    public void stopTickSound() {
        try {
            // The player is stopped and released whether it is still playing or finished on its
            // own.
            if (tickPlayer != null) {
                tickPlayer.stop();
                tickPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the slide-right transition after leaving, opposite to the slide-left used when the
     * workout completes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /**
     * Saves each voice switch to default shared preferences and mirrors it into the static
     * WorkoutUtils flag that onTick reads, so a change takes effect on the next tick of a running
     * countdown.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        switch (buttonView.getId()) {
            // The exercise voice switch drives soundEnabled, which controls the pose-name cues.
            case R.id.switch_exercise_voice:
                if (isChecked) {
                    editor.putBoolean("tts_exercise_voice", true);
                    WorkoutUtils.soundEnabled = true;
                } else {
                    editor.putBoolean("tts_exercise_voice", false);
                    WorkoutUtils.soundEnabled = false;
                }
                editor.apply();
                break;
            // The tick voice switch drives tipsEnabled, which controls the ticks above three
            // seconds.
            case R.id.switch_tick_voice:
                if (isChecked) {
                    editor.putBoolean("tts_countdown_voice", true);
                    WorkoutUtils.tipsEnabled = true;
                } else {
                    editor.putBoolean("tts_countdown_voice", false);
                    WorkoutUtils.tipsEnabled = false;
                }
                editor.apply();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Done acts only during an exercise. Because startExercise has already advanced
            // poseIndex, it equals poseCount once the last exercise is running, so Done then
            // finishes the workout. Otherwise it cuts the exercise short and starts the next rest.
            case R.id.fabDone:
                if (phase == 22222) {
                    if (poseIndex >= poseCount) {
                        finishWorkout();
                    } else {
                        onPrepareOptionsMenu(optionsMenu);
                        startRest();
                    }
                }
                break;
            case R.id.btn_sound_restime:
            case R.id.btn_sound:
                showVoiceDialog();
                break;
            // Start acts only during a rest. It cancels the timer first so the rest's onFinish
            // cannot start the exercise a second time.
            case R.id.fabStart:
                if (phase == 11111) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    startExercise();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the views, starts TextToSpeech asynchronously, reads the workout id and the seconds
     * for each pose, picks the pose list, creates the history record and begins with the first
     * rest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_workouts);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Keeps the screen on for the whole timed session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        restTimerText = (TextView) findViewById(R.id.tvTimer);
        restGif = (GIFView) findViewById(R.id.viewGif);
        nextPosesText = (TextView) findViewById(R.id.tvNextPoses);
        doneFab = (FloatingActionButton) findViewById(R.id.fabDone);
        startFab = (FloatingActionButton) findViewById(R.id.fabStart);
        restProgressBar = (ProgressBar) findViewById(R.id.timerprogressBar);
        workTimerText = (TextView) findViewById(R.id.tvTimer_work_start);
        workGif = (GIFView) findViewById(R.id.viewExerciseGif);
        totalText = (TextView) findViewById(R.id.tvTotalGym);
        descriptionText = (TextView) findViewById(R.id.tvDiscription);
        workProgressBar = (ProgressBar) findViewById(R.id.timerprogressBar_work_start);
        restLayout = (ViewGroup) findViewById(R.id.ll_rest_time_view);
        workLayout = (ViewGroup) findViewById(R.id.ll_work_start_view);
        adFrame = (FrameLayout) findViewById(R.id.frame_adview);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);

        context = this;
        doneFab.setOnClickListener(this);
        startFab.setOnClickListener(this);
        soundButton = (ImageView) findViewById(R.id.btn_sound);
        restSoundButton = (ImageView) findViewById(R.id.btn_sound_restime);
        soundButton.setOnClickListener(this);
        restSoundButton.setOnClickListener(this);

        // The engine becomes usable only when onInit reports success; until then ttsReady stays
        // false.
        tts = new TextToSpeech(this, this);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            workoutId = bundle.getInt("idWorkouts", 0);
            timeArray = bundle.getIntArray("time_array");
        }

        // Each id from 6 to 13 selects a resource string array of pose indices.
        switch (workoutId) {

            //Warm up
            case 6:
                poseTitles = getResources().getStringArray(R.array.str_title_warmup);
                break;

            //Stretching
            case 7:
                poseTitles = getResources().getStringArray(R.array.str_title_stretching);
                break;

            //Seven minute
            case 8:
                poseTitles = getResources().getStringArray(R.array.str_seven_minute);
                break;

            //FiveMinute
            case 9:
                poseTitles = getResources().getStringArray(R.array.str_five_minute);
                break;

            //Sexy Leg
            case 10:
                poseTitles = getResources().getStringArray(R.array.str_sexy_legs);
                break;

            //Plans
            case 11:
                poseTitles = getResources().getStringArray(R.array.str_title_plan_butt);
                break;
            case 12:
                poseTitles = getResources().getStringArray(R.array.str_title_leg_chest);
                break;
            case 13:
                poseTitles = getResources().getStringArray(R.array.str_title_upper);
                break;
        }

        poseCount = poseTitles.length;

        // Missing or empty times give every pose 30 seconds; a supplied array is used as it is.
        if (timeArray == null || timeArray.length <= 0) {
            timeArray = new int[poseCount];
            for (int i = 0; i < poseCount; i++) {
                timeArray[i] = 30;
            }
        }

        progressStore = new ProgressStore();
        progressSaver = new ProgressSaver();
        history = new WorkoutHistory();
        history.setStartTime(WorkoutUtils.getCurrentTime());
        history.setWorkoutName(WorkoutUtils.getWorkoutName(this, workoutId));

        // The session opens with a rest that previews the first pose.
        startRest();

        // Ads
        if (workoutId % 2 != 0) {
            if (adHelper == null) {
                adHelper = new InterstitialAdHelper(this);
            }
        }
        // The banner loads only when the WorkoutUtils hintsEnabled flag is set.
        if (WorkoutUtils.hintsEnabled) {
            loadAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workout, menu);
        // Kept so that the counter title can be set later through setMenuTitle.
        optionsMenu = menu;
        return true;
    }

    /**
     * Releases the speech engine, the GIF animations, the timer, the sound players and the banner.
     */
    @Override
    protected void onDestroy() {

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        if (workGif != null) {
            workGif.stopGif();
            workGif.destroyDrawingCache();
        }
        if (restGif != null) {
            restGif.stopGif();
            restGif.destroyDrawingCache();
        }

        super.onDestroy();

        // Cancelling keeps any pending tick or onFinish from running after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            if (beepPlayer != null) {
                beepPlayer.stop();
                beepPlayer.release();
            }
            if (finishPlayer != null) {
                finishPlayer.stop();
                finishPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopTickSound();
        stopChimeSound();

        // Ads
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * On success the engine switches to US English. Missing or unsupported language data leaves
     * ttsReady false, so the final three seconds fall back to ticks.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            if (tts == null) {
                tts = new TextToSpeech(this, CommonWorkouts.this);
            }
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                ttsReady = false;
            } else {
                ttsReady = true;
            }
        } else {
            ttsReady = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ads
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * The counter shows poseIndex plus one over poseCount. The framework calls this, and it is
     * also called directly before each rest.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setMenuTitle((poseIndex + 1) + "/" + poseCount);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Acts only while the chime player is playing.
     */
    public void stopChimeSound() {
        try {
            if (chimePlayer != null && chimePlayer.isPlaying()) {
                chimePlayer.stop();
                chimePlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the banner, slides its frame into view once an ad arrives, and requests an ad with
     * the test device id from resources.
     */
    public void loadAd() {
        adView = (AdView) findViewById(R.id.adView_mainActivity);
        if (adView != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (adFrame != null) {
                        adFrame.setVisibility(View.VISIBLE);
                        adFrame.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
                    }
                }
            });
        }
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.id_device_test))
                    .build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Builds a new untitled dialog on each call, with the two voice switches set from the current
     * flags.
     */
    public void showVoiceDialog() {
        Dialog configDialog = new Dialog(context);
        configDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        configDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        configDialog.setContentView(R.layout.dialog_voice_setting);

        exerciseVoiceSwitch = (SwitchCompat) configDialog.findViewById(R.id.switch_exercise_voice);
        tickVoiceSwitch = (SwitchCompat) configDialog.findViewById(R.id.switch_tick_voice);
        // The listeners are attached before setChecked, so any change from a switch's initial
        // state passes through onCheckedChanged and writes the same value back to preferences.
        exerciseVoiceSwitch.setOnCheckedChangeListener(this);
        tickVoiceSwitch.setOnCheckedChangeListener(this);

        if (WorkoutUtils.soundEnabled) {
            exerciseVoiceSwitch.setChecked(true);
        } else {
            exerciseVoiceSwitch.setChecked(false);
        }
        if (WorkoutUtils.tipsEnabled) {
            tickVoiceSwitch.setChecked(true);
        } else {
            tickVoiceSwitch.setChecked(false);
        }

        configDialog.show();
    }
}
