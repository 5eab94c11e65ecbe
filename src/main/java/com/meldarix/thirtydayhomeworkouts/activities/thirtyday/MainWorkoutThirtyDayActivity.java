/*
 * Runs one day's workout as an alternating series of rest and exercise screens, driven by the
 * exercise ids and time strings passed in the launching intent. onCreate opens with a rest before
 * the first exercise. Each rest ends in startExercise, either when its timer runs out or when the
 * start button is pressed. Each exercise ends in the next rest, by timer for timed entries or by
 * the done button for repetition entries. currentIndex is the shared cursor: startExercise
 * advances it after showing an exercise, so rests and the menu counter read the upcoming one. One
 * CountDownTimer at a time drives the countdown text, progress bars, spoken cues and tick sounds,
 * and the end of the last exercise leads to finishWorkout.
 */
package com.meldarix.thirtydayhomeworkouts.activities.thirtyday;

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
import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.activities.ads.InterstitialAdHelper;
import com.meldarix.thirtydayhomeworkouts.database.ProgressSaver;
import com.meldarix.thirtydayhomeworkouts.database.ProgressStore;
import com.meldarix.thirtydayhomeworkouts.model.WorkoutHistory;
import com.meldarix.thirtydayhomeworkouts.util.AppConstants;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;
import com.meldarix.thirtydayhomeworkouts.view.GIFView;

import java.util.Locale;

public class MainWorkoutThirtyDayActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextToSpeech tts;
    /**
     * Set only by onInit; when false, the last three countdown seconds play ticks instead of
     * spoken numbers.
     */
    private boolean ttsReady = false;

    /**
     * Zero-based day index; finishWorkout stores it plus one as the day label.
     */
    private int dayId = 0;
    private int exerciseCount = 0;
    /**
     * exerciseIds and times are parallel arrays indexed by currentIndex; times entries containing
     * "s" are timed, others are repetition counts.
     */
    private int[] exerciseIds;
    private String[] times;

    private ViewGroup restView;
    private ViewGroup workingView;

    private TextView timerText;
    private TextView nextPosesText;
    private GIFView restGif;
    private TextView frequencyText;

    private GIFView exerciseGif;
    private TextView workingFrequencyText;
    private FrameLayout workTimerLayout;
    private TextView descriptionText;
    private TextView workStartText;
    private ProgressBar workStartProgress;
    private FrameLayout adFrame;
    private ScrollView scrollView;
    private ImageView soundButton;
    private ImageView restSoundButton;
    private SwitchCompat tickSwitch;
    private SwitchCompat exerciseSwitch;

    private ProgressBar timerProgressBar;

    FloatingActionButton doneButton;

    /**
     * Index of the next exercise to show; startExercise increments it after setting up the screen,
     * so during a rest it points at the exercise to come.
     */
    private int currentIndex = 0;
    /**
     * The two phase values are only compared for equality against phase; their numbers carry no
     * other meaning here.
     */
    private static final int WORKING_PHASE = 44444;
    private static final int RESTING_PHASE = 33333;
    private int phase = RESTING_PHASE;
    private Context context;
    private WorkoutHistory workoutProgress;
    private ProgressSaver progressSaver;
    private ProgressStore progressStore;

    /**
     * Created in onCreate only on odd dayId values, so interstitials appear only on those days.
     */
    private InterstitialAdHelper adHelper = null;


    /* Ad, Timer,Player,menu */
    private CountDownTimer timer;
    /**
     * Each player is recreated per sound and the old one stopped and released first, so at most
     * one instance of each sound is held.
     */
    private MediaPlayer beepPlayer, finishPlayer, tickPlayer;
    private com.google.android.gms.ads.AdView adView;
    private AdRequest adRequest;

    private Menu menu;

    private void setMenuTitle(String name) {
        // Before onCreateOptionsMenu has run, menu is null and the title update is skipped.
        if (menu != null)
            menu.findItem(R.id.currPose).setTitle(name);
    }

    private void speak(String text) {
        if (tts != null) {
            // QUEUE_FLUSH drops any speech still playing, so each cue cuts off the one before.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    private void bindViews() {
        timerText = (TextView) findViewById(R.id.tvTimer);
        restGif = (GIFView) findViewById(R.id.viewGif);
        nextPosesText = (TextView) findViewById(R.id.tvNextPoses);
        frequencyText = (TextView) findViewById(R.id.num_freq);
        doneButton = (FloatingActionButton) findViewById(R.id.fabDone);
        FloatingActionButton startButton = (FloatingActionButton) findViewById(R.id.fabStart);
        timerProgressBar = (ProgressBar) findViewById(R.id.timerprogressBar);

        workStartText = (TextView) findViewById(R.id.tvTimer_work_start);
        exerciseGif = (GIFView) findViewById(R.id.viewExerciseGif);
        workingFrequencyText = (TextView) findViewById(R.id.num_freq_working);
        descriptionText = (TextView) findViewById(R.id.tvDiscription);
        workStartProgress = (ProgressBar) findViewById(R.id.timerprogressBar_work_start);
        workTimerLayout = (FrameLayout) findViewById(R.id.timer_woking_layout);
        restView = (ViewGroup) findViewById(R.id.rest_time_view);
        workingView = (ViewGroup) findViewById(R.id.working_view);
        adFrame = (FrameLayout) findViewById(R.id.frame_adview);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        soundButton = (ImageView) findViewById(R.id.btn_sound);
        restSoundButton = (ImageView) findViewById(R.id.btn_sound_restime);
        doneButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        restSoundButton.setOnClickListener(this);
    }

    /**
     * Called when the last exercise ends, from the timer's onFinish or the done button; it cancels
     * the timer first so no further tick or phase change fires during the hand-off.
     */
    private void finishWorkout() {
        if (timer != null) timer.cancel();

        workoutProgress.setEndTime(WorkoutUtils.getCurrentTime());
        workoutProgress.setDay(String.valueOf(dayId + 1));
        workoutProgress.setDate(WorkoutUtils.getCurrentDate());

        String currentDate = WorkoutUtils.getCurrentDate();
        // The previous calendar date is read before being overwritten, so the date list gains
        // today only when today differs from the last saved date; a second workout on the same day
        // adds nothing.
        String savedDate = WorkoutUtils.getSavedCalendarDate(context);
        WorkoutUtils.saveCalendarDate(context, currentDate);
        if (savedDate == null) {
            progressStore.addWorkoutDate(context, currentDate);
        } else if (savedDate != null && !savedDate.equals(currentDate)) {
            progressStore.addWorkoutDate(context, currentDate);
        }

        // The day is marked done and the history saved before the completion screen starts.
        WorkoutUtils.markDayDone(context, dayId);

        progressSaver.saveHistory(context, workoutProgress);

        startActivity(new Intent(this, CompleteThirtyDay.class));
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        // finish removes this screen so back from the completion screen does not return to a
        // finished workout.
        finish();
    }

    /**
     * timeDuration is in milliseconds. countdownText and progressBar may be null, and the tick
     * interval is one second.
     */
    public void startTimer(int timeDuration, final TextView countdownText, final ProgressBar progressBar, final int lastPoseId, final int nextAudioTime) {

        // Replaces the timer field; callers cancel the previous timer before calling, so only one
        // countdown runs.
        timer = new CountDownTimer(timeDuration, 1000) {
            @Override
            public void onTick(long timeMillis) {

                // Remaining milliseconds are truncated to whole seconds, e.g. 8999 ms gives 8; the
                // progress bar and countdown text use this seconds value.
                int futureSecond = (int) (timeMillis / 1000);
                if (progressBar != null)
                    progressBar.setProgress(futureSecond);

                // Single digits get a leading zero, e.g. 7 becomes "07".
                String time = (futureSecond < 10) ? ("0" + futureSecond) : ("" + futureSecond);
                if (countdownText != null)
                    countdownText.setText(time);
                try {


                    if (WorkoutUtils.soundEnabled) {
                        // lastPoseId is currentIndex at the moment the timer was started: the
                        // upcoming exercise during a rest, the current one during a timed
                        // exercise.
                        final String tmpNextPose = WorkoutUtils.exerciseGroups.get(exerciseIds[lastPoseId]).getName();

                        if (phase == RESTING_PHASE) {
                            // Rest cues are fixed at 9 and 8 seconds left; a rest shorter than 9
                            // seconds never reaches them.
                            if (futureSecond == 9) {
                                speak("next pose");
                            }
                            if (futureSecond == 8) {
                                speak(tmpNextPose);
                            }

                        } else if (phase == WORKING_PHASE) {
                            // Work cues follow nextAudioTime, which startExercise sets to seconds
                            // minus one; for a 30-second exercise "do exercise" plays at 29 and
                            // the name at 28.
                            if (futureSecond == nextAudioTime) {
                                speak("do exercise");
                            } else if (futureSecond == nextAudioTime - 1) {
                                speak(tmpNextPose);

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure here, such as an index past exerciseIds, closes the activity.
                    finish();
                }

                // Above three seconds a tick plays only when tipsEnabled is on; each tick first
                // stops and releases the previous player.
                if (futureSecond > 3) {
                    if (WorkoutUtils.tipsEnabled) {
                        stopTickSound();
                        playTickSound();
                    }
                } else {
                    // The last three seconds are spoken when TTS initialised with a supported
                    // language, otherwise ticked regardless of tipsEnabled; at zero neither a tick
                    // nor a word is produced when TTS is ready.
                    if (ttsReady) {
                        if (futureSecond == 3) speak("three");
                        if (futureSecond == 2) speak("two");
                        if (futureSecond == 1) speak("one");
                    } else {
                        stopTickSound();
                        playTickSound();
                    }
                }
            }

            @Override
            public void onFinish() {
                if (countdownText != null)
                    countdownText.setText("00:00");
                // Finishes only when the exercise just timed was the last one: with five
                // exercises, lastPoseId 4 ends the workout instead of starting a rest.
                if (lastPoseId >= exerciseCount - 1 && phase == WORKING_PHASE) {
                    finishWorkout();
                } else {
                    if (timer != null) timer.cancel();
                    try {
                        if (phase == WORKING_PHASE) {
                            // Refreshes the position counter before the rest, when currentIndex
                            // already points at the next exercise.
                            onPrepareOptionsMenu(menu);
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
        if (timer != null) timer.start();
    }

    /**
     * Keeps exactly one of the rest and working layouts visible, matching the phase value that
     * onTick and onClick test.
     */
    public void setPhase(int p) {
        phase = p;
        if (restView != null)
            restView.setVisibility(p == RESTING_PHASE ? View.VISIBLE : View.GONE);
        if (workingView != null)
            workingView.setVisibility(p == WORKING_PHASE ? View.VISIBLE : View.GONE);
    }

    /**
     * The exercise start method
     */
    public void startExercise() {
        setPhase(WORKING_PHASE);
        if (exerciseGif != null) {
            try {
                exerciseGif.stopGif();
                exerciseGif.destroyDrawingCache();
                // The GIF is loaded from the assets "total" folder by the exercise's stored file
                // name.
                exerciseGif.setGifResource("asset:total/" + WorkoutUtils.exerciseGroups.get(exerciseIds[currentIndex]).getGifName());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            getSupportActionBar().setTitle(WorkoutUtils.exerciseGroups.get(exerciseIds[currentIndex]).getName());
            if (descriptionText != null)
                descriptionText.setText(WorkoutUtils.exerciseGroups.get(exerciseIds[currentIndex]).getDescription());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any running rest countdown is cancelled before a new timer may be started below.
        if (timer != null) timer.cancel();

        playBeep();
        String time = times[currentIndex];
        // Timed entries get a countdown; repetition entries show a count and wait for the done
        // button, since no timer is started for them.
        if (time.contains("s")) {
            if (workTimerLayout != null)
                workTimerLayout.setVisibility(View.VISIBLE);
            if (workingFrequencyText != null)
                workingFrequencyText.setVisibility(View.GONE);
            // The last two characters are dropped before parsing, so an entry such as "30 s"
            // yields 30; other shapes throw NumberFormatException here.
            int seconds = Integer.parseInt(time.substring(0, time.length() - 2));
            if (workStartProgress != null)
                workStartProgress.setMax(seconds);
            // One second is added to the duration, so a 30-second exercise counts from 30 down
            // before onFinish.
            startTimer(1000 + (seconds * 1000), workStartText, workStartProgress, currentIndex, seconds - 1);
        } else {
            String name = WorkoutUtils.exerciseGroups.get(exerciseIds[currentIndex]).getName();
            if (workTimerLayout != null)
                workTimerLayout.setVisibility(View.GONE);
            if (workingFrequencyText != null) {
                workingFrequencyText.setVisibility(View.VISIBLE);
                // Shown as the name followed by "x" and the count, e.g. "Squats x12".
                workingFrequencyText.setText(name + " x" + times[currentIndex]);
            }
            if (WorkoutUtils.soundEnabled) {
                speak("do exercise     " + times[currentIndex] + "     " + name);
            }
        }
        // Advanced only after every use of currentIndex above, so the following rest shows the
        // next exercise.
        currentIndex++;
    }

    /**
     * Rest time method
     */
    public void startRest() {
        // Shows the upcoming exercise at currentIndex and starts the fixed rest countdown;
        // onFinish of that countdown calls startExercise.
        setPhase(RESTING_PHASE);

        if (restGif != null) {
            try {
                restGif.stopGif();
                restGif.destroyDrawingCache();
                restGif.setGifResource("asset:total/" + WorkoutUtils.exerciseGroups.get(exerciseIds[currentIndex]).getGifName());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getResources().getString(R.string.take_a_rest));

        String setFrequency;
        // Timed entries are shown as they are, counts get an "x" prefix, e.g. "12" becomes "x12".
        if (times != null && times.length > 0 && times[currentIndex].contains("s"))
            setFrequency = times[currentIndex];
        else
            setFrequency = "x" + times[currentIndex];
        if (this.frequencyText != null)
            this.frequencyText.setText(setFrequency);
        try {
            if (nextPosesText != null)
                nextPosesText.setText(WorkoutUtils.exerciseGroups.get(exerciseIds[currentIndex]).getName());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timer != null) timer.cancel();
        playFinishSound();
        // The bar maximum is in seconds because onTick sets progress in whole seconds.
        timerProgressBar.setMax(AppConstants.restTimeDuration / 1000);
        // The 9 passed as nextAudioTime is only read in the working branch; rest cues use their
        // own fixed seconds.
        startTimer(AppConstants.restTimeDuration, timerText, timerProgressBar, currentIndex, 9);

    }

    public void playTickSound() {
        // A new player is created on every tick; stopTickSound must run first to release the one
        // it replaces.
        tickPlayer = MediaPlayer.create(this, R.raw.tick);
        if (tickPlayer != null) {
            tickPlayer.start();
        }
    }

    public void playBeep() {
        // The previous beep is stopped and released before the reference is replaced.
        if (beepPlayer != null) {
            beepPlayer.stop();
            beepPlayer.release();
        }
        beepPlayer = MediaPlayer.create(this, R.raw.beep);
        beepPlayer.start();
    }

    public void playFinishSound() {
        try {
            if (finishPlayer != null) {
                finishPlayer.stop();
                finishPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishPlayer = MediaPlayer.create(this, R.raw.finish);
        if (finishPlayer != null) finishPlayer.start();
    }

    public void stopTickSound() {
        try {
            if (tickPlayer != null) {
                tickPlayer.stop();
                tickPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each switch writes its preference key and the matching static WorkoutUtils flag, so a
        // running countdown picks up the change on its next tick.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = sp.edit();
        switch (compoundButton.getId()) {
            case R.id.switch_exercise_voice:

                if (b) {
                    e.putBoolean("tts_exercise_voice", true);
                    WorkoutUtils.soundEnabled = true;
                } else {
                    e.putBoolean("tts_exercise_voice", false);
                    WorkoutUtils.soundEnabled = false;
                }
                e.apply();
                break;
            case R.id.switch_tick_voice:
                if (b) {
                    e.putBoolean("tts_countdown_voice", true);
                    WorkoutUtils.tipsEnabled = true;
                } else {
                    e.putBoolean("tts_countdown_voice", false);
                    WorkoutUtils.tipsEnabled = false;
                }
                e.apply();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabDone:
                if (phase == WORKING_PHASE) {
                    // currentIndex was already advanced in startExercise, so reaching
                    // exerciseCount means the exercise just done was the last.
                    if (currentIndex >= exerciseCount) {
                        finishWorkout();
                    } else {
                        if (adHelper != null) {
                            // The interstitial shows when leaving the third exercise, since
                            // currentIndex is then 3.
                            if (currentIndex == 3)
                                adHelper.showAd();
                        }
                        onPrepareOptionsMenu(menu);
                        startRest();
                    }
                }
                break;
            case R.id.fabStart:
                // Lets the user cut a rest short; the start button does nothing during an
                // exercise.
                if (phase == RESTING_PHASE) {
                    if (timer != null) timer.cancel();
                    startExercise();
                }
                break;
            case R.id.btn_sound:
            case R.id.btn_sound_restime:
                showVoiceSettings();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_workout_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the display on for the whole workout, since the screen is timer-driven with no
        // touches needed between exercises.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /* bind views */
        bindViews();

        /* tts */
        context = this;
        // TTS starts asynchronously; speech requested before onInit completes may produce nothing.
        tts = new TextToSpeech(this, this);

        /* layout and data */
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Reads the day index, exercise ids and time strings under these intent keys;
            // exerciseIds must be present, as its length is read right after.
            dayId = b.getInt("idDay", 0);
            exerciseIds = b.getIntArray("exerciseID");
            times = b.getStringArray("arrTimes");
        }
        exerciseCount = exerciseIds.length;

        if (adHelper == null && dayId % 2 != 0)
            adHelper = new InterstitialAdHelper(this);

        progressStore = new ProgressStore();
        progressSaver = new ProgressSaver();
        workoutProgress = new WorkoutHistory();

        workoutProgress.setStartTime(WorkoutUtils.getCurrentTime());
        workoutProgress.setHeading(WorkoutUtils.getWorkoutHeading(this));
        workoutProgress.setLevel(WorkoutUtils.getLevelTitle(this));

        // The workout opens with a rest showing the first exercise.
        startRest();
        // The banner is only requested when WorkoutUtils.hintsEnabled is set.
        if (WorkoutUtils.hintsEnabled)
            setUpAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workout, menu);
        this.menu = menu;
        return true;
    }

    @Override
    protected void onDestroy() {
        // Speech, GIFs, timer, players and the banner are shut down so none keep running after the
        // screen closes.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (exerciseGif != null) {
            exerciseGif.stopGif();
            exerciseGif.destroyDrawingCache();
        }
        if (restGif != null) {
            restGif.stopGif();
            restGif.destroyDrawingCache();
        }
        super.onDestroy();
        if (timer != null) timer.cancel();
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
        if (adView != null) adView.destroy();
        if (workoutProgress != null) {
            workoutProgress = null;
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            if (tts == null)
                tts = new TextToSpeech(this, this);

            // Uses US English at 0.8 speed; ttsReady stays false if that language lacks data or is
            // unsupported.
            int result = tts.setLanguage(Locale.US);
            tts.setSpeechRate(0.8f);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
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
            // The toolbar home button behaves like the back key, including the slide-right
            // animation.
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (adView != null) adView.pause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows position as currentIndex plus one over the total; right after the first exercise
        // currentIndex is 1, so it reads "2/5" for five exercises.
        setMenuTitle((currentIndex + 1) + "/" + exerciseCount);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) adView.resume();
    }

    public void showVoiceSettings() {
        // Builds a titleless dialog on each press; the listeners are attached before the switches
        // are set from the current flags.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_voice_setting);
        exerciseSwitch = (SwitchCompat) dialog.findViewById(R.id.switch_exercise_voice);
        tickSwitch = (SwitchCompat) dialog.findViewById(R.id.switch_tick_voice);
        exerciseSwitch.setOnCheckedChangeListener(this);
        tickSwitch.setOnCheckedChangeListener(this);
        if (WorkoutUtils.soundEnabled)
            exerciseSwitch.setChecked(true);
        else {
            exerciseSwitch.setChecked(false);
        }
        if (WorkoutUtils.tipsEnabled) {
            tickSwitch.setChecked(true);
        } else {
            tickSwitch.setChecked(false);
        }
        dialog.show();
    }


    public void setUpAd() {
        adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView_mainActivity);
        // The request is built with the test device id from resources.
        adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.id_device_test)).build();

        if (adView != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    // The ad frame is revealed with a slide-up animation only after an ad has
                    // loaded.
                    if (adFrame != null) {
                        adFrame.setVisibility(View.VISIBLE);
                        adFrame.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
                    }
                }
            });
        }

        // Start loading the ad in the background.
        if (adView != null) adView.loadAd(adRequest);
    }
}
