/*
 * Robolectric tests that work the settings screen of MainActivity by clicks and check each result
 * in the static fields of WorkoutUtils and AppConstants, in the default shared preferences, and in
 * a CommonWorkouts screen started after the change. Each test reaches the screen through
 * openSettings, which is built on startMain and navigate from AppTestCase.
 */
package com.meldarix.thirtydayhomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meldarix.thirtydayhomeworkouts.activities.CommonWorkouts;
import com.meldarix.thirtydayhomeworkouts.util.AppConstants;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestCase {

    /**
     * JUnit builds a new instance for each test, so this is the default locale that test began
     * with.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private MainActivity openSettings() throws Exception {
        MainActivity main = startMain();
        navigate(main, R.id.nav_setting);
        return main;
    }

    private CommonWorkouts startWarmUp() {
        return Robolectric.buildActivity(CommonWorkouts.class,
                new Intent(context, CommonWorkouts.class).putExtra("idWorkouts", 6)).setup().get();
    }

    /**
     * Returns the dialog so callers can tell an accepted entry, which closes it, from a refused
     * one, which leaves it showing.
     */
    private static Dialog enterRestTime(MainActivity main, String seconds) {
        main.findViewById(R.id.setDuration).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(seconds);
        dialog.findViewById(R.id.btClose).performClick();
        return dialog;
    }

    @Test
    public void exerciseVoiceSwitchedOffHereKeepsTheWorkoutSilent() throws Exception {
        MainActivity main = openSettings();
        main.findViewById(R.id.tts_voice_setting_layout).performClick();
        assertFalse(WorkoutUtils.soundEnabled);
        // The read defaults to true, so this passes only if the switch wrote false under the key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tts_exercise_voice", true));

        startWarmUp();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The engine is reported ready by hand, so any speech the workout attempts would land in
        // the list checked below.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        advance(16);
        assertTrue(shadowOf(tts).getSpokenTextList().isEmpty());
    }

    @Test
    public void restTimeSetHereIsTheNextRest() throws Exception {
        MainActivity main = openSettings();
        Dialog dialog = enterRestTime(main, "15");
        assertFalse(dialog.isShowing());
        // An entry of 15 is kept as 16000, one second over the typed value, while the label still
        // reads 15 s.
        assertEquals(16000, AppConstants.restTimeDuration);
        assertEquals(16000, PreferenceManager.getDefaultSharedPreferences(context).getInt("restime_duration", 0));
        assertEquals("15 s", text(main.getWindow().getDecorView(), R.id.tvCurrentRestTime));

        CommonWorkouts workout = startWarmUp();
        // These two checks fall either side of the stored 16000: the rest view is still up here,
        // and the start view is up after one more step.
        advance(15.5);
        assertEquals(View.VISIBLE, workout.findViewById(R.id.ll_rest_time_view).getVisibility());
        advance(1);
        assertEquals(View.VISIBLE, workout.findViewById(R.id.ll_work_start_view).getVisibility());
    }

    @Test
    public void restTimeOutsideFiveToThirtySecondsIsRefused() throws Exception {
        MainActivity main = openSettings();
        // Below the range, above it, and empty: each must raise the toast and leave
        // restTimeDuration at 21000.
        for (String seconds : new String[]{"3", "31", ""}) {
            Dialog dialog = enterRestTime(main, seconds);
            assertTrue(dialog.isShowing());
            assertEquals("Invalid input", ShadowToast.getTextOfLatestToast());
            assertEquals(21000, AppConstants.restTimeDuration);
            dialog.dismiss();
        }
    }

    @Test
    public void spanishSwitchesTheTextsAndTheExerciseTable() throws Exception {
        MainActivity main = openSettings();
        main.findViewById(R.id.changeLanguage).performClick();
        ListView languages = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listviewLanguage);
        // Clicking row 1 of the language list must store es under LANG.
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(context).getString("LANG", ""));

        // The Spanish texts are checked on a newly started MainActivity rather than on the one
        // that made the choice.
        MainActivity restarted = startMain();
        assertEquals("Entrenamientos en casa", title(restarted));
        assertEquals("Saltos de tijera", WorkoutUtils.exerciseGroups.get(0).getName());
    }

    @Test
    public void resetClearsEveryChallengeAfterConfirmation() throws Exception {
        MainActivity main = openSettings();
        WorkoutUtils.workoutType = 55555;
        WorkoutUtils.workoutLevel = 77777;
        // Progress is planted directly through WorkoutUtils, and day 4 must read false once bt_yes
        // confirms the reset.
        WorkoutUtils.markDayDone(context, 4);

        main.findViewById(R.id.btResetData).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertEquals("Progress deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(WorkoutUtils.getDayFlags(context)[4]);
    }

    @Test
    public void feedbackRateAndMoreAppsOpenTheirIntents() throws Exception {
        MainActivity main = openSettings();
        // Each getNextStartedActivity call takes the next started intent, so the clicks and checks
        // must stay in this order.
        main.findViewById(R.id.btMoreApp).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.yogadailyfitness",
                shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.btRate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.btFeedback).performClick();
        // Feedback starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT
        // extra.
        assertEquals(Intent.ACTION_SEND, ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
