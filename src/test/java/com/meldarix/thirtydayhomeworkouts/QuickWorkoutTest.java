/*
 * Runs the quick workouts: a home tile opens ListPrepareExercise, whose start button passes a
 * per-exercise time array to CommonWorkouts. CommonWorkouts alternates rest and exercise phases on
 * simulated seconds and speaks through TextToSpeech. After the last pose it opens Complete and
 * saves a history entry and the workout date. Its voice settings live both in the shared
 * preferences and in static WorkoutUtils flags.
 */
package com.meldarix.thirtydayhomeworkouts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toolbar;

import com.meldarix.thirtydayhomeworkouts.activities.CommonWorkouts;
import com.meldarix.thirtydayhomeworkouts.activities.Complete;
import com.meldarix.thirtydayhomeworkouts.activities.ListPrepareExercise;
import com.meldarix.thirtydayhomeworkouts.database.ProgressSaver;
import com.meldarix.thirtydayhomeworkouts.database.ProgressStore;
import com.meldarix.thirtydayhomeworkouts.model.WorkoutHistory;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

public class QuickWorkoutTest extends AppTestCase {

    /**
     * A rest phase means the rest view is shown and the start view is gone; anything else counts
     * as exercising.
     */
    private static boolean resting(CommonWorkouts workout) {
        return workout.findViewById(R.id.ll_rest_time_view).getVisibility() == View.VISIBLE
                && workout.findViewById(R.id.ll_work_start_view).getVisibility() == View.GONE;
    }

    /**
     * Loads the data and opens a workout directly by its idWorkouts extra, skipping the list
     * screen.
     */
    private CommonWorkouts startWorkout(int id) {
        loadData();
        Intent intent = new Intent(context, CommonWorkouts.class).putExtra("idWorkouts", id);
        return Robolectric.buildActivity(CommonWorkouts.class, intent).setup().get();
    }

    @Test
    public void tileListAndTimedRunEndInComplete() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.anato2).performClick();
        ListPrepareExercise list = next(main, ListPrepareExercise.class);
        ListView exercises = (ListView) list.findViewById(R.id.lvExercise);
        assertEquals(5, exercises.getAdapter().getCount());
        assertEquals("5-minute workout", title(list));
        View first = exercises.getAdapter().getView(0, null, exercises);
        assertEquals("Jumping Jacks", text(first, R.id.tvExerciseName));
        assertEquals("30 s", text(first, R.id.tvExerciseDetail));

        click(list, R.id.btn_start);
        Intent started = shadowOf(list).peekNextStartedActivity();
        // Each of the five exercises gets 30 s, matching the "30 s" detail shown for the first.
        assertArrayEquals(new int[]{30, 30, 30, 30, 30}, started.getIntArrayExtra("time_array"));
        CommonWorkouts workout = next(list, CommonWorkouts.class);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init callback is fired by hand with SUCCESS so the activity treats speech as ready.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        // A rest of 20 s previews the first pose and names it.
        assertTrue(resting(workout));
        assertEquals("Jumping Jacks", text(workout.getWindow().getDecorView(), R.id.tvNextPoses));
        // 13 s into the 20 s rest the preview has been spoken, with "next pose" and then the pose
        // name as the last two utterances.
        advance(13);
        List<String> spoken = shadowOf(tts).getSpokenTextList();
        assertEquals("next pose", spoken.get(spoken.size() - 2));
        assertEquals("Jumping Jacks", spoken.get(spoken.size() - 1));

        // Start skips the rest of the rest, Done the rest of the exercise.
        click(workout, R.id.fabStart);
        assertEquals("Jumping Jacks", title(workout));
        click(workout, R.id.fabDone);
        assertTrue(resting(workout));
        assertEquals("Push-Ups", text(workout.getWindow().getDecorView(), R.id.tvNextPoses));

        // Then four rests of 21 s and exercises of 31 s run out by themselves.
        advance(21);
        // Each further rest and exercise pair takes 21 + 31 = 52 simulated seconds, so the next
        // advance is counted in pairs.
        assertEquals("Push-Ups", title(workout));
        advance(4 * 52);
        assertTrue(workout.isFinishing());
        assertEquals(9, next(workout, Complete.class).getIntent().getIntExtra("isComplete", 0));

        // Finishing saves one history entry under the workout's title and today's date, and the
        // same date in the workout date store.
        List<WorkoutHistory> history = new ProgressSaver().loadHistory(context);
        assertEquals(1, history.size());
        assertEquals("5-minute workout", history.get(0).getWorkoutName());
        assertEquals(WorkoutUtils.getCurrentDate(), history.get(0).getDate());
        assertEquals(WorkoutUtils.getCurrentDate(), new ProgressStore().getWorkoutDates(context).get(0));
    }

    @Test
    public void doneActsOnlyWhileExercisingAndTheLastPoseFinishes() {
        CommonWorkouts workout = startWorkout(7);

        // Done during a rest changes nothing; it acts only while exercising.
        click(workout, R.id.fabDone);
        assertTrue(resting(workout));
        for (int pose = 0; pose < 3; pose++) {
            click(workout, R.id.fabStart);
            // A second Start press during the exercise leaves it exercising, and nothing starts
            // before the final Done.
            click(workout, R.id.fabStart);
            assertFalse(resting(workout));
            assertNull(shadowOf(workout).getNextStartedActivity());
            click(workout, R.id.fabDone);
            if (pose == 0) {
                // The toolbar's pose counter is one-based over the total, so after the first of
                // three poses it reads 2/3.
                assertEquals("2/3", ((Toolbar) workout.findViewById(R.id.toolbar)).getMenu().findItem(R.id.currPose).getTitle().toString());
            }
        }
        // The last Done finishes the workout and records exactly one workout date.
        assertTrue(workout.isFinishing());
        assertEquals(7, next(workout, Complete.class).getIntent().getIntExtra("isComplete", 0));
        assertEquals(1, new ProgressStore().getWorkoutDates(context).size());
    }

    @Test
    public void voiceDialogSwitchesWriteTheSettingsTheTimerReads() {
        CommonWorkouts workout = startWorkout(6);
        click(workout, R.id.btn_sound_restime);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((CompoundButton) dialog.findViewById(R.id.switch_exercise_voice)).isChecked());
        ((CompoundButton) dialog.findViewById(R.id.switch_exercise_voice)).setChecked(false);
        ((CompoundButton) dialog.findViewById(R.id.switch_tick_voice)).setChecked(false);

        // getBoolean defaults to true here, so the check passes only if the switches wrote false
        // under both keys; the static flags must drop at the same time.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertFalse(WorkoutUtils.soundEnabled || WorkoutUtils.tipsEnabled);
        assertFalse(prefs.getBoolean("tts_exercise_voice", true) || prefs.getBoolean("tts_countdown_voice", true));
    }

    @Test
    public void eachTickReleasesTheFinishedTickBeforeIt() {
        CommonWorkouts workout = startWorkout(7);
        advance(1);
        // The field is read by name once a tick has played; the next tick must have released that
        // earlier player.
        MediaPlayer tick = ReflectionHelpers.getField(workout, "tickPlayer");
        advance(1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tick).getState());
    }
}
